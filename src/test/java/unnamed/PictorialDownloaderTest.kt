/*
 * Downloads the server's images/harbour.png through PictorialDownloader.downloadSinglePic after
 * ContentServerStandIn starts the content server, and checks both results of the hash check. With
 * the matching SHA-256 the bytes land in filesDir/pictorial under the given name and that
 * canonical path is returned. With a differing hash the call gives null and leaves no file.
 */
package unnamed

import android.content.Context
import com.dorbebex.pictorial.datamanager.db.entities.PictorialDownloadInfo
import java.io.File
import java.util.concurrent.Executors
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.contentserver.ContentServerStandIn

/** A picture's file is downloaded from the content server, checked by its hash and stored. */
@RunWith(RobolectricTestRunner::class)
class PictorialDownloaderTest {
    /**
     * Hex SHA-256 of the served images/harbour.png, the one the first test accepts.
     */
    private val sha256 = "7733b387442f881199571b487fa538eba48679bfdd43e39a51069a21fda8f4f8"

    private fun download(context: Context, name: String, hash: String): String? {
        ContentServerStandIn.start(context)
        val url = context.getSharedPreferences("grs_routes", Context.MODE_PRIVATE).getString("RELEASE", null) + "images/harbour.png"
        val info = PictorialDownloadInfo("p1", url, name, "SHA-256", hash, false, 0)
        // The download runs on its own thread and get() blocks until it ends; an exception thrown
        // there comes back wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit<String?> { PictorialDownloader.downloadSinglePic(context, info) }.get()
    }

    @Test
    fun pictureIsDownloadedCheckedAndStored() {
        val context = RuntimeEnvironment.getApplication()
        val path = download(context, "harbour.png", sha256)
        assertEquals(File(context.filesDir, "pictorial/harbour.png").canonicalPath, path)
        val expected = javaClass.getResourceAsStream("/contentserver/images/harbour.png")!!.readBytes()
        assertArrayEquals(expected, File(path!!).readBytes())
    }

    @Test
    fun aPictureWhoseHashDiffersIsNotStored() {
        val context = RuntimeEnvironment.getApplication()
        assertNull(download(context, "tampered.png", "00".repeat(32)))
        assertFalse(File(context.filesDir, "pictorial/tampered.png").exists())
    }
}
