/*
 * onCreate binds the inflated layout, gives the gallery its layout manager and adapter, wires the
 * clicks, builds the auto-scroll runnable and starts the data load in the lifecycle scope.
 * Auto-scroll runs on a main-thread handler: onResume reposts the runnable only when autoplay is
 * on, and onPause drops it, so no turn runs while the screen is paused.
 */
package com.dorbebex.pictorial.settings.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSmoothScroller
import com.hihonor.magazine.R
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import unnamed.ActivityLauncher2
import unnamed.BaseActivity
import unnamed.CarouselAdapter2
import unnamed.CarouselGuideBinding
import unnamed.CarouselInitDataJob
import unnamed.MultiClickListener
import unnamed.PictorialPictureData
import unnamed.PictorialSettings
import unnamed.ViewClickListener

/**
 * The lock-screen carousel's guide: its pictures turn by themselves in a gallery while the
 * carousel plays, a picture opens CarouselGuideDetailActivity (which hands back its list under
 * "list"), and the button leads to the carousel settings.
 */
class CarouselGuideActivity : BaseActivity() {

    val TAG = "CarouselGuideActivity"

    lateinit var binding: CarouselGuideBinding

    /**
     * Created on first access and scoped to this activity, so it survives configuration changes.
     */
    val viewModel: CarouselGuideViewModel by lazy {
        ViewModelProvider(this)[CarouselGuideViewModel::class.java]
    }

    val adapter = CarouselAdapter2()

    /** The pictures on screen, as loaded or refreshed. */
    var pendingItems: MutableList<PictorialPictureData> = ArrayList()

    /** The pictures as the detail screen handed them back. */
    @JvmField
    var guideList: ArrayList<PictorialPictureData> = ArrayList()

    /**
     * Posts to the main thread, where the gallery's views may be touched.
     */
    val handler = Handler(Looper.getMainLooper())

    var autoScrollEnabled = false

    var scrollRunnable: Runnable? = null

    /**
     * Registered while the activity is constructed, as result launchers must be before it starts;
     * the detail screen's result goes to the MultiClickListener callback.
     */
    private val detailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        @Suppress("UNCHECKED_CAST") (MultiClickListener(0, this) as ActivityResultCallback<ActivityResult>)
    )

    /** Scrolls so that the target picture stands in the gallery's middle. */
    class CarouselSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        // Distance that puts the view's centre on the box's centre: a box from 0 to 1000 and a
        // view from 700 to 900 give 500 - 800 = -300 pixels.
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
            (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)

        // Milliseconds per pixel: at 400 dpi it is 0.5, so a 300 px move takes about 150 ms.
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float = 200f / displayMetrics.densityDpi
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_carousel_guide)
        // Binds to the view that setContentView just inflated, so it must come after that call.
        binding = CarouselGuideBinding.bind(null, findViewById(R.id.root_layout))
        binding.toolbar.setNavigationIcon(R.drawable.toolbar_back_icon)
        binding.toolbar.setNavigationOnClickListener(ViewClickListener(1, this))
        binding.carouselView.layoutManager = CarouselLayoutManager()
        binding.carouselView.adapter = adapter
        adapter.onItemClick = { position -> openDetail(position) }
        binding.button.setOnClickListener {
            ActivityLauncher2.safeStartActivity(this, Intent(this, CarouselSettingActivity::class.java), null)
        }
        val gallery = binding.carouselView
        // Built once the gallery exists; it gets the gallery, a new smooth scroller and an atomic
        // holder starting at 0.
        scrollRunnable = AutoScrollRunnable(this, AtomicReference(0), CarouselSmoothScroller(this), gallery)
        lifecycleScope.launch { CarouselInitDataJob(this@CarouselGuideActivity).load() }
    }

    override fun onResume() {
        super.onResume()
        // The pictures turn by themselves while the carousel plays.
        autoScrollEnabled = !PictorialSettings.isAutoPlayDisabled()
        // Removing first keeps a single pending turn even when onResume runs again; the first turn
        // comes 2000 ms later.
        scrollRunnable?.let {
            handler.removeCallbacks(it)
            if (autoScrollEnabled) {
                handler.postDelayed(it, 2000)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        scrollRunnable?.let { handler.removeCallbacks(it) }
    }

    private fun openDetail(position: Int) {
        val intent = Intent(this, CarouselGuideDetailActivity::class.java)
        intent.putExtra("pos", position)
        // A copy of the adapter's items at this moment, so later changes to the adapter don't
        // reach the intent.
        intent.putExtra("list", ArrayList(adapter.items))
        detailLauncher.launch(intent)
        // Slides the detail screen in from the right, with no exit animation for this screen.
        overridePendingTransition(R.anim.honor_pictorial_right_in, 0)
    }
}
