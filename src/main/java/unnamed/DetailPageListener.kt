package unnamed

import android.view.View

/**
 * What the picture detail page (PictorialDetailActivity) answers for its pager and its pages
 * (PictorialDetailViewPagerHelper keeps it): a picked group's detail or link, the page indicator,
 * the end of a load at the right end, the first picture's load, the lock-screen carousel state,
 * the close button, the slide direction towards a group, the guide and the title bar's mask.
 */
interface DetailPageListener {
    fun jumpToMagazineDetail(event: PictorialEvent)

    fun onJumpClick(event: PictorialEvent)

    fun onIndicatorChanged(index: Int, text: String?)

    fun handleOnLoadMoreEnd()

    fun onFirstImageLoadSuccess()

    fun onFirstImageLoadFailed()

    fun notifyAddToCarouselStateChanged()

    fun onCloseClick()

    fun getSlideDirection(groupId: String): SlideDirection

    fun dismissGuide()

    fun getToolbarMaskView(): View?
}
