/*
 * Acts both as an item-click listener for a history-issue list and as a t3 whose a() forwards
 * receiver and argument to a0.t or c0.k by kind. The click path ignores kind: it treats receiver
 * as the list adapter and argument as the owning activity, drops rapid repeat clicks via the
 * shared ClickUtil timestamps, builds the issue's group id, posts a feedback event, then launches
 * navigation in the activity's lifecycle scope.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.hihonor.hianalytics.hnha.a0
import com.hihonor.hianalytics.hnha.c0
import com.hihonor.hianalytics.hnha.k0
import com.hihonor.hianalytics.hnha.t3
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.entities.TopicInfoVo
import com.dorbebex.pictorial.main.adapter.PictorialHistoryIssueListAdapter
import com.dorbebex.pictorial.main.ui.activity.TopicHistoryIssuesActivity
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto
import com.dorbebex.pictorial.util.FeedbackManager
import kotlinx.coroutines.launch

class TopicIssueClickListener(
	@JvmField val kind: Int,
	@JvmField val receiver: Any?,
	@JvmField val argument: Any?
) : BaseQuickAdapter.OnItemClickListener, t3 {

	override fun a(): Any? {
		return when (kind) {
			// Kind 1 uses a0.t; every other kind goes to c0.k, which needs argument to be a
			// String.
			1 -> a0.t(receiver as a0, argument as k0)
			else -> c0.k(receiver as c0, argument as String)
		}
	}

	override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
		val issueAdapter = receiver as PictorialHistoryIssueListAdapter
		val activity = argument as TopicHistoryIssuesActivity
		Logger.d("TopicHistoryIssuesActivity_TAG", "issueAdapter itemClick: $position")
		// ignore a second click on the same view within 700 ms
		val viewId = view.id
		val currentTimeMillis = System.currentTimeMillis()
		// Taking the absolute difference means a clock that moved backward still counts as a short
		// interval; e.g. last click at 1000 ms and now 1500 ms gives 500, which is dropped, while
		// 1800 ms gives 800 and passes.
		val interval = Math.abs((currentTimeMillis - ClickUtil.lastClickTime).toDouble()).toLong()
		// lastClickTime > 0 lets the very first click through, since nothing has been recorded
		// yet.
		if (ClickUtil.lastClickViewId == viewId && ClickUtil.lastClickTime > 0L && interval < 700L) {
			Logger.d("ClickUtil", "isFastDoubleClick")
			Logger.d("TopicHistoryIssuesActivity_TAG", "issueAdapter click too fast")
			return
		}
		// The timestamp moves only on accepted clicks, so dropped clicks never extend the window;
		// it is also set before the item type check, so clicks on non-issue items still count.
		ClickUtil.lastClickTime = currentTimeMillis
		ClickUtil.lastClickViewId = viewId
		val issueItem = issueAdapter.getItem(position) as MultiItemEntity?
		if (issueItem !is HistoryIssueEntity) {
			return
		}
		// get issue info
		val topicIssues = activity.topicIssues
		// Indexes the activity's list with the adapter position, so both lists must keep the same
		// order; a non-TopicIssueDto entry there throws.
		val topic: TopicIssueDto = topicIssues[position] as TopicIssueDto
		// The same group id is used for both the feedback event and the navigation below.
		val groupId = PictorialTopicManager.combineGroupId(
			activity.topicId,
			topic.id,
			topic.version
		)

		// report feedback event
		with(FeedbackManager) {
			activity.lifecycleScope.postFeedback(null, groupId, 6, null, null)
		}

		Logger.d("TopicHistoryIssuesActivity_TAG", "mTopicIssues size: ${topicIssues.size}")
		val topicInfo: TopicInfoVo? = activity.topicInfo
		val scope = activity.lifecycleScope
		if (topicIssues != null) {
			try {
				val intent = Intent()
				intent.setClassName(activity, "com.dorbebex.pictorial.main.ui.activity.TopicHistoryArticleActivity")
				scope.launch {
					// The list is filtered to TopicIssueDto and copied, so the coroutine works on
					// its own list rather than the activity's.
					JumpToTopicHistoryCoroutine(ArrayList(topicIssues.filterIsInstance<TopicIssueDto>()), intent, groupId, topicInfo, position, activity).run()
				}
			} catch (e: Exception) {
				// Only exceptions thrown while building the intent or launching are caught here;
				// failures inside the launched coroutine are not.
				ErrorLogger.logException(e, StringBuilder("onItemClick go to topic history failed:"), "TopicUtils")
			}
		}
	}
}
