/*
 * Binds a mixed list of collection entries: view type 1 is a group card built from a
 * PictorialGroupDto, types 2 and 3 are video ads and types 4 and 5 are picture ads, all carried as
 * PictureItemInfo.DetailAd4ItemInfo. Layouts per type are fixed at construction from the A/B value
 * "2", and the same value is read again during binding to choose avatar, description and
 * image-view variants. Full binds go through convert, while convertPayloads routes mute and
 * player-state payloads to updateMuteState and bindPicTextRender so only the media part is
 * redrawn. Ad media heights all come from getAdHeight, applied in posted callbacks after the frame
 * has been measured. Feedback taps hand the item to activity and mute taps hand it to callback.
 */
package com.dorbebex.pictorial.biz.widgets.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.common.video.AdVideoSize
import com.hihonor.magazine.R
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.dorbebex.pictorial.base.common.views.RoundedImageView
import com.dorbebex.pictorial.biz.widgets.AdDownloadButton
import com.dorbebex.pictorial.biz.widgets.AdIntroductionView
import com.dorbebex.pictorial.biz.widgets.AdPrivacyStatementView
import com.dorbebex.pictorial.biz.widgets.PictorialPictureTextAdRootView
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import com.dorbebex.pictorial.main.ui.activity.DetailAdMuteToggler
import com.dorbebex.pictorial.main.ui.activity.CollectionAdRemover
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import unnamed.ActivityUtil
import unnamed.ConfigReader
import unnamed.DisplayConfig
import unnamed.ImageLoader
import unnamed.Logger
import unnamed.PayloadType.OnMuteStateChanged
import unnamed.PayloadType.OnPlayerStateChanged
import unnamed.PictureTextVideoListener
import unnamed.PlaceholderImages
import unnamed.TextViewUtils

/**
 * Multi-type adapter whose item types are registered in init; the listener objects passed in
 * receive ad items when their feedback or mute icons are tapped.
 */
