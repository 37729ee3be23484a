/*
 * Binds a mixed list in which view type 1 shows a collected picture group and types 2 to 5 show
 * picture-text express ads: 2 and 3 as video rows, 4 and 5 as picture rows, with 3 and 5 passing a
 * vertical flag. The init block registers one layout per view type, picking between two layouts by
 * an A/B config value. convert dispatches on view type. convertPayloads handles partial updates
 * for ad rows, refreshing only the mute icon or only the media area and otherwise falling back to
 * a full convert. bindPicTextRender fills the media container with the ad's live video view when
 * the item is marked played, and with a cover image sized by getAdHeight otherwise.
 * updateLikeCount moves a group's collection count by one and rewrites its label.
 */
package com.dorbebex.pictorial.main.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.hihonor.adsdk.base.api.AdVideo
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.common.video.AdVideoSize
import com.hihonor.magazine.R
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.dorbebex.pictorial.biz.widgets.AdDownloadButton
import com.dorbebex.pictorial.biz.widgets.AdIntroductionView
import com.dorbebex.pictorial.biz.widgets.AdPrivacyStatementView
import com.dorbebex.pictorial.biz.widgets.PictorialPictureTextAdRootView
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo.TopicAd3ItemInfo
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import unnamed.AdItemClickListener
import unnamed.ConfigReader
import unnamed.ImageLoader
import unnamed.ImageRenderTask
import unnamed.LogUtil
import unnamed.PayloadType.OnMuteStateChanged
import unnamed.PayloadType.OnPlayerStateChanged
import unnamed.PicRenderTask
import unnamed.PlaceholderImages
import unnamed.SettingsClickHandler
import unnamed.TextViewUtils
import unnamed.TopicUtils
import unnamed.VideoSizeTask

/**
 * Description: AdapterForIssueList
 */
