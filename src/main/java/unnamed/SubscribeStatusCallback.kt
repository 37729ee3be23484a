/*
 * Reacts to a subscribe or unsubscribe result for a topic by updating the view's state, showing a
 * popup or toast, and reporting the action. The work runs in a coroutine on the owner's
 * lifecycleScope, and only the latest such job is kept in view.nextJob. On success,
 * topicSubscribed takes the result, and the first subscription shows a popup instead of a toast.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import com.hihonor.magazine.R
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.entities.TopicInfoVo
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity
import com.dorbebex.pictorial.main.ui.widget.PictorialChildIssueCollectionView
import kotlinx.coroutines.launch

private const val TAG = "PictorialChildIssueCollectionView"

class SubscribeStatusCallback(
    val view: PictorialChildIssueCollectionView,
    val topic: TopicInfoVo?
) : Callback2<Boolean> {
    override fun onResult(result: Result<Boolean>) {
        // Cancelling the previous job first keeps an older result from overwriting the view after
        // a newer one.
        view.nextJob?.cancel()
        val job = view.getOwner()?.lifecycleScope?.launch {
            result.fold(onSuccess = {
                DebugLogger.logBoolean("isSubscribed: ", TAG, it)
                view.topicSubscribed = it
                if (it) {
                    // The is_first_subscribe flag defaults to true, so the popup appears once,
                    // after which the flag is stored as false.
                    if (ContextUtil.get((view.binding.root as PictorialChildIssueCollectionView).context, "is_first_subscribe", true) == true) {
                        TopicUtils.showSubscribeSuccessPopup(view.binding.root as PictorialChildIssueCollectionView, topic)
                        ContextUtil.put((view.binding.root as PictorialChildIssueCollectionView).context, "is_first_subscribe", false)
                    } else {
                        ToastUtil.showToast(
                            view.resources.getDimensionPixelSize(R.dimen.dp_136),
                            view.resources.getString(
                                R.string.hn_pictorial_topics_subscribe_success_toast
                            )
                        )
                    }
                } else {
                    ToastUtil.showToast(
                        view.resources.getDimensionPixelSize(R.dimen.dp_136),
                        view.resources.getString(
                            R.string.hn_pictorial_topics_cancel_subscribe_success
                        )
                    )
                }
                view.headerView.setSubscribed(view.topicSubscribed)
            }, onFailure = {
                ToastUtil.showToast(
                    view.resources.getDimensionPixelSize(R.dimen.dp_136),
                    if (view.topicSubscribed) view.resources.getString(R.string.hn_pictorial_topics_cancel_subscribe_failed)
                    else view.resources.getString(R.string.hn_pictorial_topics_subscribe_failed)
                )
                LogUtils.appendAndLog(StringBuilder("subscribe topic failed: "), it.message, TAG)
            })

            // This runs after both branches. The button name and the boolean follow
            // topicSubscribed, so on failure they describe the unchanged state, and the success
            // flag is sent as text.
            PictorialTopicManager.reportTopicSubscription(
                if (view.context is PictorialActivity) (view.context as PictorialActivity).getPageCode() else "115",
                "117",
                "2",
                view.topicId,
                view.groupId,
                if (view.topicSubscribed) "subscribeBtn" else "cancelBtn",
                !view.topicSubscribed,
                (result.isSuccess).toString(),
            )
        }
        view.nextJob = job
        // A null job means there is no owner or scope, so nothing is updated and nextJob is
        // cleared to null.
        if (job == null) Logger2.e(TAG, "unable to update subscribe status coz scope is null")
    }
}
