/*
 * Collects a flow of collection lists while the activity is at least CREATED and applies each
 * emission to the activity's list adapter, video controller and load-more footer. observe runs the
 * collection inside repeatOnLifecycle, so it is cancelled when the lifecycle drops below CREATED
 * and restarted when it returns. Each value goes to CollectionDataCollector.emit, which hides the
 * loading layout, appends a non-empty list or resets the adapter, and then calls dealLoadMoreFlag
 * to set the load-more state from the view model's lastAdIndex.
 */
package unnamed

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.magazine.R
import com.dorbebex.pictorial.main.ui.activity.CollectionActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectionObserver(
    private val activity: CollectionActivity,
    private val flow: Flow<List<CollectionVo>?>,
    private val observedActivity:CollectionActivity
) {
    // 在 CREATED 状态下收集 flow，数据交给 CollectionDataCollector 处理
    suspend fun observe() {
        // Suspends until the lifecycle is destroyed; each restart passes a new collector to the
        // same flow.
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect(CollectionDataCollector(observedActivity))
        }

    }

    /**
     * The value is cast to a nullable mutable list of CollectionVo, so a null value takes the same
     * reset branch as an empty list.
     */
    class CollectionDataCollector<T>(private val activity: CollectionActivity) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            //提交最新的收藏数据至列表
            activity.binding.loadingLayout.root.setVisibility(View.GONE)
            activity.stateView.showContent()
            val list: MutableList<CollectionVo?>? = value as MutableList<CollectionVo?>?
            if (!list.isNullOrEmpty()) {
                list?.let { it1 -> activity.adapter.addData(it1) }

                // 添加数据的动作已经执行完毕，开启视频播放的处理
                val controller: CollectionVideoController = activity.videoController
                // Any failure while restarting playback is logged and swallowed, so
                // dealLoadMoreFlag still runs afterwards.
                try {
                    // catch一切可能发生的异常
                    val datas: MutableList<CollectionVo> =
                        controller.dataSupplier.invoke() as MutableList<CollectionVo>
                    Logger2.d("CollectionVideoController",
                        "onReveal data.size:" + datas.size + ",playingViewPosition:" + controller.playingPositions
                    )
                    // The player is released only when a playing position is recorded; the sync
                    // runnable then runs on the RecyclerView's UI thread 300 ms after this
                    // emission.
                    if (controller.playingPositions.isNotEmpty()) {
                        // 存在播放位置时释放播放器
                        controller.releasePlayer()
                    }
                    // 延迟300ms执行
                    val recyclerView: RecyclerView =
                        controller.recyclerViewProvider.invoke() as RecyclerView
                    recyclerView.postDelayed(
                        OnlineButtonSyncRunnable(2, controller),
                        300
                    )
                } catch (th: Throwable) {
                    ErrorLogger2.logError(
                        th,
                        StringBuilder("onReveal onFailure:"),
                        "CollectionVideoController"
                    )
                }
            } else {
                //空列表，重设
                activity.adapter.setNewData(java.util.ArrayList())
                activity.updateEmptyView()
            }
            dealLoadMoreFlag()
        }


        //根据加载更多标志更新列表的加载状态
        private fun dealLoadMoreFlag() {
            // Only -3, -2, -1 and 0 change the load-more state; any other value leaves the
            // adapter's footer as it is.
            val flag: Int = (activity.viewModel as PictorialViewModel).lastAdIndex
            Logger2.d("CollectionActivity", "dealLoadMoreFlag flag: " + flag)
            activity.stateView.showContent()
            if (activity.binding.loadingLayout.root.visibility == View.VISIBLE && flag > -2) {
                activity.binding.loadingLayout.root.visibility = View.GONE
            }
            when (flag) {
                -3 -> if (activity.adapter.data.isEmpty()) {
                    val error: String =
                        activity.getString(R.string.hn_pictorial_network_error_retry)
                    activity.showEmptyError(error)
                    activity.adapter.loadMoreComplete()
                } else {
                    activity.adapter.loadMoreFail()
                }

                -2 -> if (activity.adapter.data.isEmpty()) {
                    val error: String =
                        activity.getString(R.string.hn_pictorial_network_error_retry)
                    activity.showEmptyError(error)
                    activity.adapter.loadMoreComplete()
                } else {
                    activity.adapter.loadMoreFail()
                }

                -1 -> activity.adapter.loadMoreEnd(false)
                // 0 re-enables load-more and completes the current page.
                0 -> {
                    activity.adapter.isEnableLoadMore = true
                    activity.adapter.loadMoreComplete()
                }
            }
        }
    }

}
