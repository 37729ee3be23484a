package com.dorbebex.pictorial.settings.ui

import android.os.Bundle
import android.view.View
import com.hihonor.magazine.R
import unnamed.ActivityPersonalServiceBinding
import unnamed.BaseBindingActivity
import unnamed.PictorialSettings
import unnamed.ToolbarHelper

/**
 * The personal service screen: the switch of personalised content recommendations, which the
 * magazine's requests send as their personal-recommend flag. Opened from the privacy management,
 * the experience-improvement description and the settings home.
 */
class PersonalServiceActivity :
    BaseBindingActivity<ActivityPersonalServiceBinding>(ActivityPersonalServiceBinding::inflate) {

    override fun getRootView(): View = binding.scrollView

    override fun initToolbar() {
        setActionBar(toolbarBinding.toolbar)
        actionBar?.title = getString(R.string.hn_pictorial_personalize_service)
        toolbarBinding.toolbar.setNavigationOnClickListener { finish() }
        ToolbarHelper.initToolbar(this, toolbarBinding.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.personalizedContentSwitch.isChecked = PictorialSettings.isPersonalRecommendEnabled(false)
        binding.personalizedContentSwitch.setOnCheckedChangeListener { _, isChecked ->
            PictorialSettings.setPersonalRecommendEnabled(isChecked)
        }
    }
}
