/*
 * Lets the user choose between personalized and random advertising using two radio buttons.
 * onCreate fills in a subtitle and recolors its placeholder text, and may clear showing over the
 * lock screen. It then reads the current choice from PictorialSettings and checks the matching
 * radio before attaching the two checked-change listeners. Whether device setup has completed is
 * read once. That value goes to the settings lookup and to both listeners, together with a string
 * flag derived from it.
 */
package com.dorbebex.pictorial.settings.ui

import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.hihonor.magazine.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.ActivityEvents
import unnamed.ActivityPersonalAdManageBinding
import unnamed.BaseBindingActivity
import unnamed.DebugLogger
import unnamed.Logger2
import unnamed.PersonalAdCheckedListener
import unnamed.PictorialSettings
import unnamed.RandomAdCheckedListener
import unnamed.ToolbarHelper
import unnamed.ViewClickDispatcher

@NBSInstrumented
class PersonalAdManageActivity : BaseBindingActivity<ActivityPersonalAdManageBinding>(
    PersonalAdManageBindingInflater
) {

    override fun getRootView(): View = binding.scrollView

    override fun initToolbar() {
        setActionBar(toolbarBinding.toolbar)
        actionBar?.title = getString(R.string.hn_pictorial_personalized_advertising_manage)
        toolbarBinding.toolbar.setNavigationOnClickListener(ViewClickDispatcher(10, this))
        ToolbarHelper.initToolbar(this, toolbarBinding.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same placeholder string is formatted into the subtitle and then passed to
        // setPlaceholderColor, so both must use the same resource for the recoloring to find it.
        binding.titleContent.text =
            String.format(
                getString(R.string.hn_pictorial_personalized_advertising_manage_subtitle),
                getString(R.string.hn_pictorial_personalized_advertising_manage_subtitle_place_holder)
            )
        ActivityEvents.setPlaceholderColor(
            this, binding.titleContent,
            getString(R.string.hn_pictorial_personalized_advertising_manage_subtitle_place_holder),
            R.color.magic_color_primary
        )

        // DEFAULT_VALUE + 1 is 1, the value the secure setting holds once setup is done.
        val hasSetUp = Settings.Secure.getInt(
            contentResolver, "user_setup_complete", DEFAULT_VALUE
        ) == DEFAULT_VALUE + 1
        try {
            // Unless the intent carries extras_from_lock_screen as true, showing over the lock
            // screen is turned off. A failure while reading the extras is only logged, and the
            // screen still loads.
            val callLockscreen = intent.getBooleanExtra("extras_from_lock_screen", false)
            if (!callLockscreen) {
                setShowWhenLocked(false)
            }
        } catch (e: Exception) {
            Logger2.logError("PersonalAdManageActivity_TAG", "Intent error ${e.message}")
        }

        // True: personalized advertising; false: random advertising
        val isPersonalizedAdvert = PictorialSettings.resolvePersonalizedAd(!hasSetUp)
        DebugLogger.logBoolean("personalizedAdvert: ", "PersonalAdManageActivity_TAG", isPersonalizedAdvert)
        // For example, a setting value of 1 gives hasSetUp true and "0", while 0 or a missing
        // setting gives "1".
        val afterPrivacy = if (hasSetUp) "0" else "1"
        // Exactly one radio is checked, before any listener is attached, so this initial selection
        // does not notify them.
        if (isPersonalizedAdvert) {
            binding.personalizedRadio.isChecked = true
        } else {
            binding.randomRadio.isChecked = true
        }
        val personalizedListener = PersonalAdCheckedListener(this, !hasSetUp, afterPrivacy)
        binding.personalizedRadio.setOnCheckedChangeListener(personalizedListener)
        val randomListener = RandomAdCheckedListener(this, !hasSetUp, afterPrivacy)
        binding.randomRadio.setOnCheckedChangeListener(randomListener)
    }

    companion object {
        /**
         * Used as the secure setting's default, so a missing value reads as setup not complete.
         */
        const val DEFAULT_VALUE = 0
    }
}
