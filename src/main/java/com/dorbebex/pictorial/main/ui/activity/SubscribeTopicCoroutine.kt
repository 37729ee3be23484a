/*
 * Handles the outcome of a topic subscribe or unsubscribe request. On success it stores the new
 * state in the activity's isSubscribed, shows a popup for the first subscribe or a toast
 * otherwise, and rebinds the subscribe button. On failure it shows a failure toast and logs the
 * error. Either way it then reports the action with the issue at the index
 * TopicUtils.findNearestIssueIndex picks.
 */
package com.dorbebex.pictorial.main.ui.activity

import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.hihonor.magazine.R
import unnamed.DebugLogger
import unnamed.LogUtils
import unnamed.ActivityPictorialBinding
import unnamed.PictorialGroupData
import unnamed.ContextUtil
import unnamed.ToastUtil
import unnamed.TopicUtils

class SubscribeTopicCoroutine(
    private val result: Result<Boolean>,
    private val activity: PictorialActivity,
    private val item: PictorialGroupData?,
    private val extId: Int?
) {

    fun invokeSuspend() {
        if (!result.isFailure) {
            val isFollow = result.getOrNull() == true
            DebugLogger.logValue("isSubscribed: ", "PictorialActivity_TAG", isFollow)
            // The failure branch and the report below both read this stored flag.
            activity.isSubscribed = isFollow
            if (isFollow) {
                // The preference defaults to true, so the first successful subscribe shows the
                // popup and then stores false; later subscribes get a toast instead.
                if (ContextUtil.get(
                        (activity.binding as ActivityPictorialBinding).root.context,
                        "is_first_subscribe",
                        true
                    ) == true
                ) {
                    TopicUtils.showSubscribeSuccessPopup(
                        (activity.binding as ActivityPictorialBinding).root,
                        item?.topicInfo)
                    ContextUtil.put(
                        (activity.binding as ActivityPictorialBinding).root.context, "is_first_subscribe", false)
                } else {
                    ToastUtil.createToast(
                        (activity.binding as ActivityPictorialBinding).root.context.getString(
                           R.string.hn_pictorial_topics_subscribe_success_toast),
                        null).show()
                }
            } else {
                ToastUtil.createToast(
                    (activity.binding as ActivityPictorialBinding).root.context.resources.getString(
                        R.string.hn_pictorial_topics_cancel_subscribe_success
                    ),
                    null).show()
            }
            TopicUtils.bindSubscribeButton(
                (activity.binding as ActivityPictorialBinding).root.context,
                item,
                activity.topBinding)
        }
        // On failure isSubscribed is unchanged, so true means a cancel failed and false means a
        // subscribe failed.
        if (result.isFailure) {
           if (activity.isSubscribed) {
                ToastUtil.createToast(
                    activity.resources.getString(R.string.hn_pictorial_topics_cancel_subscribe_failed),
                    null).show()
            } else {
                ToastUtil.createToast(
                    activity.resources.getString(R.string.hn_pictorial_topics_subscribe_failed), null)
                        .show()
            }
            val exceptionOrNull: Throwable? = result.exceptionOrNull()
            LogUtils.appendAndLog(
                StringBuilder().append("subscribe topic failed: "),
                exceptionOrNull?.message,
                "TopicHistoryIssuesActivity_TAG")
        }

        // item must be non-null on both branches; the !! throws only after the toasts have already
        // shown.
        val listFindNearestIssueIndex: Int = TopicUtils.findNearestIssueIndex(
            item!!.topicInfo?.issues ?: emptyList())

        // getOrNull yields a null issue id when the index is outside the list. The button name and
        // negated flag follow the updated isSubscribed, e.g. a successful subscribe sends
        // subscribeBtn and false; the last value is "true" when the request succeeded.
        PictorialTopicManager.reportTopicSubscription(
            activity.getPageSource(),
            "119",
            "2",
            extId,
            item.topicInfo?.issues?.getOrNull(
                 listFindNearestIssueIndex
            )?.id,
            if (activity.isSubscribed) "subscribeBtn" else "cancelBtn",
            !activity.isSubscribed,
            (!result.isFailure).toString()
        )
    }
}
