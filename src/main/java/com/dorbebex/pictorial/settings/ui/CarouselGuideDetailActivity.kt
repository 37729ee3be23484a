/*
 * Shows a list of pictures passed in the launching intent, both as a horizontal thumbnail list and
 * as a ViewPager2, and feeds both the same list and start position. The action button shows
 * whether the current picture is chosen, taken from checkedStates or else from the picture's
 * cache. Adding a picture goes through AddToLockScreenHandler. On back, the current page and the
 * pager's list go back to the caller as the result.
 */
package com.dorbebex.pictorial.settings.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.hihonor.magazine.R
import kotlinx.coroutines.launch
import unnamed.ActivityCarouselDetailGuideBinding
import unnamed.AddToLockScreenHandler
import unnamed.BaseActivity2
import unnamed.CarouselGuideAdapter
import unnamed.CarouselGuideLoadCoroutine
import unnamed.CarouselGuidePagerAdapter
import unnamed.CarouselViewModel
import unnamed.ClickAction
import unnamed.ColorResolver
import kotlinx.coroutines.CoroutineScope
import unnamed.FeatureFlags
import unnamed.GalleryDataCallback
import unnamed.ItemClickListener
import unnamed.observeCarouselImages
import unnamed.LoadPictorialSettingsCoroutine
import unnamed.LogUtil
import unnamed.MultiClickListener
import unnamed.PageSelectedCallback
import unnamed.PagerDataCallback
import unnamed.PictorialPictureData
import unnamed.PictorialSettings
import unnamed.StatusBarUtils
import unnamed.ViewClickListener

/**
 * 引导页面二页面详情页
 */
class CarouselGuideDetailActivity : BaseActivity2<ActivityCarouselDetailGuideBinding, CarouselGuideViewModel>() {

    /**
     * Only addCarouselItem uses it, and it passes its arguments through unchanged.
     */
    val downloader = AddToLockScreenHandler()

    val TAG = "CarouselGuideDetailActivity"

    /**
     * Created on first access; onCreate attaches it to the horizontal thumbnail list.
     */
    val adapter: CarouselGuideAdapter by lazy {
        CarouselGuideAdapter()
    }

    val pagerAdapter: CarouselGuidePagerAdapter by lazy { CarouselGuidePagerAdapter() }

    override fun createViewModel(): CarouselGuideViewModel {
        return ViewModelProvider(this)[CarouselGuideViewModel::class.java]
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_carousel_detail_guide
    }

    /**
     * False until onCreate sets it to the inverse of PictorialSettings.isAutoPlayDisabled().
     */
    var isAutoPlayEnabled = false



    fun addCarouselItem(
        coroutineScope: CoroutineScope,
        mContext: Context,
        id: String,
        imagePath: String,
        isVideoSupported: Boolean
    ) {
        downloader.handleAddToLockScreen(
            coroutineScope,
            mContext,
            id,
            imagePath,
            isVideoSupported
        )
    }

    /**
     * Stays empty unless onCreate finds a non-empty list in the intent extras; in that case it is
     * replaced with a copy of that list.
     */
    var pictures = ArrayList<PictorialPictureData>()

    val carouselViewModel: CarouselViewModel by lazy {
        ViewModelProvider(this)[CarouselViewModel::class.java]
    }

    /**
     * Holds an explicit checked state per page index, and an entry here wins over the cache lookup
     * in updateButtonState. onCreate clears it after the first button update.
     */
    val checkedStates = LinkedHashMap<Int, Boolean>()

    fun updateButtonState(currentItem: Int) {
        // With no entry, this falls back to existsInCache(), and an index past the end of the list
        // gives false. Example: with an empty map, three pictures and item 5, the result is false,
        // so the blue add button shows.
        val isChecked = checkedStates[currentItem]
            ?: (pictures.getOrNull(currentItem)?.existsInCache() ?: false)
        val button = binding.actionButton

        if (isChecked) {
            button.setBackgroundResource(R.drawable.shape_ad_down_load_bg_small)
            button.text = getString(R.string.hn_pictorial_guide_cancel_button)
        } else {
            button.setBackgroundResource(R.drawable.btn_bg_blue)
            button.text = getString(R.string.hn_pictorial_add_to_lock_screen_carousel)
        }
    }

    class PageChangeListener : ViewPager2.OnPageChangeCallback()

    fun onPageSelected(position: Int) {
    }

    override fun onBackPressed() {
        val intent = Intent()
        val bundle = Bundle()
        // The caller gets the page index under "pos" and a copy of the pager's current list under
        // "list".
        bundle.putInt("pos", binding.viewPager.currentItem)
        bundle.putSerializable("list", ArrayList(pagerAdapter.currentList))
        intent.putExtras(bundle)
        setResult(RESULT_OK, intent)
        finish()
        // Called after finish() so that this exit animation replaces the default one.
        overridePendingTransition(0, R.anim.honor_pictorial_left_out)
        super.onBackPressed()
    }

