/*
 * Opens PictorialSheetActivity with one picture item and pumps frames so its bottom sheet can
 * slide into place. It then taps the settings button and checks the result the activity hands
 * back, that the sheet ends collapsed and that the activity finishes.
 */
package com.dorbebex.pictorial.main.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.Button
import com.dorbebex.pictorial.entities.PictorialItemInfo
import com.hihonor.magazine.R
import com.hihonor.magazine.host.StartProgram
import com.hihonor.uikit.hwbottomsheet.widget.BottomSheet
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PictorialSheetActivityTest {
    /**
     * Only the id and the file path are filled in; the id pic-7 is what the result must carry
     * back.
     */
    private val item = PictorialItemInfo("pic-7", "", "/data/pic-7.jpg", false, false, 1, "", "", "", "", "", "")

    private fun open(): Pair<PictorialSheetActivity, BottomSheet> {
        val intent = Intent().putExtra(PictorialSheetActivity.EXTRA_PICTORIAL_ITEM, item)
        val activity = Robolectric.buildActivity(PictorialSheetActivity::class.java, intent).setup().get()
        val sheet = activity.findViewById<BottomSheet>(R.id.pictorial_sheet)!!
        frames(activity, sheet)
        return activity to sheet
    }

    /** Lets the sheet's entry draw and settle run, frame by frame. */
    private fun frames(activity: Activity, sheet: BottomSheet) {
        // The bitmap matches the configured screen: 411 dp by 891 dp at xxhdpi's factor of 3 gives
        // 1233 by 2673 pixels.
        val canvas = Canvas(Bitmap.createBitmap(1233, 2673, Bitmap.Config.ARGB_8888))
        // Sixty 16 ms steps move the main looper's clock about 960 ms. Each step also calls
        // computeScroll and draws the window, because the sheet's slide advances there.
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            sheet.computeScroll()
            activity.window.decorView.draw(canvas)
        }
    }

    @Test
    fun settingsHandsThePictureBackAndTheScreenEndsWhenTheSheetIsDown() {
        val (activity, sheet) = open()
        // The sheet must have settled fully expanded before the tap.
        assertEquals(BottomSheet.SheetState.EXPANDED, sheet.sheetState)

        StartProgram.tap(activity.findViewById<Button>(R.id.pictorial_sheet_setting)!!)
        // A second run of frames lets the sheet slide down before the checks.
        frames(activity, sheet)

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertEquals("pic-7", shadow.resultIntent.getStringExtra("id"))
        // The default of 0 makes a missing flag extra fail this check.
        assertEquals(2, shadow.resultIntent.getIntExtra("flag", 0))
        assertEquals(BottomSheet.SheetState.COLLAPSED, sheet.sheetState)
        assertTrue(activity.isFinishing)
    }
}
