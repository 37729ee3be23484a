/*
 * A single View.OnClickListener routes clicks to many handlers, chosen by an integer kind fixed at
 * construction. Each branch casts target and payload to the types it expects, so a kind paired
 * with objects of other types throws at click time, not when the listener is built. Branches 0, 2,
 * 4, 8 and 9 wrap their work in NBSActionInstrumentation enter and exit calls, while the others
 * pass the click straight to a handler on the cast objects. Any kind outside 0 to 9 falls to the
 * hotline-dialling branch.
 */
package unnamed

import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import com.hihonor.adsdk.base.api.BaseExpressAd
import com.hihonor.adsdk.base.widget.base.AdRootView
import com.hihonor.android.support.adapter.LogUpHistAdapter
import com.hihonor.android.support.adapter.base.BaseQuickAdapter
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder
import com.hihonor.android.support.logservice.bean.LogUploadLog
import com.hihonor.android.support.ui.WebViewActivity
import com.hihonor.magazine.R
import com.dorbebex.pictorial.biz.widgets.AdPrivacyStatementView
import com.dorbebex.pictorial.biz.widgets.AdPrivacyStatementView.ShowPermissionNotProvidedAction
import com.dorbebex.pictorial.biz.widgets.IssueCollectionAd10BarView
import com.dorbebex.pictorial.biz.widgets.adapter.PictorialDetailListAdapter
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

