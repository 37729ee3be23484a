/*
 * Binds a list of topic issue rows of several view types. Type 1 shows a PictorialGroupDto card,
 * types 2 and 3 show video ads and types 4 and 5 show picture ads, with 3 and 5 as the landscape
 * variants. The init block registers a layout for each type. convert dispatches on the holder's
 * view type. convertPayloads lets TopicAd3ItemInfo rows refresh only the mute icon or only the
 * render area. For video rows, isPlayed decides whether the render container holds the ad's player
 * view or a cover image. Sizing tasks are posted to run later against the container.
 */
package com.dorbebex.pictorial.main.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.hihonor.adsdk.common.video.AdVideoSize
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.magazine.R
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.dorbebex.pictorial.biz.widgets.AdDownloadButton
import com.dorbebex.pictorial.biz.widgets.AdIntroductionView
import com.dorbebex.pictorial.biz.widgets.AdPrivacyStatementView
import com.dorbebex.pictorial.biz.widgets.PictorialPictureTextAdRootView
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlinx.coroutines.launch

import unnamed.ActivityUtil
import unnamed.AdapterItemClickListener
import unnamed.ConfigReader
import unnamed.ImageRenderTask
import unnamed.ImageLoader
import unnamed.LogUtil
import unnamed.PayloadType.OnMuteStateChanged as PayloadMuteChanged
import unnamed.PayloadType.OnPlayerStateChanged as PayloadPlayerChanged
import unnamed.PlaceholderImages
import unnamed.PicRenderTask
import unnamed.VideoSizeTask
import unnamed.TopicAdItemLambda
import unnamed.TopicUtils
import unnamed.ViewVisibility

/**
 * 专题期刊合集列表的适配器，包含图文及视频广告条目
 */
