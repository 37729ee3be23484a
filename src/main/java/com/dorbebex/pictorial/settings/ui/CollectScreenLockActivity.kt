/*
 * Shows the user's collected lock-screen images in a staggered grid and opens a detail screen for
 * a tapped image. onCreate inflates the layout by hand, builds the binding, sets up the toolbar
 * and grid, wires the adapter to the view model's LiveData and asks the view model to load. The
 * adapter reports taps back through onItemClick, which starts the detail screen with request code
 * 1. onActivityResult reloads the list when that screen returns RESULT_OK. Lifecycle, touch and
 * key callbacks wrap their super calls with NBS instrumentation hooks.
 */
package com.dorbebex.pictorial.settings.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Surface
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hihonor.android.widget.HwToolbar
import com.hihonor.magazine.R
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.util.ArrayList
import unnamed.ActivityCollectLockScreenBinding
import unnamed.BaseActivity
import unnamed.CollectAdapter
import unnamed.CollectViewModel
import unnamed.DeviceUtil
import unnamed.LogHelper
import unnamed.ViewBindingUtils

@NBSInstrumented
class CollectScreenLockActivity : BaseActivity(), CollectAdapter.OnItemClickListener {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityCollectLockScreenBinding

    /**
     * Created on first access, which is the request() call in onCreate; ViewModelProvider scopes
     * it to this activity, so it survives configuration changes.
     */
    private val viewModel: CollectViewModel by lazy {
        ViewModelProvider(this)[CollectViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)

        // Inflated without a parent; the cast below throws ClassCastException unless the layout
        // root is a LinearLayout.
        val view = layoutInflater.inflate(R.layout.activity_collect_lock_screen, null, false)
        val layout = view as LinearLayout
        // A missing child view fails fast with an error naming the absent resource ID.
        val recycleView = ViewBindingUtils.findChildViewById(R.id.recycleView, view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recycleView))
        val toolbar = ViewBindingUtils.findChildViewById(R.id.toolbar, view) as HwToolbar?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        // The root layout is passed both as the binding root and as its own view field
        binding = ActivityCollectLockScreenBinding(layout, layout, recycleView, toolbar)
        setContentView(binding.root)

        setActionBar(binding.toolbar)
        // The safe call leaves the title unset if no action bar was installed.
        actionBar?.title = resources.getString(R.string.hn_pictorial_collect_screen_lock)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        binding.recycleView.apply {
            // Phones always get 4 columns; a tablet rotated 90 or 270 degrees gets 6, for example,
            // and any other rotation keeps 4.
            var spanCount = 4
            if (DeviceUtil.isTablet()) {
                val isLandScape = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation == Surface.ROTATION_90 ||
                        (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation == Surface.ROTATION_270
                spanCount = if (isLandScape) 6 else 4
            }
            layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)

            setPadding(0, 0, 0, 0)
            setHasFixedSize(true)

            val collectAdapter = CollectAdapter(this@CollectScreenLockActivity, ArrayList())
            adapter = collectAdapter

            // Loading starts before observing, but LiveData hands the latest value to the observer
            // once the activity is active, so an early result is not lost.
            viewModel.request()
            viewModel.collectedList.observe(this@CollectScreenLockActivity, { newItems ->
                collectAdapter.apply {
                    // Each emission replaces the whole list and redraws every cell; the value must
                    // be non-null.
                    items = newItems!!
                    notifyDataSetChanged()
                }
            })
            // Taps on grid items are routed to onItemClick below.
            collectAdapter.mOnItemClickListener = this@CollectScreenLockActivity

            addItemDecoration(CollectAdapter.SpacesItemDecoration(this@CollectScreenLockActivity))
        }
        Log.i("CollectScreenLockActivity", "onCreate: " + "CollectScreenLockActivity")
        // Pads the root by the status-bar height so content sits below it; returning CONSUMED
        // stops child views from receiving the insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.setPadding(0, statusBarInsets.top, 0, 0)
            WindowInsetsCompat.CONSUMED
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * The URL travels under the "imageUrl" extra, and request code 1 must match the check in
     * onActivityResult. Launch failures are only logged, so a failed tap leaves the screen
     * unchanged.
     */
    override fun onItemClick(imgUrl: String) {
        val intent = Intent(this, CollectDetailActivity::class.java)
        intent.putExtra("imageUrl", imgUrl)
        try {
            startActivityForResult(intent, 1)
        } catch (e: ActivityNotFoundException) {
            LogHelper.logError(e, StringBuilder("safeStartActivityForResult ActivityNotFoundException: "), "RouteUtil")
        } catch (e: Exception) {
            LogHelper.logError(e, StringBuilder("safeStartActivityForResult Exception: "), "RouteUtil")
        } catch (e: Throwable) {
            LogHelper.logError(e, StringBuilder("safeStartActivityForResult Throwable: "), "RouteUtil")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the detail screen triggers a reload; a cancel keeps the current
        // list.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            viewModel.request()
        }
    }


    /**
     * Each instrumented callback brackets its super call with begin and end hooks.
     */
    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * The gesture is recorded first; normal dispatch and its return value are unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }
}