@NBSInstrumented
class PictorialIssueCollectionListAdapter(
    // The ad row's feedback close (AdItemClickListener) and its mute button (SettingsClickHandler 4).
    @JvmField val onAdItemClick: Function1<*, *>,
    @JvmField val onTopicAdClick: Function1<*, *>,
    val context: Context
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * Layouts are registered once, at construction, so the config value read here is fixed for
     * this adapter's lifetime; a later change to it only affects adapters created afterwards.
     */
    init {
        lazy { mContext }

        // view type -> (default layout, layout used when config "2" is "1")
        mapOf(
            1 to Pair(R.layout.item_pictorial_new_issue_collection_list, R.layout.item_pictorial_new_issue_collection_list),
            2 to Pair(R.layout.item_pictorial_issue_ad_4_video, R.layout.item_pictorial_issue_new_ad_4_video),
            3 to Pair(R.layout.item_pictorial_issue_new_ad_4_video, R.layout.item_pictorial_issue_new_ad_4_video),
            4 to Pair(R.layout.item_pictorial_issue_ad_4_pic, R.layout.item_pictorial_issue_new_ad_4_pic),
            5 to Pair(R.layout.item_pictorial_issue_new_ad_4_pic, R.layout.item_pictorial_issue_new_ad_4_pic),
        )
            .forEach { (viewType, layouts) ->
                addItemType(viewType, if (ConfigReader.getAbTestConfigValue("2") == "1") layouts.second else layouts.first)
            }
    }

    /**
     * Dispatch is by holder.itemViewType, not by the item's class. Each branch then checks the
     * item type and returns silently on a mismatch, and an unknown view type binds nothing.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            1 -> {
                if (item !is PictorialGroupDto) {
                    return
                }
                val ivContentPic = holder.getView<ImageView>(R.id.iv_ad_item)
                val tvContent = holder.getView<TextView>(R.id.tv_ad_content)
                val groupDto = item
                val imageUrl = groupDto.displayUrl
                ImageLoader.load((ivContentPic), imageUrl,0,0)
                holder.setText(R.id.tv_ad_title, groupDto.title)
                holder.setText(R.id.tv_ad_content, groupDto.displayDescription)
                holder.setText(R.id.tv_ad_source, groupDto.mediaDisplayName)
                val likeNum = groupDto.collectionNum
                holder.setText(
                    R.id.tv_issue_collection_my_likes,
                    TopicUtils.formatLikeCount(context, likeNum)
                )
                val callback = holder.getView<TextView>(R.id.tv_issue_collection_my_likes)
                (context as? LifecycleOwner)?.let { groupActivity ->
                    groupActivity.lifecycleScope.launch(block = ConvertCollectionLambda(groupActivity, item, this@PictorialIssueCollectionListAdapter, callback))
                }
                val tvContentTitle = holder.getView<TextView>(R.id.tv_ad_title)
                val tvSource = holder.getView<TextView>(R.id.tv_ad_source)
                TextViewUtils.adjustTextView(tvContentTitle)
                TextViewUtils.adjustTextView(tvContent)
                TextViewUtils.adjustTextView(tvSource)
                val constraintLayout = holder.getView<LinearLayout>(R.id.tv_ad_source_container)
                // measure(0, 0) passes UNSPECIFIED specs, giving each text view its unconstrained
                // height. On a holder that has already been measured, only the content view is
                // re-measured, and the title and source keep their earlier measured heights.
                if (tvContentTitle.measuredHeight != 0) {
                    tvContent.measure(0, 0)
                } else {
                    tvContentTitle.measure(0, 0)
                    tvContent.measure(0, 0)
                    tvSource.measure(0, 0)
                }
                // Worked example at 3x density: a title of 60 px, content of 40 px, source of 30
                // px, 6dp = 18 px and 16dp = 48 px sum to 196 px. That is below 88dp = 264 px, so
                // the else branch pins the source row to the card's bottom.
                val contentAllHeight = tvContentTitle.measuredHeight + tvContent.measuredHeight + tvSource.measuredHeight + context.resources.getDimensionPixelSize(R.dimen.cs_6dp) + context.resources.getDimensionPixelSize(R.dimen.cs_16dp)
                val layoutParams = constraintLayout.layoutParams
                if (layoutParams is ConstraintLayout.LayoutParams) {
                    // At or above 88dp, the source container is chained below the content text and
                    // bottomToBottom is cleared with -1 (ConstraintLayout's UNSET). Below 88dp, it
                    // is anchored to the card bottom instead. Both fields are set on every bind
                    // because a recycled holder keeps its previous params.
                    if (contentAllHeight >= context.resources.getDimensionPixelSize(R.dimen.cs_88dp)) {
                        layoutParams.bottomToBottom = -1
                        layoutParams.topToBottom = R.id.tv_ad_content
                    } else {
                        layoutParams.bottomToBottom = R.id.content_card
                        layoutParams.topToBottom = -1
                    }
                }
            }

            2 -> {
                bindAd4VideoView(holder, item, false)
            }

            3 -> {
                bindAd4VideoView(holder, item, true)
            }

            4 -> {
                bindAd4PicView(holder, item, false)
            }

            5 -> {
                bindAd4PicView(holder, item, true)
            }
        }
    }

    /**
     * For ad rows, each payload is applied in list order. A mute change only refreshes the mute
     * icon and the player's mute state. A player-state change rebuilds the media area. Any other
     * payload runs a full convert, once per such payload. Non-ad items are always fully rebound,
     * and an ad row with an empty payload list gets nothing beyond the super call.
     */
    override fun convertPayloads(
        helper: BaseViewHolder,
        item: MultiItemEntity?,
        payloads: List<Any>
    ) {
        super.convertPayloads(helper, item, payloads)
        LogUtil.d(
            "PictorialDetailListAdapter",
            "convertPayloads payloads.size:" + payloads.size
        )
        if (item == null) {
            return
        }
        if (item is TopicAd3ItemInfo) {
            payloads.forEach { payload ->
                when (payload) {
                    is OnMuteStateChanged -> {
                        LogUtil.d(
                            "PictorialDetailListAdapter",
                            "is PayloadType.OnMuteStateChanged"
                        )
                        updateMuteState(helper, item)
                    }
                    is OnPlayerStateChanged -> {
                        LogUtil.d(
                            "PictorialDetailListAdapter",
                            "is PayloadType.OnPlayerStateChanged"
                        )
                        bindPicTextRender(helper, item)
                    }
                    else -> {
                        convert(helper, item)
                    }
                }
            }
        } else {
            convert(helper, item)
        }
    }

    /**
     * Text fields fall back to empty strings when adInfo is null, so the title, company and
     * introduction are still set. The image, download button, pending flag and feedback listener
     * are wired only when adInfo exists.
     */
    fun bindAd4PicView(helper: BaseViewHolder, item: MultiItemEntity, isVer: Boolean) {

        if(item !is TopicAd3ItemInfo){
            return
        }

        val adInfo = item.adInfo
        val adId = adInfo?.adId
        val brand = adInfo?.brand ?: ""
        val title = adInfo?.title ?: ""
        val developerName = adInfo?.developerName ?: ""
        val hasVide = adInfo?.hasVideo()
        val requestId = adInfo?.requestId
        val coverUrl = adInfo?.coverUrl
        val promotionPurpose = adInfo?.promotionPurpose
        helper.getView<TextView>(R.id.tv_ad_4_title).text = brand

        LogUtil.d(
            "PictorialDetailListAdapter",
            "convert bindAd4PicView -> adId: $adId, brand: $brand, title: $title, developer: $developerName, hasVideo: $hasVide , request: $requestId, coverUrl: $coverUrl, purposeType: $promotionPurpose"
        )

        val developerTv = helper.getView<TextView>(R.id.tv_ad_company)
        // The company label shows the developer name, or the brand when the developer name is
        // empty. With a null adInfo both are empty.
        developerTv?.text = if (developerName.isNotEmpty()) developerName else brand
        val adPrivacyStatementView = helper.getView<AdPrivacyStatementView>(R.id.ad_privacy_statement)
        val adIntroductionView = helper.getView<AdIntroductionView>(R.id.ad_introduction)
        if (promotionPurpose == 0) {
            adPrivacyStatementView.visibility = View.GONE
        } else {
            adPrivacyStatementView.visibility = View.GONE
        }
        adIntroductionView.showIntroduction(title)
        val layoutPicTextRender = helper.getView<HwImageView>(if (ConfigReader.getAbTestConfigValue("2") == "1") R.id.layout_pic_text_render else R.id.layout_pic_text_render)
        // View.post queues the task on the view's message queue, so it runs after this bind
        // returns rather than inside it.
        layoutPicTextRender.post(PicRenderTask(layoutPicTextRender, this, isVer, 1))
        if (adInfo == null) {
            return
        }
        val iconUrls = adInfo.images
        if (iconUrls.isNotEmpty()) {
            // Only the first entry of images is loaded; with an empty list no image load is
            // started here.
            ImageLoader.load((layoutPicTextRender), iconUrls.first(),0,0)
        }
        val btnAdDownLoad = helper.getView<AdDownloadButton>(R.id.btn_ad_down_load)
        val pictorialPictureTextAdRootView = helper.getView<PictorialPictureTextAdRootView>(R.id.root_view)
        // The safe cast hands the root view null when adInfo is not a PictureTextExpressAd. The
        // feedback listener below uses a hard cast, so that case throws ClassCastException there.
        pictorialPictureTextAdRootView.bindPictureTextAd(adInfo as? PictureTextExpressAd, 15)
        btnAdDownLoad.setAdInfo(15, adInfo, 2)
        // A slot flag of 1 enables pending, and any other value disables it. A missing slot info
        // or a missing flag defaults to enabled.
        val isPend = AdSlotManager.getTopicBigPicAdSlotInfo()?.openLaterAdFlag?.run { this == 1 } ?: true
        pictorialPictureTextAdRootView.setSupportPending(isPend)
        val ivFeedback = helper.getView<HwImageView>(R.id.iv_feedback)
        ivFeedback.setOnClickListener(AdItemClickListener(adInfo as PictureTextExpressAd, this, item))
    }

    /**
     * Binds the same header as the picture row, then rebuilds the media container through
     * bindPicTextRender. The mute icon is visible only when the ad has video. When adInfo is null
     * the method returns before the download button, feedback listener and media area are touched.
     */
    fun bindAd4VideoView(helper: BaseViewHolder, item: MultiItemEntity, isVer: Boolean) {
        if(item !is TopicAd3ItemInfo){
            return
        }

        val adInfo = item.adInfo
        val adId = adInfo?.adId
        val brand = adInfo?.brand ?: ""
        val title = adInfo?.title ?: ""
        val developerName = adInfo?.developerName ?: ""
        val hasVide = adInfo?.hasVideo()
        val requestId = adInfo?.requestId
        val coverUrl = adInfo?.coverUrl
        val promotionPurpose = adInfo?.promotionPurpose
        helper.getView<TextView>(R.id.tv_ad_4_title).text = brand

        LogUtil.d(
            "PictorialDetailListAdapter",
            "convert bindAd4VideoView ->isPlay:" + item.isPlayed + ",isMuted:" + item.isMuted + ", adId: $adId, brand: $brand, title: $title, developer: $developerName, hasVideo: $hasVide , request: $requestId, coverUrl: $coverUrl, purposeType: $promotionPurpose"
        )

        val developerTv = helper.getView<TextView>(R.id.tv_ad_company)
        developerTv?.text = if (developerName.isNotEmpty()) developerName else brand
        val adPrivacyStatementView = helper.getView<AdPrivacyStatementView>(R.id.ad_privacy_statement)
        val adIntroductionView = helper.getView<AdIntroductionView>(R.id.ad_introduction)
        if (promotionPurpose == 0) {
            adPrivacyStatementView.visibility = View.GONE
        } else {
            adPrivacyStatementView.visibility =  View.GONE
        }
        adIntroductionView.showIntroduction(title)

        if(adInfo == null){
            return
        }
        val btnAdDownLoad = helper.getView<AdDownloadButton>(R.id.btn_ad_down_load)
        val pictorialPictureTextAdRootView = helper.getView<PictorialPictureTextAdRootView>(R.id.root_view)
        pictorialPictureTextAdRootView.bindPictureTextAd(adInfo as? PictureTextExpressAd, 15)
        btnAdDownLoad.setAdInfo(15, adInfo, 2)
        val isPend = AdSlotManager.getTopicBigPicAdSlotInfo()?.openLaterAdFlag?.run { this == 1 } ?: true
        pictorialPictureTextAdRootView.setSupportPending(isPend)
        val ivFeedback = helper.getView<HwImageView>(R.id.iv_feedback)
        ivFeedback.setOnClickListener(AdItemClickListener(adInfo as PictureTextExpressAd, this, item))

        val layout = helper.getView<FrameLayout>(R.id.layout_pic_text_render)
        // The container is emptied before the render task is queued; bindPicTextRender then adds
        // the single video or image child.
        layout.removeAllViews()
        layout.post(PicRenderTask(layout, this, isVer, 1))

        val tvMute = helper.getView<AppCompatImageView>(R.id.iv_mute)
        tvMute.setVisibility(if (adInfo.hasVideo()) View.VISIBLE else View.GONE)
        // When the item is played, bindPicTextRender calls updateMuteState again after attaching
        // the video view, so the mute state is applied to the attached player as well.
        updateMuteState(helper, item)

        bindPicTextRender(helper, item)
    }

    /**
     * The icon, the click handler and the player's mute flag are all driven by item.isMuted. A new
     * SettingsClickHandler is set on each call so it holds the currently bound item.
     */
    fun updateMuteState(helper: BaseViewHolder, item: TopicAd3ItemInfo) {
        val tvMute = helper.getView<AppCompatImageView>(R.id.iv_mute)
        tvMute.setImageResource(
            if (item.isMuted) R.drawable.icon_muted_item else R.drawable.icon_unmuted_item
        )
        tvMute.setOnClickListener(
            SettingsClickHandler(4, this, item)
        )
        val video: AdVideo? = item.adInfo?.adVideo
        // With no ad or no video, only the icon and the listener change.
        video?.setMuted(item.isMuted)
    }

    /**
     * 媒体广告
     */
    fun bindPicTextRender(
        helper: BaseViewHolder,
        item: TopicAd3ItemInfo
    ) {

        // Orientation comes from the view type (3 means vertical) rather than a parameter, so
        // payload-driven calls use the same value as a full bind of a video row.
        val isVer = helper.itemViewType == 3
        val layoutPicTextRender = helper.getView<FrameLayout>(R.id.layout_pic_text_render)
        LogUtil.d(
            "PictorialDetailListAdapter",
            "layoutPicTextRender.childCount:" + layoutPicTextRender.childCount
        )
        // Clearing first keeps at most one media child in the container, whether the previous
        // content was a video view or a cover image.
        if (layoutPicTextRender.childCount > 0) {
            layoutPicTextRender.removeAllViews()
        }
        // Hard cast: a null adInfo, or one that is not a PictureTextExpressAd, throws here.
        // Callers reach this only for TopicAd3ItemInfo rows.
        val adInfo: PictureTextExpressAd = item.adInfo as PictureTextExpressAd
        val video = adInfo.adVideo
        // Played items get the live video view. All others get a cover image, after any player
        // that is not in state 0 is released.
        if (item.isPlayed) {

            val videoSize = AdVideoSize()

            // The same AdVideoSize instance goes to the posted task and to getVideoView. The task
            // runs only after this method returns, so any size it writes arrives after the video
            // view has been created and added.
            layoutPicTextRender.post(VideoSizeTask(videoSize, layoutPicTextRender, this, isVer, 0))
            val videoView = video.getVideoView(videoSize)
            // 设置自带的封面缩放类型
            video.setVideoCoverScaleType(ImageView.ScaleType.FIT_XY)

            var parent: ViewParent? = null
            if (videoView != null) {
                parent = videoView.parent
            }
            // A view can have only one parent. The video view is detached from its previous
            // container, such as another recycled row, because addView would otherwise throw
            // IllegalStateException.
            if (parent != null) {
                LogUtil.d(
                    "PictorialDetailListAdapter",
                    "parent != null"
                )
                (parent as ViewGroup).removeView(videoView)
            }
            layoutPicTextRender.addView(videoView)

            updateMuteState(helper, item)

            // The listener is set again on every rebind, wrapping the current ad object.
            video.setVideoListener(
                ExpressAdWrapper(
                    adInfo
                )
            )
            return
        }
        // A player in state 0 is left untouched; any other state is released before the cover is
        // shown.
        if (video.playerState != 0) {
            video.releasePlayer()
        }
        val imageView = if (ConfigReader.getAbTestConfigValue("2") == "1") {
            HwImageView(mContext, null)
        } else {
            HwImageView(mContext, null)
        }
        // The render task is queued before the image is added, but it runs only after this method
        // returns, so it sees the image already in the container.
        layoutPicTextRender.post(ImageRenderTask(imageView, layoutPicTextRender, this, isVer, 1))
        layoutPicTextRender.addView(imageView)
        // TextUtils.isEmpty is true for both null and empty strings, so either case shows the
        // placeholder image instead of starting a load.
        if (TextUtils.isEmpty(item.adInfo!!.coverUrl)) {
            imageView.setImageResource(PlaceholderImages.getDefaultImage())
        } else {
            // The requested size uses the container's current measuredWidth, which is 0 if the
            // container has not been measured yet; getAdHeight then also returns 0.
            ImageLoader.load(
                imageView,
                item.adInfo!!.coverUrl,
                layoutPicTextRender.measuredWidth,
                getAdHeight(layoutPicTextRender.measuredWidth, isVer)
            )
        }
    }

    /**
     * Applies a collect toggle. true adds one and false subtracts one, with no floor, so a count
     * of 0 with false becomes -1. null only logs. The DTO's collectionNum is updated too, so a
     * later convert shows the same number. Example: 41 with true shows the formatted value of 42.
     */
    internal fun updateLikeCount(
        isCollect: Boolean?,
        likeTextView: TextView,
        item: MultiItemEntity,
        adapter: PictorialIssueCollectionListAdapter){
        // A non-null item that is not a PictorialGroupDto throws ClassCastException here.
        val menuDtoObj = item as PictorialGroupDto?
        if (isCollect == null) {
            LogUtil.d(
                "PictorialDetailListAdapter",
                "isCollect is null"
            )
        } else if (isCollect) {
            var likeCount = menuDtoObj?.collectionNum
            likeCount?.let {
                likeCount = it.plus(1)
                menuDtoObj?.collectionNum = it.plus(1)
            }
            // If collectionNum is null, the let block is skipped and the label's text is set to
            // null, leaving it empty.
            likeTextView.text = likeCount?.let { count ->
                TopicUtils.formatLikeCount(
                    adapter.context,
                    count
                )
            }
        } else {
            var likeCount = menuDtoObj?.collectionNum
            likeCount?.let {
                likeCount = it.minus(1)
                menuDtoObj?.collectionNum = it.minus(1)
            }
            likeTextView.text = likeCount?.let { count ->
                TopicUtils.formatLikeCount(
                    adapter.context,
                    count
                )
            }
        }
    }


    companion object {
        /**
         * Uses integer division, so results truncate. Width 1080 gives 1080 * 9 / 16 = 607 when
         * the flag is true, and 1080 * 16 / 9 = 1920 when it is false. A width of 0 gives 0.
         */
        fun getAdHeight(width: Int, isHor: Boolean): Int {
            LogUtil.d(
                "PictorialDetailListAdapter",
                "getAdHeight width: $width, isHor: $isHor"
            )
            return if (isHor) {
                width * 9 / 16
            } else {
                width * 16 / 9
            }
        }
    }
}
