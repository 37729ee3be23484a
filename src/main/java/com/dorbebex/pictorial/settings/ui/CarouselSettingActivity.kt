/*
 * Builds the carousel settings screen from a view binding: onCreate hosts a fragment, sets each
 * switch and label from PictorialSettings or Settings.Global, and hands the activity to small
 * listener objects that handle the clicks. The frequency row appears only when the keyguard
 * ability bit is set, and its label comes from the stored value looked up in frequencyLabels. The
 * subscription channel list comes from the view model's subscribeChannels, which is fetched again
 * in each onResume while the carousel switch is re-read from the stored setting.
 */
package com.dorbebex.pictorial.settings.ui

import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.magazine.R
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.hwlistpattern.widget.HnMoveSupportLayout
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.dorbebex.pictorial.settings.ui.view.PictorialRotationSwitch
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.BaseBindingActivity
import unnamed.CallbackFunction
import unnamed.CarouselAdapter
import unnamed.CarouselSettingBinding
import unnamed.CarouselSwitchListener
import unnamed.ChangeListener
import unnamed.ClickActionLambda
import unnamed.CoroutineLauncher
import unnamed.DelayedRunnable
import unnamed.DeviceTypeUtil
import unnamed.LogUtil
import unnamed.MagazineLockClickListener
import unnamed.MagicImageFragment
import unnamed.PictorialSettingViewModel
import unnamed.PictorialSettings
import unnamed.settingsLoadCoroutine
import unnamed.ToolbarHelper
import unnamed.ViewClickBinder
import unnamed.ViewClickDispatcher
import unnamed.ViewClickListener
import unnamed.ViewVisibility

