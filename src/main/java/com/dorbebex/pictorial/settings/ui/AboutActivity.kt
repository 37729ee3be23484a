/*
 * Shows the About screen: the installed version name, a red dot, and three tappable rows that open
 * legal and privacy pages. The layout comes from AboutBindingInflater through the base class, and
 * onCreate copies it into aboutBind, which onResume reads later. Each row tap draws a new
 * instanceId first, then records a click statistic between instrumentation enter and exit calls,
 * and then navigates. Each lifecycle override wraps its super call in instrumentation begin and
 * end calls.
 */
package com.dorbebex.pictorial.settings.ui

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat.Type
import com.hihonor.magazine.R
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.AboutBinding
import unnamed.BaseBindingActivity
import unnamed.Logger2
import unnamed.LockScreenSettings
import unnamed.StatisticsConstants
import unnamed.StatisticsUtils
import unnamed.StatusBarUtils
import unnamed.ToolbarHelper

@NBSInstrumented
/**
 * AboutActivity class：关于activity
 */
class AboutActivity : BaseBindingActivity<AboutBinding>(AboutBindingInflater.Companion.instance) {
    /**
     * Set in onCreate; lifecycle order puts every other use, including onResume, after that
     * assignment.
     */
    private lateinit var aboutBind: AboutBinding
    /**
     * Passed as the second argument of every click statistic sent from this screen.
     */
    private val defaultFlag = 0
    /**
     * Redrawn on every row tap, so each click statistic carries a fresh id rather than the one
     * drawn at construction.
     */
    private var instanceId = StatusBarUtils.nextInstanceId()
    override fun getRootView(): View {
        return binding.scrollView
    }

    /**
     * The navigation icon closes the screen. The helper runs after the action bar and listener are
     * set.
     */
    override fun initToolbar() {
        setActionBar(toolbarBinding.toolbar)
        actionBar?.apply {
            title = getString(R.string.hn_pictorial_about)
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

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        aboutBind = binding
        // Reads this package's own info with flag 0. NameNotFoundException is logged and turns
        // into null.
        var versionStr = try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            Logger2.logError("VersionUtils", "name not found exception in getVersion")
            null
        }
        aboutBind.version.text = versionStr.toString()
        ViewCompat.setOnApplyWindowInsetsListener(aboutBind.root, { view, windowInsets ->
            onMiitChange(windowInsets, view)
        })
        // In alter-number mode the base handler sets the padding. On a foldable in fold mode and
        // not in tablet mode, the left and right padding equal the system-bar-plus-cutout insets.
        // Otherwise the same horizontal padding applies only when a cutout reports bounding rects,
        // else all padding is 0. For example, a left cutout inset of 80 gives padding (80, 0, 0,
        // 0). Top and bottom padding are always 0 in these branches.
        ViewCompat.setOnApplyWindowInsetsListener(aboutBind.root) { view, windowInsets ->
            val horizontalInsetsType = Type.systemBars() or Type.displayCutout()
            val horizontalInsets = windowInsets.getInsets(horizontalInsetsType)
            if (isAlterNumberMode()) {
                setAlterNumberPadding()
            } else {
                if (checkIsFoldedDevice() && (checkSupportFoldMode() && !isOnTabletMode)) {
                    view.setPadding(horizontalInsets.left, 0, horizontalInsets.right, 0)
                } else {
                    if (windowInsets.displayCutout?.boundingRects != null && windowInsets.displayCutout?.boundingRects?.isNotEmpty()!!) {
                        view.setPadding(horizontalInsets.left, 0, horizontalInsets.right, 0)
                    } else {
                        view.setPadding(0, 0, 0, 0)
                    }
                }
            }
            // The insets are returned unconsumed, so child views still receive them.
            return@setOnApplyWindowInsetsListener windowInsets
        }
        // The privacy row opens the legal information page.
        aboutBind.privacy.setOnClickListener { view ->
            instanceId = StatusBarUtils.nextInstanceId()
            NBSActionInstrumentation.onClickEventEnter(view)
            view?.let {
                // The row's tag must be a String; a null or non-String tag throws at the cast
                // before any navigation happens.
                StatisticsUtils.setClickEvent(
                    it,
                    defaultFlag,
                    "AboutActivity",
                    view.tag as String,
                    "null",
                    instanceId,
                    StatisticsConstants.PREVIEW_FROM_ME_DETAIL
                )
            }
            startLegalInfos(view)
            NBSActionInstrumentation.onClickEventExit()

        }
        // The stop-service row opens the page started by startPrivacyStatement.
        aboutBind.stopService.setOnClickListener { view ->
            instanceId = StatusBarUtils.nextInstanceId()
            NBSActionInstrumentation.onClickEventEnter(view)
            view?.let {
                StatisticsUtils.setClickEvent(
                    it,
                    defaultFlag,
                    "AboutActivity",
                    view.tag as String,
                    "null",
                    instanceId,
                    StatisticsConstants.PREVIEW_FROM_ME_DETAIL
                )
            }
            startPrivacyStatement(view)
            NBSActionInstrumentation.onClickEventExit()

        }
        // This row only refreshes instanceId; it sends no statistic and does not navigate.
        aboutBind.addFilingInfo.setOnClickListener { _ ->
            instanceId = StatusBarUtils.nextInstanceId()
        }
        // The agreement row opens the legal agreements page.
        aboutBind.agreement.setOnClickListener { view ->
            instanceId = StatusBarUtils.nextInstanceId()
            NBSActionInstrumentation.onClickEventEnter(view)
            view?.let {
                StatisticsUtils.setClickEvent(
                    it,
                    defaultFlag,
                    "AboutActivity",
                    view.tag as String,
                    "null",
                    instanceId,
                    StatisticsConstants.PREVIEW_FROM_ME_DETAIL
                )
            }
            startLegalAgreements(view)
            NBSActionInstrumentation.onClickEventExit()

        }

        NBSAppInstrumentation.activityCreateEndIns()

    }


    /**
     * The key code is recorded before normal key handling.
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
        // The dot is visible only when hideRedDot is false and showRedDot is true. It is
        // recomputed on every resume, so flags changed on another screen show up on return.
        aboutBind.redDot.visibility = if (!LockScreenSettings.hideRedDot && LockScreenSettings.showRedDot) {
            View.VISIBLE
        } else {
            View.GONE
        }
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
