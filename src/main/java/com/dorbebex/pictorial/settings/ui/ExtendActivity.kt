/*
 * Shows the experience-improvement switch and, when conditions allow, a clickable version-rollback
 * link in the explanation text. onCreate sets the switch from PictorialSettings, attaches
 * ExperienceSwitchListener, then checks three conditions in a lifecycle coroutine. The link is
 * added only if the app name is not in the preinstalled list, the referrer contains this package
 * name, and FeatureFlags.isHighOsVersion is false. The lifecycle and input overrides surround
 * their super calls with instrumentation hooks.
 */
package com.dorbebex.pictorial.settings.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.hihonor.magazine.R
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityEvents
import unnamed.ActivityExtendBinding
import unnamed.BaseBindingActivity
import unnamed.ClassNameResolver
import unnamed.ExperienceSwitchListener
import unnamed.FeatureFlags
import unnamed.Logger2
import unnamed.MagicUtils
import unnamed.PictorialSettings
import unnamed.RollbackClickAction
import unnamed.StringMatcher
import unnamed.ToolbarHelper

@NBSInstrumented
class ExtendActivity : BaseBindingActivity<ActivityExtendBinding>(ActivityExtendBinding::inflate) {
    /**
     * Holds the same object as binding; it is unset until onCreate runs.
     */
    lateinit var extendBind: ActivityExtendBinding

    override fun getRootView(): View {
        return binding.scrollView
    }

    override fun initToolbar() {
        setActionBar(toolbarBinding.toolbar)
        getActionBar()?.setTitle(getString(R.string.hn_pictorial_improvement))
        toolbarBinding.toolbar.setNavigationOnClickListener({
            finish()
        })
        ToolbarHelper.setup(this, toolbarBinding.toolbar)

    }

    /**
     * The gesture is recorded first; the super result is returned unchanged.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The begin hook runs before super.onCreate and the end hook after the coroutine is
        // launched.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        extendBind = binding

        val hnpi = PictorialSettings.getExperienceState()
        // A state other than 0 or 1 leaves the switch as the layout defines it.
        when (hnpi) {
            0 -> extendBind.extendSettingExperienceSwitch.setChecked(false)
            1 -> { extendBind.extendSettingExperienceSwitch.setChecked(true) }
        }
        val switchListener = ExperienceSwitchListener()
        // The listener is attached after setChecked, so setting the initial state does not trigger
        // it.
        extendBind.extendSettingExperienceSwitch.setOnCheckedChangeListener(switchListener)

        lifecycleScope.launch {
            // The title is read under a zh-CN configuration, so the name compared with the
            // preinstalled list does not depend on the device language.
            val localeCN: Locale = Locale("zh", "CN")
            val config = Configuration(resources.configuration)
            config.setLocale(localeCN)
            val utils = createConfigurationContext(config).resources
            val appName = utils.getString(R.string.hn_pictorial_setting_title)
            val isSysInstalled = if (isSysInstalled(appName)) true else false
            if (isSysInstalled) {
                Logger2.d("ExtendActivity_TAG", "isSysInstalled App, Not show VersionRollbackEntry")
                return@launch
            }

            // referrer is a nullable Uri, and the template turns null into the text "null".
            if (!StringMatcher.contains("${referrer}", packageName, false)) {
                Logger2.d("ExtendActivity_TAG", "isOtherPackage App, Not show VersionRollbackEntry")
                return@launch
            }

            if (FeatureFlags.isHighOsVersion){
                Logger2.d("ExtendActivity_TAG", "OS version more than 9.0, Not show VersionRollbackEntry")
                return@launch
            }

            withContext(Dispatchers.Main) {
                // The rollback text is appended to the requirement text, and that same substring
                // is then made clickable with RollbackClickAction.
                extendBind.htvExtendContent.setText(getString(R.string.hn_pictorial_experience_improvement_requirement) + getString(R.string.hn_pictorial_version_rollback))

                ActivityEvents.setClickableText(
                    this@ExtendActivity,
                    extendBind.htvExtendContent,
                    getString(R.string.hn_pictorial_version_rollback),
                    false,
                    0,
                    RollbackClickAction(this@ExtendActivity),
                    false
                )
            }
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Each lifecycle override calls its begin hook before super and its end hook after it.
     */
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
        // Stop has one hook, called before super.onStop.
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    // Looks the app name up in the system's list of preinstalled apps.
    private fun isSysInstalled(appName: String): Boolean {
        // Starts empty, so any failure below makes the method return false.
        var list: List<*>? = ArrayList<Any?>()
        try {
            // The class name is picked by the brand check, and the static method is invoked with a
            // null receiver.
            val result = Class.forName(
                if (MagicUtils.isHonorBrand) "com.hihonor.android.app.PackageManagerEx"
                else ClassNameResolver.resolve(MagicUtils.legacyPackageManagerEx)
            ).getMethod("getPreinstalledApkList").invoke(null)
            // A result that is not a List is ignored, leaving the empty list.
            if (result is List<*>) {
                list = result
            }
        } catch (e: NoSuchMethodException) {
            Logger2.e("MagicUtils", "getPreinstalledApkList:PackageManagerEx no such method: ")
        } catch (e: Exception) {
            Logger2.e("MagicUtils", "getPreinstalledApkList:PackageManagerEx class not found: ")
        }
        // Entries are matched by equals on the whole name, so an empty or null list gives false.
        return if (list != null && !list.isEmpty()) list.contains(appName) else false
    }
}
