package com.dorbebex.pictorial.settings.ui

import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import com.dorbebex.pictorial.main.ui.activity.PictorialThirdApiActivity
import com.dorbebex.pictorial.main.ui.activity.endTheStartsAdLoad
import com.hihonor.magazine.R
import com.hihonor.magazine.host.StartProgram
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContentProvider
import standin.contentserver.ContentServerStandIn
import unnamed.PictorialDbManager
import unnamed.PictorialPictureData
import unnamed.PictorialSettings

@RunWith(RobolectricTestRunner::class)
class CarouselGuideDetailActivityTest {

    /**
     * Settings 2 from the start: once the device's keyguard has asked for the lock screen's carousel
     * pictures, the guide that its link opens lists them; a picture tapped there opens the detail on
     * it, whose page, strip and button show the guide's pictures.
     */
    @Test
    fun aGuidePictureTappedOpensTheDetailOnIt() {
        val context = RuntimeEnvironment.getApplication()
        StartProgram.freshRequestClient()
        ContentServerStandIn.start(context)
        StartProgram.turnMagazineOn(context)
        val provider = context.contentResolver.acquireContentProviderClient("com.dorbebex.pictorial.systemui")!!.localContentProvider!!
        (Shadow.extract(provider) as ShadowContentProvider).setCallingPackage("com.android.systemui")
        Executors.newSingleThreadExecutor().submit {
            context.contentResolver.query(Uri.parse("content://com.dorbebex.pictorial.systemui/pictures"), null, null, null, null)!!.close()
        }.get()
        val link = StartProgram.launch(StartProgram.launchIntent(context, PictorialThirdApiActivity::class.java.name)
            .setData(Uri.parse("hnpictorial://pictorial/welcome"))).get()
        val guide = StartProgram.launch(shadowOf(link).nextStartedActivity).get() as CarouselGuideActivity
        val gallery = guide.binding.carouselView
        StartProgram.idleUntil(Duration.ofMillis(100)) { gallery.childCount > 0 }
        StartProgram.tap(gallery.getChildAt(0))

        val detail = StartProgram.launch(shadowOf(guide).nextStartedActivity).get() as CarouselGuideDetailActivity
        assertEquals(guide.adapter.items, detail.pagerAdapter.currentList)
        assertEquals(guide.adapter.items, detail.adapter.currentList)
        val page = { detail.binding.viewPager.findViewById<ImageView>(R.id.carousel_guide_item_image)?.drawable }
        StartProgram.idleUntil(Duration.ofMillis(100)) { page() != null }
        assertNotNull(page())
        assertEquals(guide.adapter.items.size, detail.binding.recyclerView.childCount)
        assertTrue(context.getString(R.string.hn_pictorial_add_to_lock_screen_carousel) in StartProgram.texts(detail.window.decorView))
        endTheStartsAdLoad()
    }

    /** Settings 2: the guide's detail adds its picture to the lock screen and stores the agreement given there. */
    @Test
    fun addingAPictureStoresTheAgreement() {
        val context = RuntimeEnvironment.getApplication()
        // The magazine's store is loaded off the main thread, as the program's start loads it before any screen.
        Executors.newSingleThreadExecutor().submit { PictorialDbManager.carouselPicIds }.get()
        // The device's lock-screen carousel feature, as its keyguard sets it.
        android.provider.Settings.Global.putInt(context.contentResolver, "enable_magazinelock_carousel_feature", 1)
        PictorialSettings.setPictorialAgreement(0, false, false)
        val file = File(context.filesDir, "g1.jpg").apply { writeBytes(ByteArray(8)) }
        val picture = PictorialPictureData("g1", "Harbour", "http://img/g1", file.path, null, null, 0, null, null, null)
        // As CarouselGuideActivity opens it: the page and the guide's pictures.
        val intent = StartProgram.launchIntent(context, CarouselGuideDetailActivity::class.java.name)
            .putExtra("pos", 0).putExtra("list", arrayListOf(picture))
        val activity = StartProgram.launch(intent).get() as CarouselGuideDetailActivity
        val button = activity.binding.actionButton
        assertEquals(context.getString(R.string.hn_pictorial_add_to_lock_screen_carousel), button.text.toString())

        StartProgram.tap(button)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PictorialSettings.isAgreementAccepted())
        assertEquals(context.getString(R.string.hn_pictorial_guide_cancel_button), button.text.toString())
    }
}
