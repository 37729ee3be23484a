package unnamed

import android.os.Looper
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import com.dorbebex.pictorial.biz.detail.view.PictorialChildDetailView
import com.dorbebex.pictorial.common.widget.SheetState
import com.dorbebex.pictorial.main.ui.view.BaseViewPagerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Base of the picture detail screens: the pictorial viewer over one binding [B], whose subclass
 * names the viewer's hooks in the detail page's terms (collect, delete, scroll, the title and
 * detail views, the screen-off receiver, the picture's carousel, download and detail actions).
 * The sheet's own states are the subclass's flow, so those hooks of the viewer do nothing here.
 */
abstract class BaseDetailActivity<B : ViewDataBinding>(layoutResId: Int) :
    BasePictorialActivity<BaseViewPagerHelper, B, BaseViewModel>(layoutResId) {

    /** The detail sheet's helper, made as the main viewer makes its own. */
    val detailViewHelper: PictorialDetailViewHelper by lazy {
        PictorialDetailViewHelper(
            ViewModelProvider(this)[PictorialDetailViewModel::class.java],
            ViewModelProvider(this)[PictorialTopicArticlesViewModel::class.java],
            this,
            ::isNoNeedLoadAd,
        )
    }

    abstract fun collectItem(imageId: String, isCollect: Boolean)

    abstract fun deletePictorialInfo(id: String)

    abstract fun startSmoothScroll(y: Int)

    abstract fun getTitleView(): HwTextView?

    abstract fun getDetailView(): PictorialChildDetailView?

    abstract fun updateScreenSize()

    abstract fun updateNavigationBarHeight(height: Int)

    abstract fun isDisIncItemDisClickEnabled(): Boolean

    abstract fun registerReceiver()

    abstract fun unregisterReceiver()

    abstract fun adjustStatusBar()

    abstract fun isHomePage(): Boolean

    abstract fun sourcePage(): String

    abstract fun reportSource(): String

    abstract fun showTitleToolbar()

    abstract fun refreshChildDetail()

    final override fun changeFavorState(id: String, favor: Boolean) = collectItem(id, favor)

    final override fun updateById(id: String) = deletePictorialInfo(id)

    final override fun scrollContentTo(y: Int) = startSmoothScroll(y)

    final override fun getTitleTextView(): HwTextView = checkNotNull(getTitleView())

    /** The detail view's stub sits in the shown window, so it is inflated on the main thread. */
    final override fun getChildDetailView(): PictorialChildDetailView = onMainThread { checkNotNull(getDetailView()) }

    final override fun onScreenSizeChanged() = updateScreenSize()

    final override fun onOffsetChanged(offset: Int) = updateNavigationBarHeight(offset)

    final override fun disIncItemClickEnabled(): Boolean = isDisIncItemDisClickEnabled()

    final override fun initViews() {
        adjustStatusBar()
        registerReceiver()
    }

    final override fun releaseResources() = unregisterReceiver()

    final override fun getPageType(): String = sourcePage()

    final override fun getSpId(): String = reportSource()

    final override fun getContentRootView(): View = binding.root

    final override fun onSheetExpanded() = showTitleToolbar()

    final override fun refreshData() = refreshChildDetail()

    /** A tap on the picture opens the sheet (jumpToMagazineDetail) while the sheet is idle, as on the viewers. */
    final override fun interceptClick(): Boolean = !isHomePage() && uiState != SheetState.Idle.instance

    abstract fun jumpToMagazineDetail(event: PictorialEvent)

    abstract fun removeFromLockScreenCarousel(item: PictorialPictureData?)

    abstract fun addToLockScreenCarousel(item: PictorialPictureData?, isPreset: Boolean?)

    abstract fun downloadPictorial(item: PictorialPictureData?, isCollect: Boolean?, isEdit: Boolean?, source: String?)

    final override fun openDetail(event: PictorialEvent) = jumpToMagazineDetail(event)

    override fun reportClickEvent(event: PictorialEvent) {}

    final override fun removeFromCarousel(image: PictorialPictureData?) = removeFromLockScreenCarousel(image)

    final override fun setToLockscreen(image: PictorialPictureData?, isPreset: Boolean?) = addToLockScreenCarousel(image, isPreset)

    final override fun saveToGallery(image: PictorialPictureData?, isPreset: Boolean?, isMagazine: Boolean?, supplier: String?) =
        downloadPictorial(image, isPreset, isMagazine, supplier)

    override fun onLoadPictorialsFinished() {}

    override fun relayoutViews() {}

    override fun initObservers() {}

    override fun resetSheetState() {}
}

/**
 * [block]'s value, computed on the main thread: the viewers' detail views are inflated into the shown
 * window, and BasePictorialActivity asks for one once off the main thread, ahead of its first use;
 * that call waits for the main thread.
 */
fun <T> onMainThread(block: () -> T): T =
    if (Looper.myLooper() == Looper.getMainLooper()) block() else runBlocking(Dispatchers.Main) { block() }
