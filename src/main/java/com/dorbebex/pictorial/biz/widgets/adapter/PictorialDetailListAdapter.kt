/*
 * Binds a detail-page list of six item types: a content card (type 1), vertical and horizontal
 * picture-text ads with video (2, 3), the same ads as still images (4, 5), and game ads (6). The
 * constructor picks a layout for each type once, based on an A/B config value. convert then routes
 * each row to a binder by view type. convertPayloads does partial refreshes for DetailAd4ItemInfo
 * rows: a mute payload re-applies only the mute state, a player-state payload rebuilds only the
 * media frame, and any other payload rebinds the whole row. State lives on the items themselves
 * (isMuted, isPlayed) and in the shared adHeight cache, so recycled holders are rebuilt from the
 * item each time.
 */
package com.dorbebex.pictorial.biz.widgets.adapter

import android.content.Context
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
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW
import com.hihonor.gamecenter.attributionsdk.base.download.ExtraInfo
import com.hihonor.magazine.R
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.dorbebex.pictorial.base.common.views.RoundedImageView
import com.dorbebex.pictorial.biz.widgets.AdDownloadButton
import com.dorbebex.pictorial.biz.widgets.AdIntroductionView
import com.dorbebex.pictorial.biz.widgets.AdPrivacyStatementView
import com.dorbebex.pictorial.biz.widgets.DetailGameAdDownloadButton
import com.dorbebex.pictorial.biz.widgets.PictorialPictureTextAdRootView
import com.dorbebex.pictorial.biz.widgets.SelfRenderConstraintLayout
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import android.app.Activity
import unnamed.ActivityUtil
import unnamed.AdapterItemClickListener
import unnamed.AdRenderRunnable
import unnamed.ConfigReader
import unnamed.DispatchingClickListener
import unnamed.DispatchRunnable
import unnamed.GameItemClickHandler
import unnamed.Logger2
import unnamed.PayloadType.OnMuteStateChanged
import unnamed.PayloadType.OnPlayerStateChanged
import unnamed.DisplayConfig
import unnamed.LogUtils
import unnamed.PlaceholderImages
import unnamed.ellipsize
import unnamed.loadImageWithOptions
import com.dorbebex.pictorial.main.adapter.ExpressAdWrapper

/**
 * The three callbacks are public properties of the adapter. The list is created with null data, so
 * it starts empty until data is supplied.
 */