// kind selects which click handling runs; target and payload are the objects that handling works on
class DispatchClickListener(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : View.OnClickListener {

    /**
     * Fixes kind at 6 and stores the ad as target and the bar view as payload, which is the
     * pairing branch 6 casts back.
     */
    constructor(source: IssueCollectionAd10BarView, ad: BaseExpressAd) : this(6, ad, source)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                NBSActionInstrumentation.onClickEventEnter(view)
                // Here the host view is the payload and the ad is the target, the reverse of
                // branch 6's order.
                val host = payload as AdPrivacyStatementView
                Logger2.d("AdPrivacyStatementView", "permission item is click")
                // The nullable cast lets target be null; a null ad or a null permissions URL falls
                // back to an empty string, which is passed to openUrlOrFallback along with a
                // ShowPermissionNotProvidedAction for the host.
                val url = (target as BaseExpressAd?)?.permissionsUrl ?: ""
                AdPrivacyStatementView.openUrlOrFallback(host.context, url, ShowPermissionNotProvidedAction(host))
                NBSActionInstrumentation.onClickEventExit()
            }
            1 -> {
                // Branches 1, 3, 5, 6, 7 and the final else only cast and forward; each passes its
                // two objects and the clicked view to a handler named on the cast types.
                val holder = target as AdRootView
                val clickListener = payload as View.OnClickListener
                AdRootView.c(holder, clickListener, view)
            }
            2 -> {
                NBSActionInstrumentation.onClickEventEnter(view)
                val host = target as PopupWindow
                val activity = payload as BasePictorialActivity<*, *, *>
                // The popup is dismissed first, so it is closed before the report, the navigation
                // and the load-finished hook run.
                host.dismiss()
                Logger2.d("BasePictorialActivity_TAG", "onSettingItemClick")
                val holder = activity.viewPagerHelper
                val groupId = holder.currentData?.id ?: ""
                // With no current data the reported group id is an empty string, and the view type
                // argument is the text "null", because toString on a null value yields that text.
                PictorialReport.reportPictorialClick(
                    activity.getSpId(),
                    activity.getDisplayMode(),
                    groupId,
                    holder.currentResId,
                    "5",
                    holder.currentData?.viewType.toString(),
                    null
                )
                Logger2.d("BasePictorialActivity_TAG", "jump to PictorialSettingActivity")
                // The intent names this app's package and the settings activity by class name,
                // then goes to ActivityLauncher.startActivityAfterUnlock.
                val activityIntent = Intent()
                activityIntent.setPackage(activity.packageName)
                activityIntent.setClassName(activity, "com.dorbebex.pictorial.settings.ui.PictorialSettingActivity")
                ActivityLauncher.startActivityAfterUnlock(activity, activityIntent)
                // Set before the load-finished hook (NotifyLoadTimeoutCoroutine's onLoadFailed) so that
                // the screen's next exposure report sees the hidden type.
                activity.hiddenType = "105"
                activity.onLoadPictorialsFinished()
                NBSActionInstrumentation.onClickEventExit()
            }
            3 -> {
                val holder = target as BaseViewHolder
                // Only the adapter's class is checked at run time; its type arguments are erased,
                // so the cast succeeds for any BaseQuickAdapter.
                val adapter = payload as BaseQuickAdapter<Any, BaseViewHolder>
                BaseQuickAdapter.onItemViewClick(holder, adapter, view)
            }
            4 -> {
                NBSActionInstrumentation.onClickEventEnter(view)
                val holder = target as DetailAdBarView
                val listener = payload as View.OnClickListener
                // The ad bar is hidden before the listener runs, so the listener receives a view
                // that is already gone.
                holder.binding.adBarView.visibility = View.GONE
                listener.onClick(holder.binding.adBarView)
                NBSActionInstrumentation.onClickEventExit()
            }
            5 -> {
                val carousel = target as DetailAd3PictureView
                val ad = payload as DetailAd3Binding
                carousel.onMuteClicked(ad, view)
            }
            6 -> {
                val holder = payload as IssueCollectionAd10BarView
                val ad = target as BaseExpressAd
                IssueCollectionAd10BarView.onUninterestedClick(holder, ad, view)
            }
            7 -> {
                val holder = target as LogUpHistAdapter
                val itemData = payload as LogUploadLog
                LogUpHistAdapter.onDeleteClick(holder, itemData, view)
            }
            8 -> {
                NBSActionInstrumentation.onClickEventEnter(view)
                val adapter = target as PictorialDetailListAdapter
                val ad = payload as PictureItemInfo.DetailAd4ItemInfo
                // The clicked view is not passed on; the adapter's callback receives only the ad
                // item.
                adapter.adClickListener.invoke(ad)
                NBSActionInstrumentation.onClickEventExit()
            }
            9 -> {
                NBSActionInstrumentation.onClickEventEnter(view)
                val host = target as TopicIssueCollectionHeadView
                val bindData = payload as DetailData
                val topicIntent = Intent()
                topicIntent.setClassName(host.context, "com.dorbebex.pictorial.main.ui.activity.TopicHistoryIssuesActivity")
                // The topic id extra is read from host.priMeasureWidth, the same value later
                // passed to reportAccessTopicHistory.
                topicIntent.putExtra("extra_topic_id", host.priMeasureWidth)
                // The topic info is sent with its issue list emptied, and the link data list is
                // sent empty with index and cursor at 0.
                topicIntent.putExtra("magazine_link_topic_info_data", host.topicInfo?.copy(issues = emptyList()))
                topicIntent.putParcelableArrayListExtra("magazine_link_data", ArrayList())
                topicIntent.putExtra("magazine_link_data_index", 0)
                topicIntent.putExtra("magazine_link_data_cursor", 0)
                // The sp id "117" goes both into the intent and into the access report, so the
                // launched screen and the report carry the same value.
                val spId = "117"
                topicIntent.putExtra("sp_id", spId)
                val topicManager = PictorialTopicManager
                // topicId is the second element of the pair divideGroupId returns, or null when
                // the bind data has no group id.
                val topicId = bindData.groupId?.let { topicManager.divideGroupId(it) }?.second
                topicManager.reportAccessTopicHistory("103", spId, host.priMeasureWidth, topicId, host.subscribed)
                // The enter and exit animations travel in the options bundle handed to
                // ActivityLauncher2.launch with the intent.
                val options = ActivityOptions.makeCustomAnimation(
                    host.context,
                    R.anim.honor_pictorial_right_in,
                    R.anim.honor_pictorial_left_out
                )
                ActivityLauncher2.launch(
                    host.context,
                    topicIntent,
                    options.toBundle()
                )
                NBSActionInstrumentation.onClickEventExit()
            }
            else -> {
                val activity = target as WebViewActivity
                // The cast to the non-null String type throws if payload is null, so this branch
                // needs a phone number string.
                val phoneNumber = payload as String
                activity.dialHotline(phoneNumber, view)
            }
        }
    }
}
