package com.dorbebex.pictorial.settings.ui

import android.os.Looper
import com.hihonor.magazine.R
import com.hihonor.magazine.host.StartProgram
import java.io.File
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PictorialDbManager
import unnamed.PictorialPictureData
import unnamed.PictorialSettings

@RunWith(RobolectricTestRunner::class)
class CarouselGuideDetailActivityTest {

    /** Settings 2: the guide's detail adds its picture to the lock screen and stores the agreement given there. */
    @Test
    fun addingAPictureStoresTheAgreement() {
        val context = RuntimeEnvironment.getApplication()
        // The magazine's store is loaded off the main thread, as the program's start loads it before any screen.
        Executors.newSingleThreadExecutor().submit { PictorialDbManager.carouselPicIds }.get()
        PictorialSettings.setPictorialAgreement(0, false, false)
        val file = File(context.filesDir, "g1.jpg").apply { writeBytes(ByteArray(8)) }
        val picture = PictorialPictureData("g1", "Harbour", "http://img/g1", file.path, null, null, 0, null, null, null)
        // As CarouselGuideActivity opens it: the page and the guide's pictures.
        val intent = StartProgram.launchIntent(context, CarouselGuideDetailActivity::class.java.name)
            .putExtra("pos", 0).putExtra("list", arrayListOf(picture))
        val activity = StartProgram.launch(intent).get() as CarouselGuideDetailActivity
        val button = activity.binding.actionButton
        assertEquals(context.getString(R.string.hn_pictorial_add_to_lock_screen_carousel), button.text.toString())

        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PictorialSettings.isAgreementAccepted())
        assertEquals(context.getString(R.string.hn_pictorial_guide_cancel_button), button.text.toString())
    }
}
