package com.dorbebex.pictorial.provider

import android.content.ContentValues
import android.net.Uri
import java.io.File
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AppContextHolder
import unnamed.PictorialRefresher

/** The lock screen's pictures provider stores, answers and deletes rows through the ContentResolver. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PictorialDBProviderTest.App::class)
class PictorialDBProviderTest {
    class App : AppContextHolder()

    /** A provider is called on binder threads, not the main one (Room refuses the main thread). */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private val pictures = Uri.parse("content://${PictorialRefresher.AUTHORITY}/pictures")

    private fun paths(resolver: android.content.ContentResolver): List<String> =
        resolver.query(pictures, arrayOf("path"), null, null, "_id")!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }

    @Test
    fun picturesOfExistingFilesAreStoredAnsweredAndDeleted() {
        val context = Robolectric.setupContentProvider(PictorialDBProvider::class.java, PictorialRefresher.AUTHORITY).context!!
        val resolver = context.contentResolver
        val kept = File(context.filesDir, "dunes.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        offMain { resolver.insert(pictures, ContentValues().apply { put("path", kept.path); put("title", "Dunes") }) }
        // a row whose file does not exist is not stored
        offMain { resolver.insert(pictures, ContentValues().apply { put("path", File(context.filesDir, "gone.jpg").path) }) }
        assertEquals(listOf(kept.path), offMain { paths(resolver) })

        assertEquals(1, offMain { resolver.delete(pictures, "path = ?", arrayOf(kept.path)) })
        assertEquals(emptyList<String>(), offMain { paths(resolver) })
    }
}