class PictorialDetailListAdapter(val onAdClose: (MultiItemEntity) -> Unit,
                                 val onItemClick: GameItemClickHandler,
                                 val adClickListener: (PictureItemInfo.DetailAd4ItemInfo) -> Unit) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * Image height for type-1 rows, where 0 means not yet computed. The first type-1 bind fills it
     * from DisplayConfig, and every later type-1 row reuses that value. It is internal, so code
     * elsewhere in the module can set it or reset it to 0 to force a recompute.
     */
    internal var adHeight: Int = 0
    /**
     * Lazy, so the dimension is read only on first use in bindPicTextRender, by which point
     * mContext is in use for binding. The value is truncated to Int and later turned back into a
     * float, so a dimension of 12.5 px becomes a 12 px radius.
     */
    private val cornerRadius: Number by lazy {
            mContext.resources.getDimension(R.dimen.magic_corner_radius_grid).toInt()
    }
    /**
     * The A/B value is read once per entry when the adapter is built, so changing the config later
     * does not change the layouts of an existing adapter. Types 2 and 3 share one layout, as do 4
     * and 5, and type 6 uses the same layout in both variants.
     */
    init {
        // item type -> (old layout, new layout)
        mapOf(
            1 to (R.layout.item_magazine_details_ad_list to R.layout.item_magazine_new_details_ad_list),
            2 to (R.layout.item_magazine_details_ad_4_video to R.layout.item_magazine_new_details_ad_4_video),
            3 to (R.layout.item_magazine_details_ad_4_video to R.layout.item_magazine_new_details_ad_4_video),
            4 to (R.layout.item_magazine_details_ad_4_pic to R.layout.item_magazine_new_details_ad_4_pic),
            5 to (R.layout.item_magazine_details_ad_4_pic to R.layout.item_magazine_new_details_ad_4_pic),
            6 to (R.layout.item_magazine_game_new_details_ad_4_pic to R.layout.item_magazine_game_new_details_ad_4_pic),
        ).forEach {
                (key, value) ->  addItemType(key, if (ConfigReader.getAbTestConfigValue("2") == "1" ) value.second else value.first)
        }
    }
    /**
     * Unknown view types fall into the empty else branch and bind nothing, so a recycled holder
     * keeps its old content.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
            when (holder.itemViewType) {
            1 -> {
                // If the item is not a PictorialGroupDto, the method returns before touching any
                // view, so the holder keeps whatever it showed before.
                val dto = item as? PictorialGroupDto ?: return
                val iv = holder.getView<ImageView>(R.id.iv_ad_item)
                val tvContent = holder.getView<TextView>(R.id.tv_ad_content)
                val layoutParams = iv.layoutParams
                if (adHeight == 0) {
                    adHeight = DisplayConfig.getImageHeight(holder.itemView.context)
                }
                // This changes the existing LayoutParams object in place rather than assigning a
                // new one, so the new height takes effect on the view's next layout.
                layoutParams.height = adHeight

                // Tablets always reserve exactly two lines for the description. Phones let it
                // shrink to nothing and grow to at most three lines.
                if (ActivityUtil.isTablet()) {
                    tvContent.setLines(2)
                } else {
                    tvContent.minLines = 0
                    tvContent.maxLines = 3
                }

                // The two zeros are the size arguments passed to loadImageWithOptions. Every other
                // call in this adapter passes zeros too, except the cover load in
                // bindPicTextRender.
                iv.loadImageWithOptions(dto.displayUrl, 0, 0)
                holder.setText(R.id.tv_ad_title, dto.title)
                holder.setText(R.id.tv_ad_content, dto.displayDescription)
                holder.setText(R.id.tv_ad_source, dto.mediaDisplayName)
                // Only the new layout (A/B value "1") is read for an avatar, and the view is
                // fetched as nullable. Only the old layout hides an empty description; in the new
                // one the description view keeps its visibility even when empty.
                if(ConfigReader.getAbTestConfigValue("2") == "1"){
                    val imageAvatar = holder.getView<RoundedImageView?>(R.id.iv_media_avatar)
                    imageAvatar?.loadImageWithOptions(
                        dto.mediaIconUrl,
                        placeholderResId = R.drawable.pictorial_head_filled,
                        errorResId = R.drawable.pictorial_head_filled
                    )
                } else {
                    tvContent.visibility = if (dto.displayDescription.isNotEmpty()) View.VISIBLE else View.GONE
                }

                // Ellipsizing runs after the texts are set, so it works on the final strings.
                holder.getView<TextView>(R.id.tv_ad_title).ellipsize()
                tvContent.ellipsize()
                holder.getView<TextView>(R.id.tv_ad_source).ellipsize()
            }

            2, 3-> {
                // View type 3 is the horizontal variant. The flag reaches AdRenderRunnable, and
                // type 3 is checked again inside bindPicTextRender.
                bindAd4VideoView(holder, item, holder.itemViewType == 3)
            }

            4, 5 -> {
                // View type 5 is the horizontal variant of the picture ad. The flag goes only to
                // AdRenderRunnable.
                bindAd4PicView(holder, item, holder.itemViewType == 5)
            }

            6 -> {
                bindgameAd4PicView(holder, item)
            }

            else -> {
            }
        }
    }

    /**
     * The superclass call runs first. Payloads are then handled one by one in list order, so two
     * unrecognised payloads cause two full convert calls. Items that are not DetailAd4ItemInfo
     * ignore the payload contents and are fully rebound once.
     */
    override fun convertPayloads(holder: BaseViewHolder, item: MultiItemEntity?, payloads: MutableList<Any>) {
        super.convertPayloads(holder, item, payloads)
        Logger2.d(TAG, "convertPayloads payloads.size:${payloads.size}")
        if (item == null) return
        if (item is PictureItemInfo.DetailAd4ItemInfo) {
            payloads?.map {
                when (it) {
                    is OnMuteStateChanged -> {
                        Logger2.d(TAG, "is PayloadType.OnMuteStateChanged")
                        bindMuteState(holder, item)
                    }
                    is OnPlayerStateChanged -> {
                        Logger2.d(TAG, "is PayloadType.OnPlayerStateChanged")
                        bindPicTextRender(holder, item)
                    }
                    else -> {
                        convert(holder, item)
                    }
                }
            }
        } else {
            convert(holder, item)
        }
    }

    /**
     * Game ads (type 6) are handled here. Any item that is not a DetailGAME4ItemInfo returns
     * without binding.
     */
    private fun bindgameAd4PicView(
        holder: BaseViewHolder,
        item: MultiItemEntity
    ) {
        val gameAdItem = when (item) {
            !is PictureItemInfo.DetailGAME4ItemInfo -> return
            else -> item
        }
        // This is the item's 1-based position in the data list. For example, the third item (index
        // 2) gives 3. If the list is null or does not contain the item, the result is -1, and that
        // -1 is still passed to setRealPos below.
        val index = data?.indexOf(item)
        val position =
            if (index != null && index > -1)
                index + 1
            else -1
        // The cast yields null when adInfo is not a PictureTextExpressGW. In that case the row is
        // left half-bound by the early return below.
        val ad: PictureTextExpressGW? = gameAdItem.adInfo as? PictureTextExpressGW
        val gravityAd = ad as? BaseGW
        Logger2.d(
            TAG,
            "convert bindgameAd4PicView -> appName: ${LogUtils.anonymize(ad?.appName)}, " +
                    "orderStatus: ${ad?.orderStatus} ,appPackage: ${ad?.appPackage}, position: $position"
        )
        val adTitle = ad?.appName ?: ""
        val layoutPicTextRender = when (ConfigReader.getAbTestConfigValue("2")) {
            "1" -> holder.getView<HwImageView>(R.id.layout_pic_text_render)
            else -> holder.getView<HwImageView>(R.id.layout_pic_text_render)
        }
        // The text container is hidden for every game row, including when the ad is null, because
        // this line runs before the null check.
        val layoutAdContainer = holder.getView<View?>(R.id.tv_ad_container)
        layoutAdContainer?.visibility = View.GONE
        val adRootView = holder.getView<SelfRenderConstraintLayout>(R.id.root_view)
        val adIntroductionView = holder.getView<AdIntroductionView>(R.id.ad_introduction)
        val adPrivacyStatement = holder.getView<AdPrivacyStatementView>(R.id.ad_privacy_statement)

        val downloadButton = holder.getView<DetailGameAdDownloadButton>(R.id.btn_ad_down_load)
        // Stop here if the ad is null. Up to this point only views have been fetched and the
        // container hidden, so the title, image, and button keep the recycled content.
        ad ?: return
        downloadButton.bindItemInfo(gameAdItem)
        val ivFeedback = holder.getView<HwImageView>(R.id.iv_feedback)
        ivFeedback.setColorFilter(-0x1)
        ivFeedback.setOnClickListener(DispatchingClickListener(2, this, item))
        downloadButton.bindItemInfo(gameAdItem)

        // Attaches the row's real position to the ad's extra info before the root view is given
        // the ad, so setSelfRenderGW sees it.
        gravityAd?.setExtraInfo(ExtraInfo.setRealPos(position))
        // The context must be an Activity, or this cast throws ClassCastException.
        val activity = mContext as Activity
        adRootView.setSelfRenderGW(gravityAd, downloadButton, activity)
        val screenshot = gravityAd?.screenshotUrl
        // A non-empty screenshot is preferred and stretched with FIT_XY. Style 2 passes true to
        // AdRenderRunnable and every other style passes false. Without a screenshot, the icon is
        // loaded with CENTER_CROP instead. If the icon URL is also empty, no image is loaded at
        // all.
        if (gravityAd != null && screenshot != null && screenshot.isNotEmpty()) {
            when(gravityAd.screenshotStyle){
                2 -> {
                    layoutPicTextRender.loadImageWithOptions(gravityAd.screenshotUrl, 0, 0)
                    // post queues the sizing runnable on the view's message queue, so it runs
                    // after the current binding pass, not during it.
                    layoutPicTextRender.post(AdRenderRunnable(layoutPicTextRender, true))
                }
                else -> {
                    layoutPicTextRender.loadImageWithOptions(gravityAd.screenshotUrl, 0, 0)
                    layoutPicTextRender.post(AdRenderRunnable(layoutPicTextRender, false))
                }
            }
            layoutPicTextRender.scaleType = ImageView.ScaleType.FIT_XY
        } else {
            val iconUrl = ad.iconUrl ?: ""
            if (iconUrl.isNotEmpty()) {
                layoutPicTextRender.loadImageWithOptions(iconUrl, 0, 0)
                layoutPicTextRender.scaleType = (ImageView.ScaleType.CENTER_CROP)
                layoutPicTextRender.post(DispatchRunnable(8, layoutPicTextRender, this))
            }
        }

        holder.getView<HwTextView>(R.id.tv_ad_4_title).text = adTitle
        // The non-empty brief takes priority. Otherwise the developer is shown, which may itself
        // be null.
        if (gravityAd != null && gravityAd.brief != null && gravityAd.brief!!.isNotEmpty()) {
            adIntroductionView.showIntroduction(gravityAd.brief)
        } else {
            adIntroductionView.showIntroduction(gravityAd?.developer)
        }
        AdPrivacyStatementView.bindGatewayInfo(adPrivacyStatement, ad)
    }

    /**
     * Binds still-image ads (types 4 and 5). The brand is the headline and the ad title is the
     * introduction. The company line shows the developer, or the brand when the developer is
     * empty: for example, developer "" and brand "Acme" shows "Acme".
     */
    private fun bindAd4PicView(holder: BaseViewHolder, item: MultiItemEntity, isHorScreen: Boolean) {
        if (item !is PictureItemInfo.DetailAd4ItemInfo) {
            return
        }
        val ad = item.adInfo
        val adBrand = ad?.brand ?: ""
        val adTitle = ad?.title ?: ""
        val developer = ad?.developerName ?: ""
        val purposeType: Int? = ad?.promotionPurpose
        holder.getView<HwTextView>(R.id.tv_ad_4_title).text = adBrand
        Logger2.d(TAG, "convert bindAd4PicView -> adId: ${ad?.adId}" +
                ", brand: ${adBrand}" +
                ", title: ${adTitle}" +
                ", developer: ${developer}" +
                ", hasVideo: ${ad?.hasVideo()}" +
                " , request: ${ad?.requestId}" +
                ", coverUrl: ${ad?.coverUrl}" +
                ", purposeType: ${purposeType}")
        val textAdCompany = holder.getView<HwTextView>(R.id.tv_ad_company)
        textAdCompany?.text = developer.ifEmpty { adBrand }
        val adPrivacyStatement = holder.getView<AdPrivacyStatementView>(R.id.ad_privacy_statement)
        val adIntroductionView = holder.getView<AdIntroductionView>(R.id.ad_introduction)
        // The privacy statement is shown only when promotionPurpose is exactly 0. A null purpose
        // or any other value hides it.
        when(purposeType){
            0 -> {
                adPrivacyStatement.visibility = View.VISIBLE
                adPrivacyStatement.bindAdInfo(ad, false)
            }
            else -> {
                adPrivacyStatement.visibility =View.GONE
            }
        }
        adIntroductionView.showIntroduction(adTitle)
        val layoutPicTextRender = when (ConfigReader.getAbTestConfigValue("2")) {
            "1" -> {
                holder.getView<HwImageView>(R.id.layout_pic_text_render)
            }
            else -> {
                holder.getView<HwImageView>(R.id.layout_pic_text_render)
            }
        }
        // This runnable is posted before the null check on ad, so the render area is sized even
        // when the ad is missing.
        layoutPicTextRender.post(AdRenderRunnable(layoutPicTextRender, isHorScreen))
        ad ?: return
        val images = ad.images!!
        // Only the first image URL is loaded, and any further images are ignored. With an empty
        // list, nothing is loaded and the view keeps its previous bitmap.
        if (images.isNotEmpty()) {
            layoutPicTextRender.loadImageWithOptions(images.first(), 0, 0)
        }
        val downloadButton = holder.getView<AdDownloadButton>(R.id.btn_ad_down_load)
        val adRootView = holder.getView<PictorialPictureTextAdRootView>(R.id.root_view)
        // The safe cast passes null to bindPictureTextAd when the ad is not a
        // PictureTextExpressAd.
        adRootView.bindPictureTextAd(ad as? PictureTextExpressAd, 4)
        downloadButton.setAdInfo(4, ad, 2)
        val adSlotInfo = AdSlotManager.getAvailableDetailFlowAdSlotInfo()
        // 边下边玩
        val openLaterAdFlag = adSlotInfo?.openLaterAdFlag
        // Pending is supported when there is no slot info, when the flag is unset, or when the
        // flag is 1. A flag of 0 or any other value turns it off.
        val isSupportPending  = openLaterAdFlag == null || openLaterAdFlag == 1
        adRootView.setSupportPending(isSupportPending)

        // 广告图反馈按钮
        val ivFeedback = holder.getView<HwImageView>(R.id.iv_feedback)
        ivFeedback.setColorFilter(-0x1)
        ivFeedback.setOnClickListener(AdapterItemClickListener(ad, this, item, 1))
    }

    /**
     * Binds video ads (types 2 and 3). The header is built the same way as in bindAd4PicView. The
     * media frame is then cleared and resized, and the mute icon is shown only for ads that have
     * video. Finally, mute state and media are bound, in that order.
     */
    private fun bindAd4VideoView(holder: BaseViewHolder, item: MultiItemEntity, isHorScreen: Boolean) {
        if (item !is PictureItemInfo.DetailAd4ItemInfo) {
            return
        }
        val ad = item.adInfo
        val adBrand = ad?.brand ?: ""
        val adTitle = ad?.title ?: ""
        val developer = ad?.developerName ?: ""
        val purposeType: Int? = ad?.promotionPurpose
        holder.getView<HwTextView>(R.id.tv_ad_4_title).text = adBrand
        Logger2.d(TAG, "convert bindAd4VideoView ->" +
                "isPlay:${item.isPlayed},isMuted:${item.isMuted}" +
                ", adId: ${ad?.adId}" +
                ", brand: ${adBrand}" +
                ", title: ${adTitle}" +
                ", developer: ${developer}" +
                ", hasVideo: ${ad?.hasVideo()}" +
                " , request: ${ad?.requestId}" +
                ", coverUrl: ${ad?.coverUrl}" +
                ", purposeType: ${purposeType}")
        val textAdCompany = holder.getView<HwTextView>(R.id.tv_ad_company)
        textAdCompany?.text = developer.ifEmpty { adBrand }
        val adPrivacyStatement = holder.getView<AdPrivacyStatementView>(R.id.ad_privacy_statement)
        val adIntroductionView = holder.getView<AdIntroductionView>(R.id.ad_introduction)
        when (purposeType) {
            0 -> {
                adPrivacyStatement.visibility = View.VISIBLE
                adPrivacyStatement.bindAdInfo(ad, false)
            }
            else -> {
                adPrivacyStatement.visibility = View.GONE
            }
        }
        adIntroductionView.showIntroduction(adTitle)
        ad ?: return
        val downloadButton = holder.getView<AdDownloadButton>(R.id.btn_ad_down_load)
        val adRootView = holder.getView<PictorialPictureTextAdRootView>(R.id.root_view)
        adRootView.bindPictureTextAd(ad as? PictureTextExpressAd, 4)
        downloadButton.setAdInfo(4, ad, 2)
        // 边下边玩
        val adSlotInfo = AdSlotManager.getAvailableDetailFlowAdSlotInfo()
        val openLaterAdFlag = adSlotInfo?.openLaterAdFlag
        val isSupportPending = openLaterAdFlag == null || openLaterAdFlag == 1
        adRootView.setSupportPending(isSupportPending)
        // 广告图反馈按钮
        val ivFeedback = holder.getView<HwImageView>(R.id.iv_feedback)
        ivFeedback.setColorFilter(-0x1)
        ivFeedback.setOnClickListener(AdapterItemClickListener(ad, this, item, 1))

        val layoutPicTextRender = holder.getView<FrameLayout>(R.id.layout_pic_text_render)
        // Old children are removed before the new media view is added, so a recycled frame never
        // shows two players or images.
        layoutPicTextRender.removeAllViews()
        layoutPicTextRender.post(AdRenderRunnable(layoutPicTextRender, isHorScreen))

        // 声音按纽显隐
        val ivMute = holder.getView<AppCompatImageView>(R.id.iv_mute)
        ivMute.visibility = if (ad.hasVideo()) View.VISIBLE else View.GONE
        // The mute state is applied here and again in bindPicTextRender after the video view is
        // attached. The icon and listener therefore reflect the item even on the image-only path.
        bindMuteState(holder, item)
        // 播放器
        bindPicTextRender(holder, item)
    }

    /**
     * The icon always follows item.isMuted. The flag is stored on the item, not the view, so it
     * survives recycling. The click listener is replaced on every bind, so it always toggles the
     * item currently bound.
     */
    private fun bindMuteState(holder: BaseViewHolder, item: PictureItemInfo.DetailAd4ItemInfo) {
        val ivMute = holder.getView<AppCompatImageView>(R.id.iv_mute)
        ivMute.setImageResource(if (item.isMuted) R.drawable.icon_muted_item else R.drawable.icon_unmuted_item)
        ivMute.setOnClickListener {
            item.isMuted = !item.isMuted
            ivMute.setImageResource(if (item.isMuted) R.drawable.icon_muted_item else R.drawable.icon_unmuted_item)
            // After toggling, the flag is pushed to the player only when its playerState is not 0.
            if (item.adInfo?.adVideo?.playerState == 0) {
                return@setOnClickListener
            }
            item.adInfo?.adVideo?.setMuted(item.isMuted)
        }
        // an idle player keeps its mute state until it starts
        if (item.adInfo?.adVideo?.playerState == 0) {
            return
        }
        item.adInfo?.adVideo?.setMuted(item.isMuted)
    }

    /**
     * Rebuilds the media frame. It recomputes the horizontal flag from view type 3 rather than
     * taking it as a parameter, because it is also called directly from convertPayloads. Requires
     * item.adInfo to be set.
     */
    private fun bindPicTextRender(holder: BaseViewHolder, item: PictureItemInfo.DetailAd4ItemInfo) {
        val isHorScreen = holder.itemViewType == 3
        val layoutPicTextRender = holder.getView<FrameLayout>(R.id.layout_pic_text_render)
        Logger2.d(TAG, "layoutPicTextRender.childCount:${layoutPicTextRender.childCount}")
        if (layoutPicTextRender.childCount > 0) {
            layoutPicTextRender.removeAllViews()
        }
        val ad = item.adInfo!!
        val adVideo = ad.adVideo
        // When played, the ad's video view is moved into this frame. Otherwise any non-idle player
        // is released and a cover image is shown instead.
        if (item.isPlayed) {
            // The same AdVideoSize instance is handed to both the sizing runnable and
            // getVideoView.
            val videoSize: AdVideoSize? = AdVideoSize()
            layoutPicTextRender.post(AdRenderRunnable(layoutPicTextRender, isHorScreen, videoSize))
            val videoView = adVideo.getVideoView(videoSize)
            adVideo.setVideoCoverScaleType(ImageView.ScaleType.FIT_XY)
            val parent = videoView?.parent
            // An Android view can have only one parent, and addView throws IllegalStateException
            // if it still has one. So the view is detached from wherever it was last shown first.
            if (parent != null) {
                Logger2.d(TAG, "parent != null")
                (parent as ViewGroup).removeView(videoView)
            }
            layoutPicTextRender.addView(videoView)
            bindMuteState(holder, item)
            // The listener wraps adInfo cast to PictureTextExpressAd. This cast throws if adInfo
            // is another type.
            adVideo.setVideoListener(ExpressAdWrapper(item.adInfo as PictureTextExpressAd))

        } else {
            if (adVideo.playerState != 0) {
                adVideo.releasePlayer()
            }
            // The A/B value "1" gets a plain image view. Otherwise, a rounded view using
            // cornerRadius is created.
            val imageView: HwImageView = when (ConfigReader.getAbTestConfigValue("2")) {
                "1" -> {
                    HwImageView(mContext, null)
                }
                else -> {
                    RoundedImageView(mContext, null).apply {
                        setCornerRadius(cornerRadius.toFloat())
                    }
                }
            }
            layoutPicTextRender.post(AdRenderRunnable(layoutPicTextRender, isHorScreen, imageView))
            layoutPicTextRender.addView(imageView)
            // An empty cover URL shows the default placeholder. Otherwise the cover is requested
            // at the frame's measured width and the matching ratio height. If the frame is not yet
            // measured, both sizes are 0.
            if (TextUtils.isEmpty(item.adInfo!!.coverUrl)) {
                imageView.setImageResource(PlaceholderImages.getDefaultImage())
            } else {
                imageView.loadImageWithOptions(
                    item.adInfo!!.coverUrl,
                    layoutPicTextRender.measuredWidth,
                    getAdHeight(layoutPicTextRender.measuredWidth,isHorScreen))
            }
        }
    }

    companion object {
        private const val TAG = "PictorialDetailListAdapter"

        @JvmStatic
        fun contextOf(adapter: PictorialDetailListAdapter): Context = adapter.mContext

        @JvmStatic
        fun getAdHeight(width: Int, isHorScreen: Boolean): Int {
            Logger2.d(TAG, "getAdHeight width: $width, isHor: $isHorScreen")
            return (if (isHorScreen) {
                width * 9 / 16
            } else {
                width * 16 / 9
            })
        }
    }
}
