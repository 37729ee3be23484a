/*
 * Drives the uikit widgets and the pictorial viewer under Robolectric. Each widget test builds its
 * own activity, attaches the widget and drains the main looper around any input, so that layout,
 * animations and posted callbacks have run before anything is asserted. Input arrives through
 * performClick or hand-built MotionEvents. Results are read back from view state, drawable levels,
 * padding, listener logs or stored preferences. The last test instead starts the whole program,
 * waits on its database and ends the ad load both before its second launch and at its close.
 */
package com.hihonor.uikit

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.LayerDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import com.hihonor.uikit.hnsnackbar.widget.g
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.preference.PreferenceManager
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity
import com.dorbebex.pictorial.main.ui.activity.endTheStartsAdLoad
import standin.contentserver.ContentServerStandIn
import com.hihonor.magazine.host.StartProgram
import java.util.concurrent.Executors
import org.robolectric.RuntimeEnvironment
import unnamed.ContextUtil
import unnamed.PictorialDbManager
import com.hihonor.uikit.hwdialogpattern.widget.HnDialogLayout
import com.hihonor.uikit.hwradiobutton.widget.HwRadioButton
import com.hihonor.uikit.hwrecyclerview.card.preference.HnCardCheckBoxPreference
import com.hihonor.uikit.hwrecyclerview.card.preference.HnCardPreferenceCategory
import com.hihonor.uikit.hwrecyclerview.card.preference.HnCardSwitchPreference
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBottomContainer
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer
import com.hihonor.magazine.R
import com.hihonor.uikit.hnbubble.widget.HnBubblePop
import com.hihonor.uikit.hwseekbar.widget.HwSeekBar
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
        // setup() takes the activity through create, start and resume, so the setContentView below
        // attaches to a live window.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val box = HwCheckBox(activity, null)
        activity.setContentView(LinearLayout(activity).apply { addView(box) })
        shadowOf(Looper.getMainLooper()).idle()

        box.performClick()
        // One second of virtual time lets the tick animation run its course. The draw then renders
        // a frame of the button drawable before its tick layer's level is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        box.draw(Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)))

        assertTrue(box.isChecked)
        val tick = (box.buttonDrawable as LayerDrawable).findDrawableByLayerId(R.id.tick_inner)
        // 10000 is the top of an Android Drawable's level range, so the tick layer must be fully
        // drawn in.
        assertEquals(10000, tick.level)
        // The second click is asserted at once, with no idle, so unchecking has to take effect
        // synchronously.
        box.performClick()
        assertTrue(!box.isChecked)
    }

    @Test
    fun blurPatternPadsItsContentBelowTheTopBarAndAboveTheBottomBar() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pattern = HnBlurBasePattern(activity, null)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Each bar wraps a child of fixed height, 100
        // px on top and 60 px at the bottom.
        val top = HnBlurTopContainer(activity, null).apply { addView(View(activity), ViewGroup.LayoutParams(-1, 100)) }
        val bottom = HnBlurBottomContainer(activity, null).apply { addView(View(activity), ViewGroup.LayoutParams(-1, 60)) }
        val content = RecyclerView(activity)
        pattern.addView(content)
        pattern.addView(top, ViewGroup.LayoutParams(-1, -2))
        pattern.addView(bottom, ViewGroup.LayoutParams(-1, -2))
        activity.setContentView(pattern)
        shadowOf(Looper.getMainLooper()).idle()

        // This is called only after the first idle, when both bars have measured heights. The
        // second idle lets the resulting layout settle.
        pattern.setPaddingForView(content)
        shadowOf(Looper.getMainLooper()).idle()

        // Exact bar heights are not assumed. Only their lower bounds are checked, and the content
        // padding must match whatever the bars measured.
        assertTrue(top.measuredHeight >= 100 && bottom.measuredHeight >= 60)
        assertEquals(top.measuredHeight, content.paddingTop)
        assertEquals(bottom.measuredHeight, content.paddingBottom)
    }

    @Test
    fun snackBarStaysWhileTouchedAndLeavesAfterItsTimeOnceReleased() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val frame = FrameLayout(activity)
        activity.setContentView(frame)
        val bar = g.h(frame, "Added to lock screen").apply { f = 3000 }
        bar.j()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Added to lock screen", bar.a_4.messageView.text.toString())

        // Both events share now as their downTime, so the ACTION_UP below ends the same gesture
        // that this ACTION_DOWN starts.
        val now = SystemClock.uptimeMillis()
        bar.a_4.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // Four seconds pass while the finger is still down, and a_4 must remain a child of frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(frame, bar.a_4.parent)

        bar.a_4.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5f, 5f, 0))
        // After the release, another four seconds must leave a_4 detached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(null, bar.a_4.parent)
    }

    @Test
    fun seekBarDragSetsTheProgressUnderTheFingerShowsItInTheTipAndReportsStartChangeStop() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With max 100, progress equals the percentage of the track covered, so the three-quarter
        // point below maps to 75.
        val bar = HwSeekBar(activity, null).apply { max = 100 }
        // A fixed 440 px width gives the track a definite size for turning a touch x into
        // progress.
        activity.setContentView(LinearLayout(activity).apply { addView(bar, LinearLayout.LayoutParams(440, -2)) })
        shadowOf(Looper.getMainLooper()).idle()
        val events = mutableListOf<String>()
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                events += "change $progress $fromUser"
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) { events += "start" }
            override fun onStopTrackingTouch(seekBar: SeekBar) { events += "stop" }
        })
        bar.setShowTipText(true)

        val left = bar.paddingLeft.toFloat()
        // Track length excludes both paddings. For example, with no padding x = 440 * 3 / 4 = 330
        // px, which is 75 when max is 100.
        val x = left + (bar.width - bar.paddingLeft - bar.paddingRight) * 3 / 4f
        val now = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, left, 10f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, 10f, 0))
        // The bubble and its text are checked mid-gesture, before ACTION_UP, because the release
        // must dismiss the bubble.
        assertTrue(bar.bubblePop.isShowing)
        assertEquals("75", bar.tipTextView.text.toString())
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(75, bar.progress)
        // The list is compared whole, so an extra change event, for instance one at the down
        // position, or any other order fails the test.
        assertEquals(listOf("start", "change 75 true", "stop"), events)
        assertTrue(!bar.bubblePop.isShowing)
    }

    @Test
    fun seekBarTipLeavesOnReleaseWithTheCallersOwnDismissListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bar = HwSeekBar(activity, null).apply { max = 100 }
        activity.setContentView(LinearLayout(activity).apply { addView(bar, LinearLayout.LayoutParams(440, -2)) })
        shadowOf(Looper.getMainLooper()).idle()
        bar.setShowTipText(true)
        // This installs a dismiss listener of the caller's own that overrides nothing. The bubble
        // must still close on release with it in place.
        bar.bubblePop.setOnBubbleDismissListener(object : HnBubblePop.OnBubbleDismissListener {})

        val now = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.paddingLeft.toFloat(), 10f, 0))
        // bar.width / 2f ignores padding, so the move lands near the middle of the track. Only the
        // bubble's visibility is asserted.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, bar.width / 2f, 10f, 0))
        assertTrue(bar.bubblePop.isShowing)
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, bar.width / 2f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(!bar.bubblePop.isShowing)
    }

    @Test
    fun cardPreferencesUnderACardCategoryStoreTheirTaps() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The screen supplies a PreferenceManager to the preferences added under it, so their
        // clicks persist to the default SharedPreferences that is read below.
        val screen = PreferenceManager(activity).createPreferenceScreen(activity)
        val category = HnCardPreferenceCategory(activity, null)
        screen.addPreference(category)
        val switch = HnCardSwitchPreference(activity, null).apply { key = "kit_card_switch" }
        val box = HnCardCheckBoxPreference(activity, null).apply { key = "kit_card_box" }
        category.addPreference(switch)
        category.addPreference(box)

        switch.performClick()
        box.performClick()
        box.performClick()

        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        assertTrue(prefs.getBoolean("kit_card_switch", false))
        // The read default is true, so this passes only if two clicks actually stored false, not
        // if nothing was written.
        assertTrue(!prefs.getBoolean("kit_card_box", true))
    }

    @Test
    fun radioButtonShrinksALongLabelToItsWidthAndATapChecksItInItsGroup() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val first = HwRadioButton(activity, null).apply { id = View.generateViewId(); text = "One" }
        val second = HwRadioButton(activity, null).apply {
            // maxLines = 1 with a 30 px width leaves the long label no room on one line.
            id = View.generateViewId(); maxLines = 1; text = "A label far too long for its narrow button"
        }
        // The size is taken before layout so that any later shrink can be detected.
        val size = second.textSize
        activity.setContentView(RadioGroup(activity).apply {
            addView(first, ViewGroup.LayoutParams(200, -2))
            addView(second, ViewGroup.LayoutParams(30, -2))
        })
        shadowOf(Looper.getMainLooper()).idle()

        // Both buttons share the RadioGroup, so checking the second must clear the first.
        first.performClick()
        second.performClick()

        assertTrue(second.isChecked && !first.isChecked)
        // scaledDensity turns sp into px, so the floor is 9 sp. At scaledDensity 1.0 that is 9 px,
        // and the label must shrink without going below it.
        val min = 9 * activity.resources.displayMetrics.scaledDensity
        assertTrue(second.textSize < size && second.textSize >= min)
    }

    @Test
    fun dialogLayoutPadsItsContentAsItsStyledTypeSaysOnAShortDisplay() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.hnDialogLayoutType, "12").build()
        val layout = HnDialogLayout(activity, attrs)
        // The expected paddings are 16 dp and 24 dp converted and truncated to int, e.g. 32 and 48
        // px at density 2.
        val dp = activity.resources.displayMetrics.density

        assertTrue(layout.isShortDisplay)
        assertEquals((16 * dp).toInt(), layout.blankPaddingTop)
        assertEquals((24 * dp).toInt(), layout.blankPaddingBottom)
    }

    /** The viewer opened again after its first-run guide, on the groups its first opening stored from the content server. */
    @Test
    fun theViewerShowsItsCarouselTipInABubbleOverTheAddToLockScreenIcon() {
        val app = RuntimeEnvironment.getApplication()
        // The content server runs and the request client is rebuilt before the magazine is turned
        // on, so the first launch's fetches reach that server.
        ContentServerStandIn.start(app)
        StartProgram.freshRequestClient()
        StartProgram.turnMagazineOn(app)
        val viewer = StartProgram.launchIntent(app, PictorialActivity::class.java.name)
        StartProgram.launch(viewer)
        StartProgram.idleUntil(Duration.ofMillis(100)) {
            // The query runs on its own executor and is awaited with get(), keeping it off the
            // main thread while idleUntil pumps the looper. The wait ends once group g-dunes is
            // stored.
            Executors.newSingleThreadExecutor().submit<Boolean> { PictorialDbManager.database.pictorialGroupDao().queryById("g-dunes") != null }.get()
        }
        endTheStartsAdLoad()
        // The return-to-lock-screen tip seen: nothing in the program writes this false (GuideSetupAction arms it true).
        ContextUtil.put(app, "is_return_lock_screen_tip", false)
        // This second launch of the same intent is the reopening under test.
        val activity = StartProgram.launch(viewer).get() as PictorialActivity
        // the viewer's loads run on IO before the tip shows on the main thread
        StartProgram.idleUntil(Duration.ofMillis(100)) { (activity.bubblePop as HnBubblePop?)?.isShowing == true }

        val bubble = activity.bubblePop as HnBubblePop
        assertTrue(bubble.isShowing)
        assertTrue(StartProgram.texts(bubble).contains(app.getString(R.string.hn_pictorial_detail_add_carousel)))
        // The second launch's ad load is ended as well, since static state outlives the test.
        endTheStartsAdLoad()
    }
}
