/*
 * Shows the pictorial welcome screen: a formatted agreement text with one colored phrase and four
 * clickable phrases, plus a switch that starts unchecked. onCreate sets the orientation, builds
 * the text and spans, pads the bottom for the navigation bar, clears two temporary preference keys
 * and cancels the app's active notifications. Each clickable span carries an id from 1 to 4, which
 * onSpanClick maps to a description page, the user agreement, a permission dialog or the privacy
 * statement. onResume cancels notifications again and closes the screen once PictorialSettings
 * reports the feature enabled.
 */
package com.hihonor.magazine.activity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import com.hihonor.magazine.R
import com.hihonor.magazine.databinding.ActivityWelcomeBinding
import com.dorbebex.pictorial.settings.ui.ExtendDescriptionActivity
import com.dorbebex.pictorial.settings.ui.PrivacyStatementActivity
import com.dorbebex.pictorial.settings.ui.UserAgreementActivity
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import unnamed.ActivityLauncher2
import unnamed.ActivityUtil
import unnamed.Analytics
import unnamed.AppContextHolder
import unnamed.AppStateManager
import unnamed.BaseHoverModeTabMagicToolbarActivity
import unnamed.CheckedChangeAction
import unnamed.ClickAction
import unnamed.Logger
import unnamed.PermissionDialogFragment
import unnamed.PictorialSettings
import unnamed.TextSpanHelper
import unnamed.ToolbarHelper

