/*
 * Shows a picture-text express ad as a header card with a 16:9 picture frame that holds either a
 * cover image or the ad's video view. The constructor inflates the layout and keeps its children
 * in a DetailAd3Binding. initView, called after ad is set, fills the texts, sizes the frame, loads
 * the cover or first image and registers an AdPictureLayoutListener, which copies the frame's
 * measured size into videoSize. startVideo and showPicture swap the frame between video and cover,
 * and isPlaying makes each run once per switch. The muted state is shared by the mute icon, mute()
 * and startVideo.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.hihonor.adsdk.base.api.BaseAd
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.common.video.AdVideoSize
import com.hihonor.magazine.R
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.dorbebex.pictorial.biz.detail.view.PictorialChildDetailView
import com.dorbebex.pictorial.biz.widgets.AdDownloadButton
import com.dorbebex.pictorial.biz.widgets.AdIntroductionView
import com.dorbebex.pictorial.biz.widgets.AdPrivacyStatementView
import com.dorbebex.pictorial.biz.widgets.PictorialPictureTextAdRootView
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.util.concurrent.atomic.AtomicBoolean

@NBSInstrumented
class DetailAd3PictureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val _binding: DetailAd3Binding

    private val radius by lazy { resources.getDimensionPixelSize(R.dimen.magic_corner_radius_grid).toFloat() }
    private val slotType = "1"
    private val expectedSlotType = "1"
    private var muted = true// 静音属性
    /**
     * Set only by startVideo and cleared by showPicture or initView; compareAndSet turns a
     * repeated startVideo or showPicture into a no-op, and onMuteClicked ignores taps while the
     * flag is false.
     */
    private val isPlaying = AtomicBoolean(false) // 视频播放状态
    /**
     * Replaced by a new view in each initView and null before the first one, so startVideo before
     * initView adds no cover.
     */
    private var coverView: HwImageView? = null // 封面view
    /**
     * Filled by AdPictureLayoutListener from the picture frame's measured size and handed to the
     * player in startVideo.
     */
    internal val videoSize = AdVideoSize()
    var ad: PictureTextExpressAd? = null
    var childListener: PictorialChildDetailView.ChildListener? = null
    var detailListener: PictorialChildDetailView.DetailListener? = null
    var onAdAction: () -> Unit = {  }

    init {
        // Inflated without attaching, so the layout root gets layout params generated by this
        // view, and then added by hand.
        val view = LayoutInflater.from(context).inflate(R.layout.detail_ad_3_view, this, false)
        addView(view)
        // 缺少必需的子View时抛出异常
        fun <T : View> requireChild(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // 2.1文字隐私声明区域
        val adIntroduction = requireChild<AdIntroductionView>(R.id.ad_introduction)
        // Looked up only so that a missing view fails at construction; the reference is not kept,
        // as with tv_ad_label below.
        requireChild<ConstraintLayout>(R.id.ad_privacy_and_intro_container)
        val adPrivacyStatement = requireChild<AdPrivacyStatementView>(R.id.ad_privacy_statement)
        val btnAdDownLoad = requireChild<AdDownloadButton>(R.id.btn_ad_down_load)
        // 2.2图片视频区域
        val containerAd = requireChild<ConstraintLayout>(R.id.container)
        val ivFeedback = requireChild<HwImageView>(R.id.iv_feedback)
        val ivMute = requireChild<AppCompatImageView>(R.id.iv_mute)
        val layoutPicTextRender = requireChild<FrameLayout>(R.id.layout_pic_text_render)
        val rootView = requireChild<PictorialPictureTextAdRootView>(R.id.root_view)
        requireChild<HwTextView>(R.id.tv_ad_label)
        val tvAdTitle = requireChild<HwTextView>(R.id.tv_ad_title)

        // The inflated root must be a ConstraintLayout, otherwise this cast throws
        // ClassCastException.
        _binding = DetailAd3Binding(
            view as ConstraintLayout,
            adIntroduction,
            adPrivacyStatement,
            btnAdDownLoad,
            containerAd,
            ivFeedback,
            ivMute,
            layoutPicTextRender,
            rootView,
            tvAdTitle
        )
    }

    @DrawableRes
    private fun getMuteDrawableInt(): Int {
        return if (muted) R.drawable.icon_muted else R.drawable.icon_unmuted
    }


    /**
     * Clears the flag without releasing the player, so a later startVideo can run again; with no
     * ad set it returns after that reset and leaves the views as they were.
     */
    fun initView() {
        Logger2.d(TAG, "initView isPlay:${isPlaying.get()}")
        if (isPlaying.get()) {
            isPlaying.set(false)
        }
        val currentAd = ad ?: return
        val adId = currentAd.adId
        val brandText = currentAd.brand.orEmpty()
        val title = currentAd.title.orEmpty()
        val developerName = currentAd.developerName.orEmpty()
        val hasVideo = currentAd.hasVideo()
        val requestId = currentAd.requestId
        val purposeType = currentAd.promotionPurpose
        val coverUrl = currentAd.coverUrl
        val horizontalPadding =
            resources.getDimensionPixelSize(R.dimen.padding_xl) * 2
        // Example: a 1080 px window with a padding_xl of 24 px gives 1080 - 48 = 1032. A large
        // screen halves it to 516, and a TV, checked only when the screen is not large, gets 1032
        // * 2 / 3 = 688. The height is width * 9 / 16 in integer math, e.g. 1032 * 9 / 16 = 580.
        var layoutWidth = ActivityUtil.getWindowSize().width - horizontalPadding
        if (ActivityUtil.isLargeScreen()) {
            layoutWidth /= 2
        } else if (DeviceUtil.isTvDevice()) {
            layoutWidth = layoutWidth * 2 / 3
        }
        val layoutHeight = layoutWidth * 9 / 16
        Logger2.d(
            TAG,
            "intiView adId: $adId, brand: $brandText, title: $title, developer: $developerName, hasVideo: $hasVideo, " +
                    "request: $requestId, coverUrl: $coverUrl, purposeType: $purposeType,isPlay:$isPlaying,layoutWidth:$layoutWidth,layoutHeight:$layoutHeight"
        )
        val binding = _binding
        binding.titleView.text = brandText
        // Only purpose type 0 shows and binds the privacy statement; any other value hides it.
        if (purposeType == 0) {
            binding.adPrivacyStatement.visibility = View.VISIBLE
            binding.adPrivacyStatement.bindAdInfo(currentAd, false)
        } else {
            binding.adPrivacyStatement.visibility = View.GONE
        }
        binding.adIntroduction.showIntroduction(title)
        coverView = HwImageView(context, null).apply {
            scaleType = ImageView.ScaleType.FIT_XY
        }
        val pictorialRender = binding.pictureContainer
        // The picture frame takes the computed size, and the outer container takes the same width.
        pictorialRender.layoutParams.width = layoutWidth
        pictorialRender.layoutParams.height = layoutHeight
        binding.container.layoutParams.width = layoutWidth
        pictorialRender.removeAllViews()
        pictorialRender.addView(coverView)
        val muteDrawableInt = getMuteDrawableInt()
        val muteIcon = binding.muteIcon
        muteIcon.setImageResource(muteDrawableInt)
        muteIcon.setOnClickListener {
            onMuteClicked(binding, it)
        }
        muteIcon.visibility = if (hasVideo) View.VISIBLE else View.GONE
        if (hasVideo) {
            // Video ads show the cover URL, or the default placeholder when that URL is null or
            // empty.
            if (TextUtils.isEmpty(coverUrl)) {
                coverView?.setImageResource(PlaceholderDefaults.getDefaultPlaceholder())
            } else {
                coverView?.let { ImageLoader.load(it, coverUrl, layoutWidth, layoutHeight) }
            }
            // layoutWidth计算失败的时候，记录日志
            pictorialRender.post {
                // Checked after the frame has been posted through layout; it acts and logs only
                // when childListener is set, and the context must be an Activity or the cast
                // throws.
                if (layoutWidth <= 0) {
                    childListener?.let {
                        onAdAction.invoke()
                        val windowList = (context as Activity).windowManager.currentWindowMetrics
                        val msg = "(ss adapter)3图视频模式,宽度为0,parentWidth=${pictorialRender.layoutParams.width},width=${pictorialRender.width},screenWidth=${windowList.bounds.width()},screenHeight=${windowList.bounds.height()}"
                        Logger2.e(TAG, msg)
                    }
                }
            }
        } else {
            // Without video, the first image is loaded with width 0 and the computed height; a
            // null or empty list leaves the cover blank.
            val images = currentAd.images
            if (images != null && images.isNotEmpty()) {
                coverView?.let { ImageLoader.load(it, images.first(), 0, layoutHeight) }
            }
        }
        val renderView = binding.rootView
        renderView.bindPictureTextAd(currentAd, 3)
        // When the A/B config value for slotType equals expectedSlotType, the ad root sits flush
        // at the top; otherwise it gets a dp_28 top margin.
        val topPadding =
            if (ConfigReader.getAbTestConfigValue(slotType) == expectedSlotType) 0
            else resources.getDimensionPixelSize(R.dimen.dp_28)
        val rootLp = renderView.layoutParams as ViewGroup.MarginLayoutParams
        rootLp.topMargin = topPadding;
        renderView.layoutParams = rootLp
        val downloadButton = binding.downloadButton
        downloadButton.setAdInfo(3, currentAd, 2)
        // Pending is supported when there is no detail ad info, no flag, or a flag of 1; a flag of
        // 0, for example, turns it off.
        renderView.setSupportPending(AdSlotManager.getDetailAdInfo()?.openLaterAdFlag.let { it == null || it == 1 })
        val feedbackIcon = binding.feedbackIcon
        feedbackIcon.setColorFilter(Color.WHITE)
        feedbackIcon.setOnClickListener {
            onAdAction.invoke()
        }
        // Added on every initView call; each listener removes itself once the frame has a width.
        renderView.viewTreeObserver.addOnGlobalLayoutListener(
            AdPictureLayoutListener(
                binding,
                this
            )
        )
    }

    /**
     * Taps count only while video plays. They flip muted, refresh the icon, apply the state to the
     * ad video and ask the detail view to refocus and play with it. The tap is reported only when
     * the captured ad is a BaseAd and a detail view exists. The instrumentation enter and exit
     * calls bracket the whole handler.
     */
    internal fun onMuteClicked(binding: DetailAd3Binding, view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        Logger2.d(TAG, "ivMute.setOnClickListener isMuted:$muted isPlay:${isPlaying.get()}")
        if (isPlaying.get()) {
            muted = !muted
            binding.muteIcon.setImageResource(getMuteDrawableInt())
            ad?.adVideo?.setMuted(muted)
            detailListener?.let {
                it.detailView.requestVideoFocusAndPlay(
                    muted
                ) {}
            }
            val adObj = detailListener?.captured?.ad
            (adObj as? BaseAd)?.let { adObject ->
                val headImage = LogDirHolder.currentSlotIndex
                val backupImage = LogDirHolder.currentItemIndex
                detailListener?.detailView?.let { childDetailView: PictorialChildDetailView ->
                    AdReporter.report(3,
                        adObject, "16", null, childDetailView.pageSource, null, null, Pair(headImage, backupImage), 224
                    )
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }
    private val TAG = "DetailAd3PictureView"
    /**
     * Forces mute only and does nothing when already muted; unlike a tap, it neither checks
     * isPlaying nor asks the detail view to play.
     */
    fun mute() {
        if (!muted) {
            muted = true
            ad?.adVideo?.setMuted(muted)
            _binding.muteIcon.setImageResource(getMuteDrawableInt())
        }
    }

    fun showPicture() {
        Logger2.d(TAG, "showPicture isPlay:${isPlaying.get()}")
        // Runs only while a video is playing; the player is released unless its state is 0, and
        // the cover replaces everything in the frame.
        if (isPlaying.compareAndSet(true, false)) {
            ad?.adVideo?.let {
                if (it.playerState != 0) {
                    it.releasePlayer()
                }
            }
            _binding.pictureContainer.removeAllViews()
            coverView?.let { _binding.pictureContainer.addView(it) }
        }
    }


    fun startVideo() {
        Logger2.d(TAG, "startVideo isPlay:${isPlaying.get()},adVideoSize.width:${videoSize.width},adVideoSize.height:${videoSize.height}")
        // Runs only from the non-playing state. The cover goes in first and the video view above
        // it, and the cover stays until the player reports that it is prepared.
        if (isPlaying.compareAndSet(false, true)) {
            val binding = _binding
            binding.pictureContainer.removeAllViews()
            val handler = binding.pictureContainer
            coverView?.let { handler.addView(it) }
            val videoView: View? = ad?.adVideo?.getVideoView(videoSize)
            ad?.adVideo?.setVideoCoverScaleType(ImageView.ScaleType.FIT_XY)
            (videoView?.parent as ViewGroup?)?.removeView(videoView)
            videoView?.let { handler.addView(it) }
            ad?.adVideo?.setMuted(muted)
            ad?.adVideo?.setVideoListener(
                object : PictureTextVideoListener(ad) {
                    override fun onVideoPrepare() {
                        super.onVideoPrepare()
                        coverView?.let { handler.removeView(it) }
                    }
                })
        }
    }

}

/** The views of layout detail_ad_3_view (the detail page's three-picture or video ad), found by DetailAd3PictureView. */
class DetailAd3Binding(
    val root: ConstraintLayout,
    val adIntroduction: AdIntroductionView,
    val adPrivacyStatement: AdPrivacyStatementView,
    val downloadButton: AdDownloadButton,
    val container: ConstraintLayout,
    val feedbackIcon: HwImageView,
    val muteIcon: AppCompatImageView,
    val pictureContainer: FrameLayout,
    val rootView: PictorialPictureTextAdRootView,
    val titleView: HwTextView
)

/**
 * Once the detail page's ad-3 header ([view]) is laid out, its picture frame's measured size goes
 * into the video size that startVideo hands the player, and the detail view counts the ad as shown
 * (isAd3Shown), so the visibility report may start its exposure. It listens until the frame has a width.
 */
class AdPictureLayoutListener(
    private val binding: DetailAd3Binding,
    private val view: DetailAd3PictureView
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val frame = binding.pictureContainer
        // A layout pass with zero width keeps the listener registered so that a later pass can
        // supply the size; removal goes through rootView's observer, where initView registered it.
        if (frame.measuredWidth <= 0) return
        binding.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        view.videoSize.width = frame.measuredWidth
        view.videoSize.height = frame.measuredHeight
        view.childListener?.detailView?.isAd3Shown = true
    }
}
