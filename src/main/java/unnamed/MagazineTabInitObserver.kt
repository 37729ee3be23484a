/*
 * Rebuilds the magazine activity's channel tabs and pages whenever the view model reports a
 * channel response. observe suspends inside repeatOnLifecycle, which runs the collection while the
 * activity is at least CREATED and cancels it below that state. Each true emission produces the
 * list of enabled channels. Only if that list differs from the view model's current channels does
 * the code clear the tab widget and old pager helper, remove every attached fragment, create a new
 * TabPagerHelper and add one tab and MagazineTabFragment per channel. All of this works on
 * activity state: the binding, the view model and the tabPagerHelper field, which this code
 * replaces.
 */
package unnamed

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.main.ui.activity.MagazineTabListActivity

/**
 * Observes channel definitions and (re)initialises ViewPager tabs.
 */
internal class MagazineTabInitObserver(
    private val activity: MagazineTabListActivity,
) {

    suspend fun observe() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // False emissions are ignored, so nothing is cleared or rebuilt for them.
            activity.viewModel.channelResponded.collect { responseEnabled ->
                if (!responseEnabled) return@collect
                // Only channels whose channelEnabled entry is true are kept; a channel mapped to
                // false or absent is hidden.
                val tempList =
                    MagazineTabViewModel.channelList
                        .filter { item ->
                            activity.viewModel.channelEnabled[item.channelId] ?: false
                        }

                // Lists are compared by equality, so the same enabled channels in the same order
                // leave the UI untouched.
                if (tempList != activity.viewModel.currentChannels()) {
                    LogUtil.d("MagazineTabListActivity_TAG", "all channel response, refresh")
                    // 先清空当前tab栏
                    val subTabWidget = activity.mBinding.tabWidget
                    subTabWidget.e_3?.let {
                        it.removeAllViews()
                        subTabWidget.g = null
                        subTabWidget.f = null
                    }
                    // The view model is updated before the rebuild, so the next emission is
                    // compared against this list.
                    activity.viewModel.updateChannelList(tempList)

                    LogUtil.d("MagazineTabListActivity_TAG", "initTab")
                    // The old helper, if there is one, has its tab items cleared and init called
                    // before it is replaced below.
                    activity.tabPagerHelper?.apply {
                        // 清空元素
                        tabItems.clear()
                        // tabWidget也需要清空
                        tabWidget.e_3?.let {
                            it.removeAllViews()
                            tabWidget.g = null
                            tabWidget.f = null
                        }
                        init()
                    }
                    activity.mBinding.loadingView.visibility = View.GONE
                    activity.mBinding.viewPager.visibility = View.VISIBLE
                    // Each fragment is removed in its own transaction with
                    // commitNowAllowingStateLoss, so removal happens at once and does not throw
                    // after state has been saved.
                    val set = activity.supportFragmentManager.fragments
                    set.forEach { fragment ->
                        activity.supportFragmentManager
                            .beginTransaction()
                            .remove(fragment)
                            .commitNowAllowingStateLoss()
                    }
                    // 配置tab栏
                    activity.tabPagerHelper =
                        TabPagerHelper(activity, activity.mBinding.viewPager, activity.mBinding.tabWidget)
                    // 清空旧 ViewPager 的内部列表
                    val loadingView = activity.mBinding.loadingView
                    // l is cleared only when t() returns true, while b0 is cleared whenever it is
                    // non-null.
                    if (loadingView.t()) {
                        loadingView.l.clear()
                    }
                    loadingView.b0?.clear()
                    // The limit is one less than the channel count, so with 4 channels 3 pages on
                    // each side are kept and no page is ever destroyed.
                    val sizeValue = tempList.size - 1
                    activity.mBinding.viewPager.setOffscreenPageLimit(sizeValue)
                    tempList.forEachIndexed { index, channel ->
                        val tab =
                            if (PictorialRefresher.isChinese())
                                // Labels use zhName when isChinese is true and enName otherwise.
                                activity.mBinding.tabWidget.f(channel.zhName)
                            else
                                activity.mBinding.tabWidget.f(channel.enName)
                        val fragment = MagazineTabFragment()
                        val arg0 = android.os.Bundle()
                        arg0.putInt("type", index)
                        // The fragment's own arguments carry only the index, while the bundle
                        // passed to addTab also carries the channel and remote_type; only index 0
                        // passes true to addTab.
                        fragment.arguments = arg0
                        val bundle = android.os.Bundle()
                        bundle.putInt("type", index)
                        bundle.putParcelable("channel_bean_key", channel)
                        bundle.putString("remote_type", activity.remoteType)
                        activity.tabPagerHelper?.addTab(tab, fragment, bundle, index == 0)
                        // Background and height are set on the tab at the same index just added.
                        activity.mBinding.tabWidget.e(index).background =
                            activity.resources.getDrawable(
                                com.hihonor.magazine.R.drawable.shape_tabbar_bg,
                            )
                        activity.mBinding.tabWidget.e(index).height =
                            activity.resources.getDimensionPixelSize(
                                com.hihonor.magazine.R.dimen.dp_28,
                            )
                    }
                    val magazinePageChangeListener = MagazinePageChangeListener(activity)
                    // A new page-change listener is registered on every rebuild.
                    activity.mBinding.viewPager.g(magazinePageChangeListener)
                } else {
                    LogUtil.d(
                        "MagazineTabListActivity_TAG",
                        "all channel response, no change",
                    )
                }
            }
        }
    }
}
