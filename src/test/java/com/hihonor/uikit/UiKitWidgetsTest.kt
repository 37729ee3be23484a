package com.hihonor.uikit

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.LayerDrawable
import android.os.Looper
import android.widget.LinearLayout
import com.hihonor.magazine.R
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UiKitWidgetsTest {
    @Test
    fun checkBoxTapAnimatesTheTickInAndSecondTapChecksOff() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val box = HwCheckBox(activity, null)
        activity.setContentView(LinearLayout(activity).apply { addView(box) })
        shadowOf(Looper.getMainLooper()).idle()

        box.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        box.draw(Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)))

        assertTrue(box.isChecked)
        val tick = (box.buttonDrawable as LayerDrawable).findDrawableByLayerId(R.id.tick_inner)
        assertEquals(10000, tick.level)
        box.performClick()
        assertTrue(!box.isChecked)
    }
}
