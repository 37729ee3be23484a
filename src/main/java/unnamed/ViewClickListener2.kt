/*
 * Routes clicks from three kinds of views through one listener, chosen by type at construction.
 * The ad privacy item opens the ad's privacy agreement URL, the detail ad bar hands the click to
 * DetailAd10BarView, and the issue header's button subscribes or unsubscribes the topic. The
 * subscribe path drops quick repeat clicks using the last-click time and view id kept in
 * ClickUtil.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.hihonor.adsdk.base.api.BaseExpressAd
import com.dorbebex.pictorial.biz.widgets.AdPrivacyStatementView
import com.dorbebex.pictorial.biz.widgets.DetailAd10BarView
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity
import com.dorbebex.pictorial.main.ui.widget.PictorialChildIssueCollectionView
import com.dorbebex.pictorial.main.ui.widget.SubscriptionCallbackInvoker
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import kotlin.math.abs

/**
 * Shared click listener: type 0 opens the ad privacy statement, type 1 handles the detail ad bar,
 * any other type toggles the topic subscription from the issue header.
 */
class ViewClickListener2 : View.OnClickListener {
    /**
     * Set to 1 when built for the ad bar; otherwise it is whatever the caller passes, with 0
     * meaning the privacy item and any other value the subscribe button.
     */
    private val type: Int
    /**
     * Cast by type in onClick: an AdPrivacyStatementView for 0, a DetailAd10BarView for 1, and a
     * TopicIssueCollectionHeadView otherwise.
     */
    private val target: ViewGroup
    /**
     * Must match type: a BaseExpressAd for 1, a BaseExpressAd or null for 0, and a
     * SubscribeClickAction otherwise, or the casts throw.
     */
    private val data: Any?

    constructor(target: DetailAd10BarView, data: BaseExpressAd) {
        type = 1
        this.target = target
        this.data = data
    }

    constructor(data: Any?, layout: FrameLayout, type: Int) {
        this.type = type
        this.data = data
        target = layout
    }

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                NBSActionInstrumentation.onClickEventEnter(/* view = */ v)
                val privacyView = target as AdPrivacyStatementView
                Logger2.d("AdPrivacyStatementView", "privacy item is click")
                // A missing ad or a missing URL becomes an empty string;
                // ShowPrivacyNotProvidedAction for the privacy view is passed as the fallback.
                val url = (data as BaseExpressAd?)?.privacyAgreementUrl ?: ""
                AdPrivacyStatementView.openUrlOrFallback(
                    privacyView.context, url,
                    AdPrivacyStatementView.ShowPrivacyNotProvidedAction(privacyView)
                )
                NBSActionInstrumentation.onClickEventExit()
            }

            // Ad bar clicks are not wrapped in instrumentation hooks here and skip the
            // repeat-click check.
            1 -> DetailAd10BarView.handleAdClick(
                mView = target as DetailAd10BarView,
                baseExpressAd = data as BaseExpressAd,
                v = v
            )

            else -> {
                NBSActionInstrumentation.onClickEventEnter(/* view = */ v)
                val action = data as SubscribeClickAction
                val headerView = target as TopicIssueCollectionHeadView
                val id = v.id
                val currentTimeMillis = System.currentTimeMillis()
                // abs keeps the gap positive if the clock moved backwards. For example, a last
                // click at 1000 ms and a click now at 1500 ms give 500, which is under 700, so a
                // second tap on the same view is dropped.
                val interval = abs((currentTimeMillis - ClickUtil.lastClickTime).toDouble()).toLong()
                // Ignore repeated clicks on the same view within 700 ms
                if (ClickUtil.lastClickViewId == id && ClickUtil.lastClickTime > 0L && interval < 700L) {
                    Logger2.d("ClickUtil", "isFastDoubleClick")
                    Logger2.d("PictorialTopicIssueHeaderView", "btSetSubscribe click too fast")
                    NBSActionInstrumentation.onClickEventExit()
                } else {
                    // Recorded before the request runs. A lastClickTime of 0 counts as no earlier
                    // click, so the first tap is never dropped.
                    ClickUtil.lastClickTime = currentTimeMillis
                    ClickUtil.lastClickViewId = id
                    val isSubscribed = headerView.subscribed
                    val collectionView = action.collectionView
                    val item = action.item
                    val request = if (!isSubscribed) {
                        PictorialTopicManager::subscribeTopic
                    } else {
                        PictorialTopicManager::unsubscribeTopic
                    }
                    // The shown group (its topic) of the issue page.
                    val issue = item.data
                    // Unsubscribing asks for confirmation first (as the viewer's and the history's
                    // subscribe buttons do); subscribing runs at once.
                    if (isSubscribed) {
                        val context = collectionView.context
                        // Outside a PictorialActivity, the page id falls back to a fixed value.
                        val pageId = if (context is PictorialActivity) context.getSpId() else "115"
                        TopicUtils.showCancelSubscribeDialog(
                            pageId, "117", collectionView.topicId, collectionView.groupId,
                            issue.topicInfo?.name, collectionView.binding.root,
                            SubscriptionCallbackInvoker(collectionView, item, request)
                        )
                    } else {
                        // A null topicId is sent as -1; the result goes to SubscribeStatusCallback
                        // along with the group's topic info.
                        request.invoke(
                            collectionView.topicId ?: -1,
                            SubscribeStatusCallback(collectionView, issue.topicInfo)
                        )
                    }
                    NBSActionInstrumentation.onClickEventExit()
                }
            }
        }
    }
}

/**
 * The issue page header's subscribe button's data (ViewClickListener2's subscribe kind): the issue
 * page and the detail data of the group it shows.
 */
class SubscribeClickAction(
    val collectionView: PictorialChildIssueCollectionView,
    val item: PictorialDetailData
)