@NBSInstrumented
class PictorialTopicIssueCollectionListAdapter(
   val callback: TopicAdItemLambda?,
   // The ad row's mute button (as the issue collection's adapter has it).
   val trackListener: Function1<PictureItemInfo.TopicAd3ItemInfo, Unit>?,
   val context: Context
) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    companion object {
        /**
         * Derives the ad height from the width by aspect ratio, using integer division. Horizontal
         * uses 16:9 and vertical uses 9:16. Example: width 1080 gives 1080*9/16 = 607 horizontal
         * and 1080*16/9 = 1920 vertical.
         */
        @JvmStatic
        fun getAdHeight(adWidth: Int, isHorizontal: Boolean): Int {
            LogUtil.d(
                "PictorialTopicIssueCollectionListAdapter",
                "getAdHeight width: $adWidth, isHor: $isHorizontal"
            )
            return if (isHorizontal) {
                adWidth * 9 / 16
            } else {
                adWidth * 16 / 9
            }
        }
    }

    /**
     * Layouts must be registered with addItemType before any row is bound, because the base
     * adapter inflates a row by looking up its item type.
     */
    init {
        // 延迟初始化，结果未被使用
        lazy { mContext }

        // Each item type maps to a pair of layouts: the first is the default and the second
        // applies when config "2" equals "1". Type 6 uses its default layout for both entries.
        val itemTypeToLayoutRes = mapOf(
            1 to Pair(
                R.layout.item_pictorial_new_issue_collection_list,
                R.layout.item_pictorial_new_issue_collection_list
            ),
            2 to Pair(
                R.layout.item_pictorial_issue_new_ad_4_video,
                R.layout.item_pictorial_issue_new_ad_4_video
            ),
            3 to Pair(
                R.layout.item_pictorial_issue_new_ad_4_video,
                R.layout.item_pictorial_issue_new_ad_4_video
            ),
            4 to Pair(
                R.layout.item_pictorial_issue_new_ad_4_pic,
                R.layout.item_pictorial_issue_new_ad_4_pic
            ),
            5 to Pair(
                R.layout.item_pictorial_issue_new_ad_4_pic,
                R.layout.item_pictorial_issue_new_ad_4_pic
            ),
            6 to Pair(
                R.layout.item_magazine_game_new_details_ad_4_pic,
                R.layout.item_magazine_game_new_details_ad_4_pic
            ),
        )

        // The config is read once per type, only at construction, so later config changes do not
        // affect this adapter. Every pair holds the same id twice, so both branches register the
        // same layout.
        itemTypeToLayoutRes.forEach { (type, layouts) ->
            val layoutId = if (ConfigReader.getAbTestConfigValue("2") == "1") {
                layouts.second
            } else {
                layouts.first
            }
            addItemType(type, layoutId)
        }
    }

    override fun convertPayloads(
        helper: BaseViewHolder,
        item: MultiItemEntity?,
        payloads: MutableList<Any>
    ) {
        super.convertPayloads(helper, item, payloads)
        LogUtil.d("PictorialTopicIssueCollectionListAdapter", "convertPayloads payloads.size:${payloads.size}")
        if (item == null) {
            return
        }

        // Non-ad items are fully rebound. For ad items each payload is handled in turn. A mute
        // payload refreshes only the mute icon and the player's mute flag. A player-state payload
        // rebuilds the render area. Any other payload runs a full convert, so mixed payloads can
        // rebind one row several times.
        if (item !is PictureItemInfo.TopicAd3ItemInfo) {
            convert(helper, item)
        } else {
            // map is used only for its side effects, and the resulting list is discarded.
            payloads.map {
                when (it) {
                    is PayloadMuteChanged -> {
                        LogUtil.d(
                            "PictorialTopicIssueCollectionListAdapter",
                            "is PayloadType.OnMuteStateChanged"
                        )
                        bindMuteState(helper, item)
                    }
                    is PayloadPlayerChanged -> {
                        LogUtil.d(
                            "PictorialTopicIssueCollectionListAdapter",
                            "is PayloadType.OnPlayerStateChanged"
                        )
                        bindPicTextRender(helper, item)
                    }
                    else -> {
                        convert(helper, item)
                    }
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        // Dispatch follows the holder's view type, not the item's class. Each branch therefore
        // checks or casts the item itself and returns silently on a mismatch.
        when (holder.itemViewType) {
            1 -> {
                if (item !is PictorialGroupDto) {
                    return
                }
                val ivItemContent = holder.getView<ImageView>(R.id.iv_ad_item)
                val textView = holder.getView<TextView>(R.id.tv_ad_content)
                // Fixed lines keep the description at exactly two lines tall. Otherwise it may
                // shrink to fit shorter text, which changes the height sum computed below.
                if (ActivityUtil.shouldUseFixedLines()) {
                    textView.setLines(2)
                } else {
                    textView.minLines = 0
                    textView.maxLines = 2
                }
                val imageUrl = item.displayUrl
                ImageLoader.loadImage(
                    ivItemContent,
                    imageUrl,
                    0,
                    0
                )
                holder.apply {
                    setText(R.id.tv_ad_title, item.title)
                    setText(R.id.tv_ad_content, item.displayDescription)
                    setText(R.id.tv_ad_source, item.mediaDisplayName)
                    setText(
                        R.id.tv_issue_collection_my_likes,
                        TopicUtils.formatLikeCount(
                            context,
                            item.collectionNum,
                        )
                    )
                }
                val intCollection = holder.getView<TextView>(R.id.tv_issue_collection_my_likes)
                // Only a context that is a LifecycleOwner gets the coroutine. It runs in that
                // owner's lifecycleScope, which cancels it when the owner is destroyed. A new
                // coroutine is launched on every bind of this row.
                val lifeOwner = (context as? LifecycleOwner)
                lifeOwner?.let {
                    lifeOwner.lifecycleScope.launch(
                        block = ConvertLifecycleCoroutine(lifeOwner, item, this, intCollection)
                    )
                }

                val tvTitle = holder.getView<TextView>(R.id.tv_ad_title)
                val tvSource = holder.getView<TextView>(R.id.tv_ad_source)
                ViewVisibility.update(tvTitle)
                ViewVisibility.update(textView)
                ViewVisibility.update(tvSource)

                val layoutContent = holder.getView<LinearLayout>(R.id.tv_ad_source_container)

                // measure(0, 0) passes UNSPECIFIED specs, so each text takes its natural size. On
                // the first bind the title has height 0, and all three texts are measured. After
                // that only the description is remeasured, and the earlier title and source
                // heights are reused.
                if (tvTitle.measuredHeight == 0) {
                    tvTitle.measure(0, 0)
                    textView.measure(0, 0)
                    tvSource.measure(0, 0)
                } else {
                    textView.measure(0, 0)
                }
                // Example at density 1: title 20px, description 40px and source 16px, plus 6 and
                // 16, give 98px. That is not below 88px, so the source row is chained under the
                // description instead of pinned to the card bottom.
                val totalHeight = tvTitle.measuredHeight + textView.measuredHeight + tvSource.measuredHeight + context.resources.getDimensionPixelSize(
                    R.dimen.cs_6dp) + context.resources.getDimensionPixelSize(R.dimen.cs_16dp)
                val layoutParams = layoutContent.layoutParams
                // If the container is not inside a ConstraintLayout, the method returns and the
                // constraints are left as they were.
                val constraintLp = if (layoutParams is ConstraintLayout.LayoutParams) {
                    layoutParams as ConstraintLayout.LayoutParams
                } else {
                    return
                }
                val targetMaxHeight = context.resources.getDimensionPixelSize(R.dimen.cs_88dp)
                // -1 clears a constraint in ConstraintLayout.LayoutParams. Exactly one of
                // bottomToBottom and topToBottom stays set, so the source row is never anchored
                // both ways.
                if (totalHeight < targetMaxHeight) {
                    with(constraintLp) {
                        bottomToBottom = R.id.content_card
                        topToBottom = -1
                    }
                } else {
                    with(constraintLp) {
                        bottomToBottom = -1
                        topToBottom = R.id.tv_ad_content
                    }
                }
            }
            4 -> {
                bindAd4PicView(holder, item, false);
            }

            // The boolean marks the landscape variant. It is true for types 5 and 3 and false for
            // types 4 and 2.
            5 -> {
                bindAd4PicView(holder, item, true);
            }

            2 -> {
                bindAd4VideoView(holder, item, false);
            }

            3 -> {
                bindAd4VideoView(holder, item, true);
            }

            else -> {

            }
        }
    }

    /**
     * Binds a picture ad row. If the ad info is null, the texts become empty, the privacy view is
     * hidden and the render task is still posted. The method then returns before the cover, the
     * download button and the feedback handler are bound.
     */
    private fun bindAd4PicView(
        helper: BaseViewHolder,
        item: MultiItemEntity?,
        isLandAd: Boolean
    ) {
        val data = item as? PictureItemInfo.TopicAd3ItemInfo ?: return
        val ad = data.adInfo
        val brand = ad?.brand ?: ""
        val adTitle = ad?.title ?: ""
        val adSource = ad?.developerName ?: ""

        val promotionPurpose = ad?.promotionPurpose
        helper.getView<HwTextView>(R.id.tv_ad_4_title).text = brand
        LogUtil.d(
            "PictorialTopicIssueCollectionListAdapter",
            "convert bindAd4PicView -> adId: ${ad?.adId}, brand: $brand, title: $adTitle, " +
                "developer: $adSource," +
                " hasVideo: ${ad?.hasVideo()} , request: ${ad?.requestId}, " +
                "coverUrl: ${ad?.coverUrl}, purposeType: $promotionPurpose"
        );
        // The company line shows the developer name and falls back to the brand when the developer
        // name is empty.
        helper.getView<HwTextView>(R.id.tv_ad_company)?.apply {
            text = if (adSource.isEmpty()) {
                brand
            } else {
                adSource
            }
        }
        val adPrivacy =
            helper.getView<AdPrivacyStatementView>(R.id.ad_privacy_statement)
        val adIntroduction = helper.getView<AdIntroductionView>(R.id.ad_introduction)
        // Only promotionPurpose 0 shows the privacy statement. Any other value, including null,
        // hides it.
        if (promotionPurpose == 0) {
            adPrivacy.visibility = View.VISIBLE;
            adPrivacy.bindAdInfo(ad, false);
        } else {
            adPrivacy.visibility = View.GONE
        }
        adIntroduction.showIntroduction(adTitle);

        val imageView = if (ConfigReader.getAbTestConfigValue("2") == "1") {
            helper.getView<HwImageView>(R.id.layout_pic_text_render)
        } else {
            helper.getView<HwImageView>(R.id.layout_pic_text_render)
        }
        // post defers the render task to a later pass of the UI thread, after this binding has
        // finished.
        imageView.post(PicRenderTask(imageView, this, isLandAd, 1))
        if (ad == null) {
            return
        }

        val coverUrl = ad.images
        // Only the first image is loaded. An empty list leaves whatever the reused view last
        // showed.
        if (coverUrl.isNotEmpty()) {
            ImageLoader.loadImage(imageView, coverUrl.first(), 0, 0)
        }
        // 下载按钮
        val appDownBtn = helper.getView<AdDownloadButton>(R.id.btn_ad_down_load)
        val rootView =
            helper.getView<PictorialPictureTextAdRootView>(R.id.root_view)
        // If the ad is not a PictureTextExpressAd, the safe cast passes null.
        rootView.bindPictureTextAd(ad as? PictureTextExpressAd, 15)
        appDownBtn.setAdInfo(15, ad, 2)
        val bigAdSlotInfo = AdSlotManager.getTopicBigPicAdSlotInfo()
        val openLaterAdFlag = bigAdSlotInfo?.openLaterAdFlag
        // Pending is supported when the slot info or its flag is missing, or when the flag is 1.
        // For example, a flag of 0 turns it off.
        rootView.setSupportPending(openLaterAdFlag == null || openLaterAdFlag == 1)

        // 反馈按钮
        val btnFeedback = helper.getView<HwImageView>(R.id.iv_feedback)
        // The feedback close ends the ad's video and hands the ad to the page's close callback.
        btnFeedback.setOnClickListener {
            if (ad?.hasVideo() == true) ad.adVideo?.releasePlayer()
            callback?.invoke(data)
        }
    }

    /**
     * Binds a video ad row. The header, company line and privacy handling match the picture row. A
     * null ad returns before the download button, feedback handler and render area are bound.
     */
    private fun bindAd4VideoView(
        helper: BaseViewHolder,
        item: MultiItemEntity?,
        isLandAd: Boolean
    ) {
        val data = item as? PictureItemInfo.TopicAd3ItemInfo ?: return
        val ad = data.adInfo
        val brand = ad?.brand ?: ""
        val adTitle = ad?.title ?: ""
        val adSource = ad?.developerName ?: ""

        val promotionPurpose = ad?.promotionPurpose
        helper.getView<HwTextView>(R.id.tv_ad_4_title).text = brand
        LogUtil.d(
            "PictorialTopicIssueCollectionListAdapter",
            "convert bindAd4VideoView ->isPlay:${data.isPlayed},isMuted:${data.isMuted}, adId: ${ad?.adId}, brand: $brand, title: $adTitle, " +
                    "developer: $adSource," +
                    " hasVideo: ${ad?.hasVideo()} , request: ${ad?.requestId}, " +
                    "coverUrl: ${ad?.coverUrl}, purposeType: $promotionPurpose"
        );
        helper.getView<HwTextView>(R.id.tv_ad_company)?.apply {
            text = if (adSource.isEmpty()) {
                brand
            } else {
                adSource
            }
        }
        val adPrivacy =
            helper.getView<AdPrivacyStatementView>(R.id.ad_privacy_statement)
        val adIntroduction = helper.getView<AdIntroductionView>(R.id.ad_introduction)
        if (promotionPurpose == 0) {
            adPrivacy.visibility = View.VISIBLE;
            adPrivacy.bindAdInfo(ad, false);
        } else {
            adPrivacy.visibility = View.GONE
        }
        adIntroduction.showIntroduction(adTitle);
        if(ad==null){
            return
        }

        // 下载按钮
        val appDownBtn = helper.getView<AdDownloadButton>(R.id.btn_ad_down_load)
        val rootView =
            helper.getView<PictorialPictureTextAdRootView>(R.id.root_view)
        rootView.bindPictureTextAd(ad as? PictureTextExpressAd, 15)
        appDownBtn.setAdInfo(15, ad, 2)
        val bigAdSlotInfo = AdSlotManager.getTopicBigPicAdSlotInfo()
        val openLaterAdFlag = bigAdSlotInfo?.openLaterAdFlag
        rootView.setSupportPending(openLaterAdFlag == null || openLaterAdFlag == 1)


        // 反馈按钮
        val btnFeedback = helper.getView<HwImageView>(R.id.iv_feedback)
        btnFeedback.setOnClickListener(
            AdapterItemClickListener(ad, this, data, 2)
        )

        val layoutPicTextRender = helper.getView<FrameLayout>(R.id.layout_pic_text_render)
        // The reused container may still hold a previous row's player or cover, so it is cleared
        // before the render area is rebuilt.
        layoutPicTextRender.removeAllViews()

        layoutPicTextRender.post(PicRenderTask(
            layoutPicTextRender, this, isLandAd, 2
        ))

        val ivMute = helper.getView<AppCompatImageView>(R.id.iv_mute)
        // The mute button is shown only for ads that have a video.
        ivMute.visibility = if (ad.hasVideo()) View.VISIBLE
        else View.GONE
        // Mute must be bound before the render area. bindPicTextRender binds mute again when it
        // attaches a player view.
        bindMuteState(helper, data)

        bindPicTextRender(helper, data)
    }

   private fun bindMuteState(help: BaseViewHolder, data: PictureItemInfo.TopicAd3ItemInfo) {
        val ivMute = help.getView<AppCompatImageView>(R.id.iv_mute)
        // The icon reflects the item's isMuted flag. The listener hands the item to trackListener.
        ivMute.setImageResource(
            if (data.isMuted) R.drawable.icon_muted_item
            else R.drawable.icon_unmuted_item
        )
        ivMute.setOnClickListener { trackListener?.invoke(data) }
        // The player is set to the item's flag on every bind, so a rebound row keeps the player in
        // step with its data.
        data.adInfo?.adVideo?.setMuted(data.isMuted)
    }

    private fun bindPicTextRender(help: BaseViewHolder, data: PictureItemInfo.TopicAd3ItemInfo) {
        // The landscape flag comes from the view type, so the payload path needs no extra
        // argument. Only type 3 counts as landscape.
        val isLandAd = help.itemViewType == 3

        val layoutPicTextRender = help.getView<FrameLayout>(R.id.layout_pic_text_render)
        LogUtil.d(
            "PictorialTopicIssueCollectionListAdapter",
            "layoutPicTextRender.childCount:${layoutPicTextRender.childCount}"
        )
        if (layoutPicTextRender.childCount > 0) {
            layoutPicTextRender.removeAllViews()
        }

        // adInfo must be non-null here. A null adInfo throws NullPointerException, including on
        // the player-state payload path, which does not check it.
        val ad = data.adInfo!!
        val video = ad.adVideo

        // A played item shows the ad's player view. An unplayed item releases any active player
        // and shows a freshly built cover image.
        if (data.isPlayed) {
            val adVideoSize = AdVideoSize()
            layoutPicTextRender.post(VideoSizeTask(
                adVideoSize, layoutPicTextRender, this, isLandAd, 0
            ))
            // The same AdVideoSize instance goes to both the posted size task and getVideoView.
            val videoView = video.getVideoView(adVideoSize)
            video.setVideoCoverScaleType(ImageView.ScaleType.FIT_XY)

            val parent = videoView?.parent
            // A view can have only one parent, and addView throws if the child already has one.
            // The player view is therefore detached from its previous container first.
            if (parent != null) {
                LogUtil.d("PictorialTopicIssueCollectionListAdapter", "parent != null")
                (parent as ViewGroup).removeView(videoView)
            }
            layoutPicTextRender.addView(videoView)
            bindMuteState(help, data)
            video.setVideoListener(ExpressAdWrapper(data.adInfo as PictureTextExpressAd))
        } else {
            // A player state other than 0 is released before the cover is shown.
            if (video.playerState != 0) {
                video.releasePlayer()
            }
            // Both branches build the same kind of view, and a new cover is created on every call.
            val videoCover = if (ConfigReader.getAbTestConfigValue("2") == "1") {
                HwImageView(mContext, null)
            } else {
                HwImageView(mContext, null)
            }
            layoutPicTextRender.post(ImageRenderTask(videoCover, layoutPicTextRender, this, isLandAd, 1))
            layoutPicTextRender.addView(videoCover)
            // An empty cover URL falls back to the placeholder image. Otherwise the size comes
            // from the container's measured width: a measured width of 1080 on type 3 loads at
            // 1080 by 607. An unmeasured container gives 0 by 0.
            if (TextUtils.isEmpty(data.adInfo!!.coverUrl)) {
                videoCover.setImageResource(PlaceholderImages.getDefaultImage()) // 默认显示一张图
            } else {
                ImageLoader.loadImage(videoCover, data.adInfo!!.coverUrl, layoutPicTextRender.measuredWidth, getAdHeight(layoutPicTextRender.measuredWidth, isLandAd))
            }
        }
    }
}