@NBSInstrumented
class WelcomeActivity : BaseHoverModeTabMagicToolbarActivity<ActivityWelcomeBinding>(ActivityWelcomeBinding::inflate),
    View.OnClickListener, TextSpanHelper.ActivityEventListener {
    companion object {
        private const val TAG = "WelcomeActivity_TAG"
    }

    override fun getContentView(): View {
        return mBinding.welcomeLayout
    }

    override fun initView() {
        // setActionBar must run first so that the actionBar read on the next line wraps this
        // toolbar and the title is set on it.
        setActionBar(toolbarBinding.hwToolbar)
        val actionBar = actionBar
        actionBar?.setTitle(resources.getString(R.string.hn_pictorial_setting_title))
        toolbarBinding.hwToolbar.setNavigationOnClickListener(ClickAction(14, this))
        ToolbarHelper.adaptToolbar(this, toolbarBinding.hwToolbar)
    }

    override fun onClick(v: View?) {
        // Only the instrumentation enter and exit hooks run here; this class does no other
        // handling for the click.
        NBSActionInstrumentation.onClickEventEnter(v)
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Applies the same orientation rule as onCreate, so a change that moves the device between
     * large and regular screen size switches between free user rotation and a portrait lock.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.d(TAG, "onConfigurationChanged")
        if (ActivityUtil.isLargeScreen()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ActivityUtil.isLargeScreen()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        ActivityUtil.initWindow(this)
        // Five phrases are inserted into the protocol template in this order. The span calls below
        // pass the same string resources, so each span refers to text that is actually present in
        // the formatted result.
        mBinding.welcomePrivacyTv.text = String.format(
            this.getString(R.string.hn_pictorial_protocol_content_v3),
            this.getString(R.string.hn_pictorial_network),
            this.getString(R.string.hn_pictorial_protocol_grow_business_content),
            this.getString(R.string.hn_pictorial_protocol_agreement),
            this.getString(R.string.hn_pictorial_permission_content),
            this.getString(R.string.hn_pictorial_privacy_content)
        )
        TextSpanHelper.setColorSpan(
            this, mBinding.welcomePrivacyTv, this.getString(R.string.hn_pictorial_network), R.color.magic_color_primary)
        // The ids 1 to 4 given to the click spans are the keys onSpanClick switches on, so
        // changing an id here requires changing the matching branch there.
        TextSpanHelper.setClickSpan(
            this,
            mBinding.welcomePrivacyTv,
            this.getString(R.string.hn_pictorial_protocol_grow_business_content),
            false,
            1,
            this,
            false
        )
        TextSpanHelper.setClickSpan(
            this, mBinding.welcomePrivacyTv, this.getString(R.string.hn_pictorial_protocol_agreement), false, 2, this, false)
        TextSpanHelper.setClickSpan(
            this, mBinding.welcomePrivacyTv, this.getString(R.string.hn_pictorial_permission_content), false, 3, this, false)
        TextSpanHelper.setClickSpan(
            this, mBinding.welcomePrivacyTv, this.getString(R.string.hn_pictorial_privacy_content), false, 4, this, false)
        mBinding.singlelineText.text = this.getString(R.string.hn_pictorial_enable_pictorial)
        val singleLineSwitch = mBinding.singlelineSwitch
        // The switch opens unchecked on every creation, whatever the stored setting is; toggling
        // it goes to CheckedChangeAction with id 1.
        singleLineSwitch.isChecked = false
        singleLineSwitch.setOnCheckedChangeListener(CheckedChangeAction(this, 1))
        AppStateManager.getInstance().refresh()
        // In the callback, the bottom padding is the base dimension plus the navigation bar inset;
        // for example, a 72 px dimension and a 126 px inset give 198 px.
        BaseHoverModeTabMagicToolbarActivity.observeNavigationBarHeight(mBinding.root) { inset ->
            mBinding.welcomePrivacyLayout.setPadding(0, 0, 0, this.resources.getDimensionPixelSize(R.dimen.cs_24dp) + inset)
        }
        // Clear the temporary personalization choices kept in device protected storage
        val editor = AppContextHolder.getAppContext().createDeviceProtectedStorageContext()
            .getSharedPreferences("com.android.keyguard_preferences", Context.MODE_PRIVATE).edit()
        // Both temporary keys are removed on every creation, each with its own apply, so earlier
        // temporary choices do not remain.
        editor.remove("pictorial_personalized_content_temp").apply()
        editor.remove("pictorial_personalized_advertising_temp").apply()
        cancelPushNotifications()
    }

    /**
     * Reports the analytics event and cancels all of this app's notifications only when at least
     * one is active; with none active, nothing is reported. The !! makes a missing
     * NotificationManager throw. Called from both onCreate and onResume.
     */
    fun cancelPushNotifications() {
        val notificationManager =
            getSystemService(NotificationManager::class.java)!!
        val activeNotifications = notificationManager.activeNotifications
        if (activeNotifications.isNotEmpty()) {
            Analytics.reportEvent(
                Analytics.getInstance(), "883902010077", mapOf("actively_into_carousel_with_push" to "0"))
            notificationManager.cancelAll()
        }
    }

    override fun onSpanClick(id: Int) {
        // Ids other than 1 to 4 fall through without action. Ids 1, 2 and 4 open activities
        // through ActivityLauncher2.safeStartActivity, and id 3 shows a dialog on the support
        // fragment manager.
        when (id) {
            1 -> {
                val intent = Intent(this, ExtendDescriptionActivity::class.java)
                ActivityLauncher2.safeStartActivity(this, intent, null)
            }

            2 -> {
                val intent = Intent(this, UserAgreementActivity::class.java)
                ActivityLauncher2.safeStartActivity(this, intent, null)
            }

            3 -> {
                PermissionDialogFragment().showDialog(supportFragmentManager)
            }

            4 -> {
                val intent = Intent(this, PrivacyStatementActivity::class.java)
                ActivityLauncher2.safeStartActivity(this, intent, null)
            }
        }
    }

    override fun onResume() {
        // Notifications are cancelled on every return to the screen. When the feature is already
        // enabled the activity finishes, but super.onResume still runs afterwards, because Android
        // requires that call.
        cancelPushNotifications()
        if (PictorialSettings.isPictorialEnabled()) {
            finish()
        }
        super.onResume()
    }
}