@NBSInstrumented
class PictorialCollectionListAdapter(
        activity: CollectionAdRemover,
        callback: DetailAdMuteToggler
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    /**
     * Zero means not yet computed; the first type-1 bind fills it from DisplayConfig and every
     * later type-1 row reuses that height.
     */
    var cachedImageHeight = 0
    /**
     * Invoked with the ad item when its feedback icon is tapped.
     */
    val activity: CollectionAdRemover
    /**
     * Invoked with the ad item when its mute icon is tapped.
     */
    val callback: DetailAdMuteToggler

    /**
     * Six density-independent pixels in pixels, e.g. density 3.0 gives 18f; lazy, so mContext is
     * read on first use during binding rather than at construction.
     */
    val cornerRadius: Float by lazy {
        6f * mContext.resources.displayMetrics.density
    }

    /**
     * Payloads are handled one by one in list order, so an ad item with a mute and a player
     * payload gets both updates; any other payload on an ad item, and any item that is not an ad,
     * falls back to a full convert.
     */
    public override fun convertPayloads(holder: BaseViewHolder, item: MultiItemEntity?, payloads: MutableList<Any>) {
        super.convertPayloads(holder, item, payloads)
        Logger.d(
            "PictorialCompilationListAdapter",
            "convertPayloads payloads.size:${payloads.size}"
        )
        // A null item is logged and then ignored.
        item ?: return
        if (item is PictureItemInfo.DetailAd4ItemInfo) {
            payloads.forEach {
                when (it) {
                    is OnMuteStateChanged -> {
                        Logger.d("PictorialCompilationListAdapter", "OnMuteStateChanged")
                        updateMuteState(holder, item)
                    }
                    is OnPlayerStateChanged -> {
                        Logger.d("PictorialCompilationListAdapter", "OnPlayerStateChanged")
                        bindPicTextRender(holder, item)
                    }
                    else -> convert(holder, item)
                }
            }
        } else {
            convert(holder, item)
        }
    }

    /**
     * Binds a picture ad row (types 4 and 5): the title view shows the brand, the ad title goes to
     * the introduction view, and the media frame is sized with isSingle as the landscape flag.
     */
    fun bindAd4PicView(holder: BaseViewHolder, item: MultiItemEntity?, isSingle: Boolean) {
        if (item !is PictureItemInfo.DetailAd4ItemInfo) {
            return
        }
        val adPicTextInfo = item.adInfo
        val brand = adPicTextInfo?.brand.orEmpty()
        val title = adPicTextInfo?.title.orEmpty()
        val developer = adPicTextInfo?.developerName.orEmpty()
        val purposeType = adPicTextInfo?.promotionPurpose
        holder.getView<HwTextView>(R.id.tv_ad_4_title).text = brand
        Logger.d(
            "PictorialCompilationListAdapter",
            "convert bindAd4PicView -> adId: " + adPicTextInfo?.adId +
                    ", brand: " + brand +
                    ", title: " + title +
                    ", developer: " + developer +
                    ", hasVideo: " + adPicTextInfo?.hasVideo() +
                    " , request: " + adPicTextInfo?.requestId +
                    ", coverUrl: " + adPicTextInfo?.coverUrl +
                    ", purposeType: " + purposeType
        )
        val tvCompany: HwTextView? = holder.getView(R.id.tv_ad_company)
        // Falls back to the brand when the developer name is empty, so a missing developer still
        // shows a name.
        tvCompany?.text = developer.ifEmpty { brand }
        val privacyStatement: AdPrivacyStatementView = holder.getView(R.id.ad_privacy_statement)
        val introduction: AdIntroductionView = holder.getView(R.id.ad_introduction)
        // The privacy statement is shown only when promotionPurpose is exactly 0; a null ad info
        // gives a null purpose and hides it.
        if (purposeType == 0) {
            privacyStatement.visibility = View.VISIBLE
            privacyStatement.bindAdInfo(adPicTextInfo, false)
        } else {
            privacyStatement.visibility = View.GONE
        }
        introduction.showIntroduction(title)

        val picTextRender: HwImageView
        if (ConfigReader.getAbTestConfigValue("2") == "1") {
            picTextRender = holder.getView(R.id.layout_pic_text_render)
        } else {
            picTextRender = holder.getView(R.id.layout_pic_text_render)
        }
        // Posted so measuredWidth is read after layout; e.g. width 900 gives 506 when isSingle is
        // true and 1600 when false.
        picTextRender.post {
            picTextRender.layoutParams.height = getAdHeight(picTextRender.measuredWidth, isSingle)
            picTextRender.requestLayout()
        }
        // Without ad data the text fields stay bound to empty strings and the image, buttons and
        // feedback are not rebound.
        if (adPicTextInfo == null) return
        val images = adPicTextInfo.images!!
        // Only the first image is loaded; an empty list starts no load.
        if (images.isNotEmpty()) {
            ImageLoader.load(picTextRender, images.first(), 0, 0)
        }
        val btnAdDownload: AdDownloadButton = holder.getView(R.id.btn_ad_down_load)
        val rootView: PictorialPictureTextAdRootView = holder.getView(R.id.root_view)
        // The safe cast passes null when the ad is not a PictureTextExpressAd.
        rootView.bindPictureTextAd(adPicTextInfo as? PictureTextExpressAd, 13)
        btnAdDownload.setAdInfo(
            13,
            adPicTextInfo,
            2
        )
        // Pending support is enabled when no slot info is available, its flag is null, or the flag
        // equals 1.
        val openLaterAdFlag = AdSlotManager.getAvailableDetailFlowAdSlotInfo()?.openLaterAdFlag
        rootView.setSupportPending(openLaterAdFlag == null || openLaterAdFlag == 1)
        val adFeedback: HwImageView = holder.getView(R.id.iv_feedback)
        adFeedback.setColorFilter(Color.WHITE)
        // Re-set on every bind so a recycled row always reports its current item.
        adFeedback.setOnClickListener {
            activity.invoke(item)
        }
    }

    /**
     * Binds a video ad row (types 2 and 3) with the same header fields as the picture row, then
     * empties the media frame and fills it through bindPicTextRender.
     */
    fun bindAd4VideoView(holder: BaseViewHolder, item: MultiItemEntity?, isSingle: Boolean) {
        if (item !is PictureItemInfo.DetailAd4ItemInfo) {
            return
        }
        val ad4VideoItemInfo = item
        val adPicTextInfo = ad4VideoItemInfo.adInfo
        val brand = adPicTextInfo?.brand.orEmpty()
        val title = adPicTextInfo?.title.orEmpty()
        val developer = adPicTextInfo?.developerName.orEmpty()
        val purposeType = adPicTextInfo?.promotionPurpose
        holder.getView<HwTextView>(R.id.tv_ad_4_title).text = brand
        Logger.d(
            "PictorialCompilationListAdapter",
            "convert bindAd4VideoView ->isPlay:" + ad4VideoItemInfo.isPlayed + ",isMuted:" + ad4VideoItemInfo.isMuted + ", " +
                    "adId: " + adPicTextInfo?.adId +
                    ", brand: " + brand +
                    ", title: " + title +
                    ", developer: " + developer +
                    ", hasVideo: " + adPicTextInfo?.hasVideo() +
                    " , request: " + adPicTextInfo?.requestId +
                    ", coverUrl: " + adPicTextInfo?.coverUrl +
                    ", purposeType: " + purposeType
        )
        val tvCompany: HwTextView? = holder.getView(R.id.tv_ad_company)
        tvCompany?.text = developer.ifEmpty { brand }
        val privacyStatement: AdPrivacyStatementView = holder.getView(R.id.ad_privacy_statement)
        val introduction: AdIntroductionView = holder.getView(R.id.ad_introduction)
        if (purposeType == 0) {
            privacyStatement.visibility = View.VISIBLE
            privacyStatement.bindAdInfo(adPicTextInfo, false)
        } else {
            privacyStatement.visibility = View.GONE
        }
        introduction.showIntroduction(title)
        // Returns before the media frame is cleared and before mute and media rebinding.
        if (adPicTextInfo == null) return
        val btnAdDownload: AdDownloadButton = holder.getView(R.id.btn_ad_down_load)
        val rootView: PictorialPictureTextAdRootView = holder.getView(R.id.root_view)
        rootView.bindPictureTextAd(adPicTextInfo as? PictureTextExpressAd, 13)
        btnAdDownload.setAdInfo(
            13,
            adPicTextInfo,
            2
        )
        val openLaterAdFlag = AdSlotManager.getAvailableDetailFlowAdSlotInfo()?.openLaterAdFlag
        rootView.setSupportPending(openLaterAdFlag == null || openLaterAdFlag == 1)
        val adFeedback: HwImageView = holder.getView(R.id.iv_feedback)
        adFeedback.setColorFilter(Color.WHITE)
        adFeedback.setOnClickListener {
            activity.invoke(item)
        }
        // Cleared before resizing; bindPicTextRender then adds exactly one child, either the video
        // view or a cover image.
        val layoutPicTextRender: FrameLayout = holder.getView(R.id.layout_pic_text_render)
        layoutPicTextRender.removeAllViews()
        layoutPicTextRender.post {
            layoutPicTextRender.layoutParams.height = getAdHeight(layoutPicTextRender.measuredWidth, isSingle)
            layoutPicTextRender.requestLayout()
        }
        val ivMute: AppCompatImageView = holder.getView(R.id.iv_mute)
        // The mute icon is visible only when the ad has a video.
        ivMute.visibility = if (adPicTextInfo.hasVideo()) View.VISIBLE else View.GONE
        // Runs before bindPicTextRender; for a played item the mute state is applied again once
        // the video view is attached.
        updateMuteState(holder, ad4VideoItemInfo)
        bindPicTextRender(holder, ad4VideoItemInfo)
    }

    /**
     * Dispatches on view type: 1 is the group card, 2 and 4 pass false and 3 and 5 pass true as
     * the landscape flag; any other type binds nothing.
     */
    public override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            1 -> {
                if (item !is PictorialGroupDto) {
                    return
                }
                val ivAdItem: ImageView = holder.getView(R.id.iv_ad_item)
                val tvAdContent: TextView = holder.getView(R.id.tv_ad_content)

                val params: ViewGroup.LayoutParams = ivAdItem.layoutParams

                val context: Context = holder.itemView.context

                // Computed lazily on first bind because it needs a Context from the item view.
                if (cachedImageHeight == 0) {
                    cachedImageHeight = DisplayConfig.getImageHeight(context)
                }

                params.height = cachedImageHeight

                // Large screens fix the content to two lines; otherwise it may take zero to three
                // lines.
                if (ActivityUtil.isLargeScreen()) {
                    tvAdContent.setLines(2)
                } else {
                    tvAdContent.setMinLines(0)
                    tvAdContent.setMaxLines(3)
                }

                ImageLoader.load(ivAdItem, item.displayUrl, 0, 0)
                holder.setText(R.id.tv_ad_title, item.title)
                holder.setText(R.id.tv_ad_content, item.displayDescription)
                holder.setText(R.id.tv_ad_source, item.mediaDisplayName)
                // Under the new layout the media avatar is loaded with the head drawable as
                // fallback; under the classic layout the content view is instead hidden when the
                // description is empty.
                if (ConfigReader.getAbTestConfigValue("2") == "1"){
                    val mediaAvatar: RoundedImageView? = holder.getView(R.id.iv_media_avatar)
                    if (mediaAvatar != null) {
                        ImageLoader.loadWithFallback(
                            mediaAvatar,
                            item.mediaIconUrl,
                            0,
                            0,
                            R.drawable.pictorial_head_filled,
                            null,
                            R.drawable.pictorial_head_filled,
                            32726
                        )
                    }
                }else{
                    tvAdContent.visibility =
                        if (item.displayDescription.isNotEmpty()) View.VISIBLE else View.GONE
                }
                TextViewUtils.adjustTextView(holder.getView(R.id.tv_ad_title))
                TextViewUtils.adjustTextView(tvAdContent)
                TextViewUtils.adjustTextView(holder.getView(R.id.tv_ad_source))
            }

            // False gives a tall 16:9 portrait frame (height = width × 16 / 9).
            2 -> bindAd4VideoView(holder, item, false)
            // True gives a 9:16 landscape frame (height = width × 9 / 16).
            3 -> bindAd4VideoView(holder, item, true)

            4 -> bindAd4PicView(holder, item, false)
            5 -> bindAd4PicView(holder, item, true)
        }
    }

    /**
     * Syncs the mute icon with the item's isMuted flag, wires the icon to callback, and pushes the
     * flag to the player when one has been started.
     */
    fun updateMuteState(
        holder: BaseViewHolder,
        adInfo: PictureItemInfo.DetailAd4ItemInfo
    ) {
        val ivMute: AppCompatImageView = holder.getView(R.id.iv_mute)
        val ivResId: Int = if (adInfo.isMuted) {
            R.drawable.icon_muted_item
        } else {
            R.drawable.icon_unmuted_item
        }
        // The drawable always follows the item flag, so toggling it elsewhere and sending an
        // OnMuteStateChanged payload refreshes the icon.
        ivMute.setImageResource(ivResId)
        ivMute.setOnClickListener {
            callback.invoke(adInfo)
        }
        // player state 0: the video player has not been started yet
        if (adInfo.adInfo?.adVideo?.playerState == 0) {
            return
        }
        // Applies the same flag to the player so the audio matches the icon.
        adInfo.adInfo?.adVideo?.setMuted(adInfo.isMuted)
    }

    /**
     * Rebuilds the media frame of a video row: a played item gets the ad's video view, an unplayed
     * one gets a cover image after its player is released.
     */
    fun bindPicTextRender(holder: BaseViewHolder, adInfo: PictureItemInfo.DetailAd4ItemInfo) {
        // Only type 3 counts as landscape here, so type 2 rows get the 16:9 portrait height.
        val isHor = holder.itemViewType == 3
        val layoutPicTextRender = holder.getView<FrameLayout>(R.id.layout_pic_text_render)
        Logger.d(
            "PictorialCompilationListAdapter",
            "layoutPicTextRender.childCount:" + layoutPicTextRender.childCount
        )
        // Ensures the frame holds at most one media child after this call.
        if (layoutPicTextRender.childCount != 0) {
            layoutPicTextRender.removeAllViews()
        }
        // Requires ad data; the bindAd4VideoView path has already returned when it is null.
        val adPicTextInfo = adInfo.adInfo!!
        val adVideo = adPicTextInfo.adVideo
        // isPlayed selects video playback over the static cover.
        if (adInfo.isPlayed) {
            val adVideoSize = AdVideoSize()
            layoutPicTextRender.post {
                val width = layoutPicTextRender.measuredWidth
                val height = getAdHeight(width, isHor)
                adVideoSize.width = width
                adVideoSize.height = height
            }
            val videoView = adVideo.getVideoView(adVideoSize)
            adVideo.setVideoCoverScaleType(ImageView.ScaleType.FIT_XY)

            // A recycled video view can still be attached to another row's frame, and Android's
            // addView throws if the child already has a parent, so it is detached first.
            val parent = videoView?.parent
            if (parent != null) {
                Logger.d("PictorialCompilationListAdapter", "parent != null")
                (parent as ViewGroup).removeView(videoView)
            }

            layoutPicTextRender.addView(videoView)
            // Re-applied now that the video view is attached, so a started player picks up the
            // current mute flag.
            updateMuteState(holder, adInfo)
            val adPicTextInfo = adInfo.adInfo as PictureTextExpressAd
            // A new listener is set on each bind, replacing the previous one for this ad.
            adVideo.setVideoListener(AdVideoListener(adPicTextInfo))
        } else {
            // Player state 0 means not started, so only a started player is released when falling
            // back to the cover.
            if (adVideo.playerState != 0) {
                adVideo.releasePlayer()
            }
            // A/B value "1" uses a plain image view; otherwise a rounded view with cornerRadius.
            val widgetImageView: HwImageView
            if (ConfigReader.getAbTestConfigValue("2") == "1") {
                widgetImageView = HwImageView(mContext, null)
            } else {
                val roundedImageView = RoundedImageView(mContext, null)
                widgetImageView = roundedImageView
                roundedImageView.setCornerRadius(cornerRadius)
            }

            // Runs after addView below has given the image default layout params, so layoutParams
            // is non-null when the size is written.
            layoutPicTextRender.post {
                val width: Int = layoutPicTextRender.measuredWidth
                val height: Int = getAdHeight(width, isHor)
                widgetImageView.layoutParams.width = width
                widgetImageView.layoutParams.height = height
            }

            layoutPicTextRender.addView(widgetImageView)
            val adPicTextInfo = adInfo.adInfo!!
            // A null or empty cover URL shows the default placeholder instead of starting a load.
            if (TextUtils.isEmpty(adPicTextInfo.coverUrl)) {
                widgetImageView.setImageResource(PlaceholderImages.getDefaultImage())
            } else {
                val adPicTextInfo = adInfo.adInfo!!
                ImageLoader.load(
                    widgetImageView,
                    adPicTextInfo.coverUrl,
                    layoutPicTextRender.measuredWidth,
                    getAdHeight(layoutPicTextRender.measuredWidth, isHor)
                )
            }
        }
    }

    /**
     * Adds no behaviour; it only hands the ad to PictureTextVideoListener.
     */
    class AdVideoListener(adPicTextInfo: PictureTextExpressAd) :
        PictureTextVideoListener(adPicTextInfo)

    companion object {
        @JvmStatic
        fun getAdHeight(width: Int, isHor: Boolean): Int {
            Logger.d(
                "PictorialCompilationListAdapter",
                "getAdHeight width: " + width + ", isHor: " + isHor
            )
            return if (isHor) width * 9 / 16 else width * 16 / 9
        }
    }

    /**
     * The A/B value is read once here, so the layout for each view type stays fixed for this
     * adapter even though binding reads the value again on every bind.
     */
    init {
        this.activity = activity
        this.callback = callback
        // Each type maps to a (classic, new) layout pair; types 2 and 3 share the video layouts
        // and types 4 and 5 the picture layouts, differing only in the landscape flag.
        val layoutResMap = mapOf(
            1 to (R.layout.item_magazine_details_ad_list to  R.layout.item_magazine_new_details_ad_list),
            2 to (R.layout.item_magazine_details_ad_4_video to  R.layout.item_magazine_new_details_ad_4_video),
            3 to (R.layout.item_magazine_details_ad_4_video to  R.layout.item_magazine_new_details_ad_4_video),
            4 to (R.layout.item_magazine_details_ad_4_pic to  R.layout.item_magazine_new_details_ad_4_pic),
            5 to (R.layout.item_magazine_details_ad_4_pic to  R.layout.item_magazine_new_details_ad_4_pic)
        )
        layoutResMap.forEach { (itemType, layoutResFirstSecond) ->
            val hcRes: Int
            // "1" selects the new detail layouts, anything else the classic ones
            if (ConfigReader.getAbTestConfigValue("2") == "1"){
                hcRes = layoutResFirstSecond.second
            }else{
                hcRes = layoutResFirstSecond.first
            }
            // Registers the chosen layout so the base adapter inflates it for rows of this type.
            addItemType(itemType, hcRes)
        }
    }
}