    companion object{
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so DEFAULT_INDEX only applies when there are
        // no extras at all.
        var pos = intent?.extras?.getInt("pos") ?: DEFAULT_INDEX
        try {
            // A missing or non-list extra gives null and leaves pictures empty. If reading throws,
            // a CarouselGuideLoadCoroutine is launched instead.
            val dataList = intent?.extras?.getSerializable("list") as? ArrayList<*>
            LogUtil.d(TAG, "onNewIntent dataList=$dataList")
            if (!dataList.isNullOrEmpty()) {
                pictures = ArrayList(dataList as MutableList<PictorialPictureData>)
            }
        }catch (e: Exception){
            LogUtil.e(TAG, "onNewIntent data error $e")
            lifecycleScope.launch(block = CarouselGuideLoadCoroutine(this@CarouselGuideDetailActivity))
        }

        LogUtil.d(TAG, "onCreate pos=$pos")
        setActionBar(binding.toolbar)
        actionBar?.title = ""
        binding.toolbar.apply {
            if (FeatureFlags.useCustomBackIcon) {
                navigationIcon = ContextCompat.getDrawable(
                    this@CarouselGuideDetailActivity,
                    R.drawable.toolbar_back_icon
                )
            }
            navigationIcon?.setTint(ColorResolver.instance.getColor(this@CarouselGuideDetailActivity, R.color.hn_pictorial_back_nav_color2_dark))
            // Navigation clicks go to ClickAction with argument 4, in the same pattern as the
            // action button's ViewClickListener with 2.
            setNavigationOnClickListener(ClickAction(4, this@CarouselGuideDetailActivity))
        }
        // Lets content draw under a transparent status bar, with the system bar colour picked by
        // dark mode.
        window.apply {
            this.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            this.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.decorView.apply {
                this.systemUiVisibility = this.systemUiVisibility.or(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
            }
            this.statusBarColor = Color.TRANSPARENT
            if (StatusBarUtils.isDarkMode(this@CarouselGuideDetailActivity) ){
                StatusBarUtils.setSystemBarColor(
                    this@CarouselGuideDetailActivity,
                    ColorResolver.instance.getColor(this@CarouselGuideDetailActivity, R.color.webview_mask_end_color)
                )
            } else {
                StatusBarUtils.setSystemBarColor(
                    this@CarouselGuideDetailActivity,
                    ColorResolver.instance.getColor(this@CarouselGuideDetailActivity, R.color.magic_mask_regular)
                )
            }
        }


        binding.recyclerView.apply {
            adapter = this@CarouselGuideDetailActivity.adapter
            layoutManager = LinearLayoutManager(this@CarouselGuideDetailActivity, LinearLayoutManager.HORIZONTAL, false)
        }
        binding.viewPager.apply {
            adapter = pagerAdapter
        }
        // Page changes reach this activity through PageSelectedCallback.
        binding.viewPager.registerOnPageChangeCallback(PageSelectedCallback(this))

        adapter.onItemClickListener = ItemClickListener(this);
        // Runs before any list is submitted, so it reflects the pager's initial item.
        updateButtonState(binding.viewPager.currentItem)
        binding.actionButton.setOnClickListener(ViewClickListener(2, this))

        checkedStates.clear()


        if (!pictures.isNullOrEmpty()){
            LogUtil.d(TAG, "firstNonEmptyPictures: ${pictures.size}, data is $pictures")

            // pos indexes pictures directly and must be in range. Both branches submit the same
            // list with the same callbacks; only the kind of data differs.
            if (pictures[pos].imageUrl.isEmpty() && pictures[pos].path.isNotEmpty()) {
                // 已经下载过的数据（仅id path）
                var tempData = pictures
                adapter.submitList(tempData, GalleryDataCallback(this, pos))
                pagerAdapter.submitList(tempData, PagerDataCallback(this, pos))
            } else {
                // 有远程数据
                var tempDatas = pictures
                adapter.submitList(tempDatas, GalleryDataCallback(this, pos))
                pagerAdapter.submitList(tempDatas, PagerDataCallback(this, pos))
            }
        }

        // The flag is read synchronously here, and then LoadPictorialSettingsCoroutine runs on the
        // lifecycle scope.
        isAutoPlayEnabled = !PictorialSettings.isAutoPlayDisabled()
        lifecycleScope.launch(block = LoadPictorialSettingsCoroutine(this@CarouselGuideDetailActivity))

        // Collection of the view model's state flow is tied to the activity's lifecycle scope and
        // ends with it.
        lifecycleScope.launch {
            observeCarouselImages(viewModel.stateFlow)
        }

        // Window insets on the root view go to MultiClickListener.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            MultiClickListener(2, this@CarouselGuideDetailActivity)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.viewPager.unregisterOnPageChangeCallback(PageChangeListener())
    }

}