@NBSInstrumented
class CarouselSettingActivity :
    BaseBindingActivity<CarouselSettingBinding>(CarouselSettingBinding::inflate) {

    val tag: String = "CarouselSettingActivity"
    val fragmentTag: String = "MagicImage"
    /**
     * Maps a stored frequency value to its display text. Positive keys are seconds, so 300 and 900
     * get the minute plural with counts 5 and 15 and 3600 gets the hour string. Being lazy, it
     * reads resources only on first use in onCreate.
     */
    private val frequencyLabels: Map<Int, String> by lazy {
        mapOf(
            FREQUENCY_SCREEN_OFF to getString(R.string.hn_pictorial_carousel_frequency_screen_off),
            FREQUENCY_UNLOCK to getString(R.string.hn_pictorial_carousel_frequency_unlock),
            FREQUENCY_5_MINUTES to resources.getQuantityString(
                R.plurals.hn_pictorial_carousel_frequency_minute,
                5,
                5
            ),
            FREQUENCY_15_MINUTES to resources.getQuantityString(
                R.plurals.hn_pictorial_carousel_frequency_minute,
                15,
                15
            ),
            FREQUENCY_1_HOUR to getString(R.string.hn_pictorial_carousel_frequency_hour)
        )
    }
    val adapter by lazy { CarouselAdapter() }
    /**
     * Created on first access and scoped to this activity's ViewModelStore, so the same instance
     * survives configuration changes.
     */
    val viewModel: PictorialSettingViewModel by lazy {
        ViewModelProvider(this).get(PictorialSettingViewModel::class.java)
    }
    private val size72dp by lazy { resources.getDimensionPixelSize(R.dimen.cs_72dp) }
    private val horizontalMiddleMargin by lazy {
        resources.getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle)
    }
    private val horizontalMiddleMargin2 by lazy {
        resources.getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle_2)
    }

    // 排序
    val orderLabels by lazy {
        arrayOf(
            getString(R.string.hn_pictorial_carousel_order_ramdom),
            getString(R.string.hn_pictorial_carousel_order_time)
        )
    }

    override fun getRootView(): View {
        return binding.svContainer
    }

    override fun initToolbar() {
        setActionBar(toolbarBinding.toolbar)
        actionBar?.setTitle(getString(R.string.hn_pictorial_carousel_settings))
        toolbarBinding.toolbar.setNavigationOnClickListener {
            finish()
        }
        ToolbarHelper.setupToolbar(this, toolbarBinding.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // replace swaps out whatever is already in frame_container under the same tag, so a
        // recreated activity ends up with a single fragment there. commitAllowingStateLoss lets
        // the commit go through even after state has been saved.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.frame_container,
                MagicImageFragment(),
                fragmentTag
            )
            .commitAllowingStateLoss()
        // isCarouselEnabled may return null, and the comparison with true treats null as off.
        binding.swCarousel.let { switch ->
            switch.isChecked = PictorialSettings.isCarouselEnabled() == true
            switch.setOnCheckedChangeListener(CarouselSwitchListener(this))
        }
        binding.llSubscribeGroup.let { group ->
            group.background =
                CoroutineLauncher.loadDrawable(
                    this,
                    R.drawable.list_item_bottom_corner_selector
                )
            group.isClickable = true
        }
        binding.itemSubscribe.let { mv ->
            mv.findViewById<HnMoveSupportLayout>(R.id.hwlistpattern_move_layout)!!.let {
                it.setPadding(
                    resources.getDimensionPixelSize(R.dimen.cs_12dp),
                    0,
                    resources.getDimensionPixelSize(R.dimen.cs_12dp),
                    0
                )
            }
            val title = mv.findViewById<TextView>(R.id.hwlistpattern_title)!!
            title.apply {
                isSingleLine = false
                text = getString(R.string.hn_pictorial_my_interest)
            }
            mv.findViewById<TextView>(R.id.hwlistpattern_text_right)!!.isSingleLine = true
            binding.llSubscribeGroup.setOnClickListener(ViewClickListener(3, this))
            // At 0.5 the title and right text split the row at half its width.
            mv.findViewById<Guideline>(R.id.hwlistpattern_guide_vertical)!!
                .setGuidelinePercent(0.5f)
        }
        // Besides hiding the row and its divider, this clears the padding so no empty gap is left.
        if (DeviceTypeUtil.isSubscriptionHidden()) {
            binding.llSubscribeGroup.visibility = View.GONE
            binding.itemLine.visibility = View.GONE
            binding.llSubscribe.setPadding(0, 0, 0, 0)
        }
        binding.rootLayout.post(DelayedRunnable(0, this))

        (binding.itemSubscribeManage.btnManage as HwButton).setOnClickListener(ViewClickDispatcher(6, this))
        (binding.itemSubscribeManage.rvSubscribe as RecyclerView).apply {
            // Orientation 0 is RecyclerView.HORIZONTAL, and the list is not reversed.
            layoutManager = LinearLayoutManager(this@CarouselSettingActivity, 0, false)
            adapter = this@CarouselSettingActivity.adapter
        }
        // The order value indexes orderLabels directly, so it must be 0 (random) or 1 (time). Any
        // other value throws ArrayIndexOutOfBoundsException.
        binding.tvOrder.text = orderLabels[PictorialSettings.getCarouselOrder().value]
        ViewClickBinder.setClickAction(binding.clSort, ClickActionLambda(1, this))
        binding.swTitle.container.apply {
            setPadding(0, 0, 0, 0)
            ViewVisibility.setVisibility(0, this)
        }
        (binding.swTitle.rotationSwitch as PictorialRotationSwitch).let { rotationSwitch ->
            val marginEnd = rotationSwitch.resources.getDimensionPixelSize(R.dimen.cs_3dp)
            val layoutParams = rotationSwitch.layoutParams
            // The 3dp end margin is only applied when the parent gives margin-capable params.
            // Assigning layoutParams again triggers a relayout.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.marginEnd = marginEnd
                rotationSwitch.layoutParams = layoutParams
            }
        }
        (binding.swTitle.title as HwTextView).text =
            getString(R.string.hn_pictorial_carousel_title)
        (binding.swTitle.subtitle as HwTextView).apply {
            isSingleLine = false
            text =
                getString(R.string.hn_pictorial_carousel_title_sub)
        }
        (binding.swTitle.rotationSwitch as PictorialRotationSwitch).let { switch ->
            switch.setChecked(PictorialSettings.isRotationEnabled() == true)
            switch.setOnCheckedChangeListener(ChangeListener(0, this))
        }
        // The frequency item is only offered when the keyguard reports this ability bit
        if (Settings.Global.getInt(contentResolver, "keyguard_magazine_ability", 0) and 16 == 16) {
            binding.clFreq.visibility = View.VISIBLE
            // A missing key makes getInt return FREQUENCY_INVALID (-999). That value, or any
            // unlisted value such as 1800, maps to null, so the screen-off label for
            // FREQUENCY_DEFAULT is shown instead.
            binding.tvFreq.text = frequencyLabels[
                Settings.Global.getInt(
                    contentResolver,
                    "magazinelock_switch_time",
                    FREQUENCY_INVALID
                )
            ] ?: frequencyLabels[FREQUENCY_DEFAULT]
            binding.clFreq.setOnClickListener(MagazineLockClickListener(0, this))
        }
        // The observer is tied to this activity's lifecycle, so it receives updates only while the
        // activity is at least started.
        viewModel.subscribeChannels.observe(this, CallbackFunction(2, this))
        // mask 3 keeps the default context and start
        CoroutineLauncher.launch(lifecycleScope, null, null, { settingsLoadCoroutine() }, 3)
    }

    override fun onResume() {
        super.onResume()
        LogUtil.d(tag, "onResume")
        // Fetching on every resume refreshes the channel list through the observer registered in
        // onCreate.
        viewModel.fetchSubscribeChannels()
        // Re-reads the stored value so the switch reflects it each time the screen returns to the
        // foreground. As in onCreate, null counts as off.
        binding.swCarousel.isChecked = PictorialSettings.isCarouselEnabled() == true
    }

    companion object {
        /**
         * Values stored under magazinelock_switch_time. The positive ones are seconds, and 0 and
         * -1 select screen-off and unlock. FREQUENCY_INVALID is not a key of frequencyLabels and
         * serves only as the read default.
         */
        const val FREQUENCY_SCREEN_OFF = 0
        const val FREQUENCY_UNLOCK = -1
        const val FREQUENCY_5_MINUTES = 300
        const val FREQUENCY_15_MINUTES = 900
        const val FREQUENCY_1_HOUR = 3600
        const val FREQUENCY_DEFAULT = FREQUENCY_SCREEN_OFF
        const val FREQUENCY_INVALID = -999
    }
}
