/*
 * Collects loaded pages for the detail activity while it is at least CREATED; repeatOnLifecycle
 * cancels collection below that state and restarts it on return. Each emission is cast to a
 * nullable Pair of a list and a Boolean flag, then appended and reported to the right-side
 * empty-view callback before the list is used further.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity
import com.dorbebex.pictorial.main.ui.view.BaseViewPagerHelper
import com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper
import kotlinx.coroutines.flow.Flow

private const val TAG = "PictorialDetailViewPagerHelper"

/**
 * 在 CREATED 状态下收集加载更多的数据并刷新页面
 */
internal suspend fun PictorialDetailActivity.detailInitCoroutine(
    flow: Flow<Any?>,
    helper: PictorialDetailViewPagerHelper
) =
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        flow.collect { info ->
            val mList = (info as Pair<*, *>?)?.first as List<Any>?
            val isRemove = info?.second as Boolean?
            Logger2.d(
                TAG,
                "MagazineDetailViewPagerHelper loadMoreData size:${mList?.size}, isNotify: $isRemove"
            )
            helper.appendPictorialList(mList)
            helper.emptyViewCallback.invoke(Direction.RIGHT)
            // A null or empty list ends handling here, so the adapter refresh, onLoadMoreDone and
            // image preloading are all skipped.
            if (mList.isNullOrEmpty()) return@collect

            // Posted so it runs after the view pager's current layout pass: the pages are
            // rebound when the emission asks to notify (the log's isNotify).
            if (isRemove == true) {
                val viewPager = helper.viewPager
                viewPager.post { helper.adapter?.notifyDataSetChanged() }
            }
            helper.onLoadMoreDone(Direction.RIGHT)
            BaseViewPagerHelper.preLoadImages(
                helper.detailActivity,
                mList
            )
        }
    }
