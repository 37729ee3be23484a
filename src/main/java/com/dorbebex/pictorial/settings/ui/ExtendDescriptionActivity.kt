/*
 * Shows a settings screen with an experience switch and a personal-service row, on a base activity
 * that builds its binding through ExtendDescriptionBindingInflater. onCreate checks whether device
 * setup has completed. If it has, the switch is set from the stored experience state in
 * PictorialSettings. If not, the switch is forced on and that state is stored. The checked-change
 * and click listeners are attached only after this. Each lifecycle override wraps its super call
 * in NBS instrumentation begin/end calls, so the recorded span covers the framework's own work.
 */
package com.dorbebex.pictorial.settings.ui

import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.hihonor.magazine.R
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.ActivityExtendDescriptionBinding
import unnamed.BackNavigationListener
import unnamed.BaseBindingActivity
import unnamed.ClickDispatcher
import unnamed.PictorialSettings
import unnamed.SwitchCheckedListener
import unnamed.ToolbarHelper

@NBSInstrumented
class ExtendDescriptionActivity : BaseBindingActivity<ActivityExtendDescriptionBinding>(
    ExtendDescriptionBindingInflater
) {

    override fun getRootView(): View = binding.scrollView

    private val TAG = "ExtendDescriptionActivity_TAG"

    /**
     * Assigned from binding in onCreate, so reading it before then throws the usual uninitialized
     * lateinit exception.
     */
    lateinit var mBinding: ActivityExtendDescriptionBinding

    override fun initToolbar() {
        setActionBar(toolbarBinding.toolbar)
        actionBar?.title = ""
        toolbarBinding.toolbar.setNavigationOnClickListener(BackNavigationListener(1, this))
        ToolbarHelper.initToolbar(this, toolbarBinding.toolbar)
    }

    /**
     * Every touch is reported to the gesture instrumentation first, and the result of normal
     * dispatch is returned unchanged.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        mBinding = binding
        // The secure setting is 1 once device setup has finished, and the default 0 makes a
        // missing setting count as not set up.
        val hasSetUp = Settings.Secure.getInt(
            contentResolver, "user_setup_complete", 0
        ) == 1
        if (hasSetUp) {
            // Only states 0 and 1 change the switch, so any other stored value leaves it at its
            // layout default.
            when (PictorialSettings.getExperienceState()) {
                0 -> mBinding.experienceSwitch.isChecked = false
                1 -> mBinding.experienceSwitch.isChecked = true
            }
        } else {
            // Before setup completes the switch is forced on and the stored state is written as 1,
            // so the saved state matches what the switch shows.
            mBinding.experienceSwitch.isChecked = true
            PictorialSettings.setExperienceState(1)
        }
        // The listener is attached after isChecked has been seeded, so setting the initial value
        // does not fire it.
        val checkedListener = SwitchCheckedListener(this, 0)
        mBinding.experienceSwitch.setOnCheckedChangeListener(checkedListener)
        // The !! throws if the included row layout has no hwlistpattern_title view.
        mBinding.itemPersonalService.findViewById<TextView>(R.id.hwlistpattern_title)!!.text =
            getString(R.string.hn_pictorial_personalize_service)
        val clickListener = ClickDispatcher(4, this)
        mBinding.itemPersonalService.setOnClickListener(clickListener)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * The key code goes to the action instrumentation, and handling is left entirely to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    companion object {
        const val REQUEST_CODE = 0

    }
}
