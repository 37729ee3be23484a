/*
 * Builds a privacy-management screen with two list rows, personal service and improvement, each
 * given a title and side padding in onCreate, with the activity as their click listener. The
 * toolbar becomes the action bar, gets a title, and routes navigation clicks through a
 * ClickDispatcher. A row click is matched by view id and opens PersonalServiceActivity or
 * ExtendActivity through ActivityLauncher2.
 */
package com.dorbebex.pictorial.settings.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.hihonor.magazine.R
import com.hihonor.uikit.hwlistpattern.widget.HnMoveSupportLayout
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.ActivityLauncher2
import unnamed.BaseBindingActivity
import unnamed.ClickDispatcher
import unnamed.PrivacyManageBinding
import unnamed.ToolbarHelper

@NBSInstrumented
class PrivacyManageActivity : BaseBindingActivity<PrivacyManageBinding>(PrivacyManageBinding::inflate),
    View.OnClickListener {

    override fun getRootView(): View {
        return binding.scrollView
    }

    override fun initToolbar() {
        setActionBar(toolbarBinding.toolbar)
        actionBar?.title = getString(R.string.hn_pictorial_privacy_management)
        toolbarBinding.toolbar.setNavigationOnClickListener(ClickDispatcher(12, this))
        ToolbarHelper.applyToolbarStyle(this, toolbarBinding.toolbar)
    }

    companion object {
        /**
         * Used as the top and bottom padding of both rows, so only their left and right padding is
         * set.
         */
        const val PADDING_NONE : Int =  0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws during onCreate if the row layout lacks a view with this id.
        binding.itemPersonalService.findViewById<TextView>(
            R.id.hwlistpattern_title
        )!!.text = getString(R.string.hn_pictorial_personalize_service)
        // Left and right padding read the same dimension, so the row's content stays centred
        // horizontally.
        binding.itemPersonalService.findViewById<HnMoveSupportLayout>(R.id.hwlistpattern_move_layout)!!.setPadding(resources.getDimensionPixelSize(R.dimen.cs_12dp), PADDING_NONE, resources.getDimensionPixelSize(R.dimen.cs_12dp),
            PADDING_NONE)
        binding.itemExtendImprovement.findViewById<TextView>(
            R.id.hwlistpattern_title
        )!!.text = getString(R.string.hn_pictorial_improvement)
        binding.itemExtendImprovement.findViewById<HnMoveSupportLayout>(R.id.hwlistpattern_move_layout)!!.setPadding(resources.getDimensionPixelSize(R.dimen.cs_12dp), PADDING_NONE, resources.getDimensionPixelSize(R.dimen.cs_12dp),
            PADDING_NONE)
        // Both rows share this activity as their listener, so onClick has to tell them apart by
        // view id.
        binding.itemPersonalService.setOnClickListener(this)
        binding.itemExtendImprovement.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Enter and exit wrap the whole body, so a null view or unmatched id still gets a matching
        // exit call.
        NBSActionInstrumentation.onClickEventEnter(v)
        if (v != null) {
            when (v.id) {
                binding.itemPersonalService.id -> {
                    val intent = Intent(this, PersonalServiceActivity::class.java)
                    val bundle = Bundle()
                    // Only this destination gets an extra, the boolean flag set to true.
                    bundle.putBoolean("extra_with_immediate_effect", true)
                    intent.putExtras(bundle)
                    ActivityLauncher2.startActivitySafely(this, intent, null)
                }
                binding.itemExtendImprovement.id -> {
                    val intent = Intent(this, ExtendActivity::class.java)
                    ActivityLauncher2.startActivitySafely(this, intent, null)
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

}
