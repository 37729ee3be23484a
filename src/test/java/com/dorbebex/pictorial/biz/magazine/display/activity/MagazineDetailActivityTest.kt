/*
 * Checks that the magazine detail screen shows what its launch extras carry. The launch passes a
 * picture bean, the path of a picture file stored in the cache directory and a source page. The
 * screen must show the bean's title and description, load its content URL into the article
 * header's web view, and put the stored picture into its image view. The test writes a real PNG
 * file first, launches the screen through StartProgram, and then runs the main looper until the
 * image view has a drawable.
 */
package com.dorbebex.pictorial.biz.magazine.display.activity

import android.graphics.Bitmap
import android.os.Looper
import com.dorbebex.pictorial.biz.bean.MagazinePictureBean
import com.hihonor.magazine.host.StartProgram
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PictorialDetailHeaderView

/** The magazine picture detail: one magazine picture with its title, text and article, its picture from the stored file. */
@RunWith(RobolectricTestRunner::class)
class MagazineDetailActivityTest {
    @Test
    fun showsThePictureWithItsTextAndArticle() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.cacheDir, "coast.png")
        // The bitmap is 40 by 60, the same as the bean's picResolution of "40*60". PNG is
        // lossless, so the quality argument of 100 has no effect.
        file.outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val bean = MagazinePictureBean(
            imageId = "p-coast", channelId = "10001", pictures = "http://img/p-coast", supplier = "Coast Press",
            title = "Coast", description = "Cliffs at dawn", contentUrl = "http://localhost/article/coast", picResolution = "40*60"
        )
        val intent = StartProgram.launchIntent(context, MagazineDetailActivity::class.java.name)
            .putExtra("magazine_link_data", bean)
            .putExtra("pictorial_local_path", file.path)
            .putExtra("magazine_link_from_page", "pictorial_page")
        val activity = StartProgram.launch(intent).get() as MagazineDetailActivity
        val deadline = System.currentTimeMillis() + 5_000
        // Each pass moves the main looper's clock on by 100 ms, then sleeps 20 ms of real time so
        // that work on other threads can post back. After five real seconds the loop stops and
        // leaves any failure to the assertions below.
        while (activity.binding.imageView.drawable == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }

        assertTrue(StartProgram.texts(activity.window.decorView).containsAll(listOf("Coast", "Cliffs at dawn")))
        // The article is expected to be the detail view's first child, as a
        // PictorialDetailHeaderView.
        val article = activity.binding.detailView.getChildAt(0) as PictorialDetailHeaderView
        assertEquals("http://localhost/article/coast", shadowOf(article.webView).lastLoadedUrl)
        assertNotNull(activity.binding.imageView.drawable)
        assertTrue(!activity.isFinishing)
    }
}
