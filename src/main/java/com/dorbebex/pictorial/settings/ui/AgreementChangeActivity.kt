/*
 * Shows a notice listing which agreements changed. The title is always set. The user-agreement and
 * privacy subtitle-and-content pairs start hidden, and each is revealed only when its
 * LockScreenSettings flag is set. The activity stays visible over the lock screen only when the
 * launching intent says it came from there. Lifecycle overrides wrap their super calls in
 * instrumentation begin and end calls, and the ActivityEvents status callback is left empty.
 */
package com.dorbebex.pictorial.settings.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import com.hihonor.magazine.R
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.ActivityEvents
import unnamed.AgreementChangeBinding
import unnamed.BaseBindingActivity
import unnamed.Logger2
import unnamed.LockScreenSettings
import unnamed.StatusBarUtils
import unnamed.ToolbarHelper

@NBSInstrumented
/**
 * AgreementChangeActivity class：协议更新activity
 */
class AgreementChangeActivity :
    BaseBindingActivity<AgreementChangeBinding>(AgreementChangeBindingInflater.instance),
    ActivityEvents.ActivityEventListener {
    private lateinit var mAgreementChangeBinding: AgreementChangeBinding
    private val tag = "AgreementChangeActivity_TAG"

    /**
     * Exposes the log tag to Java callers as a plain field.
     */
    @JvmField
    val logTag = tag

    /** The navigation bar's height as the window insets last gave it. */
    @JvmField
    var navBarHeight = 0
    private var instanceId = StatusBarUtils.nextInstanceId()
    override fun getRootView(): View {
        return binding.scrollView
    }

    /**
     * The title is left empty because the page's own title view shows the heading.
     */
    override fun initToolbar() {
        setActionBar(toolbarBinding.toolbar)
        actionBar?.apply {
            title = ""
        }
        toolbarBinding.toolbar.setNavigationOnClickListener {
            finish()
        }
        ToolbarHelper.setupToolbar(this, toolbarBinding.toolbar)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Status events from ActivityEvents are received but ignored.
     */
    override fun onStatusChanged(status: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        Logger2.logDebug(tag, "onCreate")
        super.onCreate(savedInstanceState)
        mAgreementChangeBinding = binding
        // Inset handling is handed to onMiitChange, and its result is returned to the framework.
        ViewCompat.setOnApplyWindowInsetsListener(mAgreementChangeBinding.root) { view, windowInsets ->
            onMiitChange(windowInsets, view)
        }
        var title = getString(R.string.hn_pictorial_change_notice_adjustments)
        mAgreementChangeBinding.title.text = title
        // Both pairs are hidden first, so only the flagged pairs show. With both flags false, only
        // the title remains.
        mAgreementChangeBinding.userSubtitle.visibility = View.GONE
        mAgreementChangeBinding.userContent.visibility = View.GONE
        mAgreementChangeBinding.privacySubtitle.visibility = View.GONE
        mAgreementChangeBinding.privacyContent.visibility = View.GONE
        // The two flags are independent; when both are set, both sections show, the user agreement
        // first.
        if (LockScreenSettings.showUserAgreementChange) {
            mAgreementChangeBinding.userSubtitle.visibility = View.VISIBLE
            mAgreementChangeBinding.userContent.visibility = View.VISIBLE
            mAgreementChangeBinding.userSubtitle.text = getString(R.string.hn_pictorial_user_agreement_change_notice_as_follows)
            mAgreementChangeBinding.userContent.text = getString(R.string.hn_pictorial_privacy_statement_change_notice_test_content)
        }
        if (LockScreenSettings.showPrivacyChange) {
            mAgreementChangeBinding.privacySubtitle.visibility = View.VISIBLE
            mAgreementChangeBinding.privacyContent.visibility = View.VISIBLE
            mAgreementChangeBinding.privacySubtitle.text = getString(R.string.hn_pictorial_privacy_statement_change_notice_as_follows)
            mAgreementChangeBinding.privacyContent.text = getString(R.string.hn_pictorial_privacy_statement_change_notice_list)
        }
        // A failure while reading the extra is only logged, leaving the window's lock-screen
        // behaviour as it was.
        try {
            // Only stay visible over the lock screen when launched from it
            val intent = this.intent
            // A missing extra defaults to false, which counts as not launched from the lock
            // screen.
            val isFromLockScreen = intent.getBooleanExtra("extras_from_lock_screen", false)
            if (!isFromLockScreen) {
                // Calls the framework's setShowWhenLocked directly through super. Without the
                // extra, the screen does not appear over the keyguard.
                super.setShowWhenLocked(false)
            }
        } catch (e: Exception) {
            Logger2.logDebug(tag, "Intent getBoolean failed ")
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }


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

}
