/*
 * Watches topic recycle events while the activity is started, and removes from the pager every
 * topic item whose nearest issue is marked recycled. The path runs from the lifecycle-scoped job,
 * to a collector of the manager's event flow, to a handler that switches to the main thread. From
 * there a filter scans the adapter's current items and sends one DELETED refresh containing the
 * matches.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity
import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

class PictorialPagerRecycledTopicsJob(
    private val activity: PictorialActivity,
    private val helper: PictorialViewPagerHelper,
) {

    suspend fun run() {
        // Collection stops when the activity drops below STARTED and restarts when it is started
        // again; run() itself suspends until the activity is destroyed.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            RecycleEventsCollector(helper).run()
        }
    }

    class RecycleEventsCollector(
        private val helper: PictorialViewPagerHelper,
    ) {

        suspend fun run() {
            // collectLatest cancels an unfinished handling pass when a newer event map arrives, so
            // only the latest map is guaranteed to finish.
            PictorialTopicManager.getTopicRecycleEvents().collectLatest { recycleEvents ->
                RecycleEventsHandler(helper).handle(recycleEvents)
            }
        }

        class RecycleEventsHandler(
            private val helper: PictorialViewPagerHelper,
        ) {

            /**
             * The map is only logged by size; the filter decides what is recycled by asking the
             * manager about each item again.
             */
            suspend fun handle(recycleEvents: HashMap<Int, Int>) {
                LogUtil.d("PictorialViewPagerHelper", "topic issue recycled: ${recycleEvents.size}")

                // Main is needed because the filter reads the adapter's data and refreshes the
                // view.
                withContext(Dispatchers.Main) {
                    RecycledTopicsFilter(helper).run()
                }
            }

            class RecycledTopicsFilter(
                private val helper: PictorialViewPagerHelper,
            ) {

                suspend fun run() {
                    // A missing adapter or data list gives an empty list, and the refresh below is
                    // still sent with no items.
                    val recycledPictorial = helper.pictorialAdapter?.data?.filter {
                        isRecycledTopic(it)
                    } ?: emptyList()

                    LogUtil.d("PictorialViewPagerHelper", "recycled topic pictorial size: ${recycledPictorial.size}")

                    helper.refreshPictorial(
                        PictorialRefreshMessage(RefreshDirection.DELETED, recycledPictorial)
                    )
                }

                /**
                 * Returns false for non-topic items and for topics without an issue list.
                 */
                private fun isRecycledTopic(pictorial: PictorialGroupData): Boolean {
                    if (!pictorial.isTopic) return false
                    val issues = pictorial.topicInfo?.issues ?: return false
                    // If finding the index throws, or the index is outside the list (for example
                    // -1 on an empty list), the error is logged and the item is kept.
                    val nearestIssue = runCatching {
                        val index = TopicUtils.findNearestIssueIndex(issues)
                        issues[index]
                    }.onFailure {
                        LogHelper.logError(it, StringBuilder("unable to find nearest topic issue coz: "), "TopicUtils")
                    }.getOrNull() ?: return false
                    // Only the nearest issue counts, matched by both its id and its version.
                    return PictorialTopicManager.isTopicIssueRecycled(
                        nearestIssue.id,
                        nearestIssue.version
                    )
                }
            }
        }
    }
}
