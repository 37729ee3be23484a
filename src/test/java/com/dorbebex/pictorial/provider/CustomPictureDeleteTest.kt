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
import unnamed.PictorialDbManager
import unnamed.PictorialRefresher

/** Custom pictures deleted through the provider are gone from its pictures and from the bright groups. */
@RunWith(RobolectricTestRunner::class)
class CustomPictureDeleteTest {
    /** A provider is called on binder threads, not the main one (Room refuses the main thread). */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun aDeletedCustomPictureIsGoneFromTheBrightGroups() {
        val pictures = Uri.parse("content://${PictorialRefresher.AUTHORITY}/pictures")
        val context = Robolectric.setupContentProvider(PictorialDBProvider::class.java, PictorialRefresher.AUTHORITY).context!!
        val resolver = context.contentResolver
        val file = File(context.filesDir, "own.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        offMain { resolver.insert(pictures, ContentValues().apply { put("path", file.path); put("isCustom", 1) }) }
        val customIds = { offMain { PictorialDbManager.database.brightGroupDao().queryCustom().map { it.groupInfo.groupId } } }
        assertEquals(1, customIds().size)

        assertEquals(1, offMain { resolver.delete(pictures, "path = ?", arrayOf(file.path)) })
        assertEquals(emptyList<String>(), customIds())
    }
}
