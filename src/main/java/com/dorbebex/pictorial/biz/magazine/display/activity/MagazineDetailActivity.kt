/*
 * Shows one magazine picture full screen with its title and description, taken from a
 * MagazinePictureBean in the launching intent, and hands the detail content to
 * MagazineDetailPresenter. The startup order is fixed: onCreate calls onIntent to fill the fields,
 * then initViews builds the system bars, toolbar and presenter, then initData checks the bean and
 * starts both the image and the presenter load. loadImage2 sizes the image view from the picture
 * resolution and the screen, sets the scroll offset, picks a local file or the bean's pictures
 * value and loads it with Glide. scaleAndShow then crops the bitmap to the screen aspect. The
 * fields mScrollY and lastRealHeight carry the scroll position across configuration changes, and
 * the scroll listener fades the status bar area in as the page scrolls.
 */
package com.dorbebex.pictorial.biz.magazine.display.activity

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hihonor.magazine.R
import com.dorbebex.pictorial.biz.bean.MagazinePictureBean
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityMagazineDetailBinding
import unnamed.BaseActivity
import unnamed.DeviceUtils
import unnamed.FileUtils
import unnamed.GradientMaskFactory
import unnamed.InsetsHandler
import unnamed.LogUtils
import unnamed.MagazineDetailPresenter
import unnamed.MagazineDetailRequest
import unnamed.MagazineDetailViewModel
import unnamed.PresenterAction
import unnamed.PresenterCallback
import unnamed.StatusBarUtils
import unnamed.ToastUtil
import unnamed.SystemBarUtils
import unnamed.obtainViewModel
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min

@NBSInstrumented
class MagazineDetailActivity : BaseActivity() {
    private val TAG = "MagazineDetailActivity_TAG"
    lateinit var binding: ActivityMagazineDetailBinding
    val viewModel by lazy {
        obtainViewModel(MagazineDetailViewModel::class.java)
    }
    /**
     * Filled by onIntent; if it is still null after that, onCreate exits through errorExit.
     */
    var pictureBean: MagazinePictureBean? = null
    /**
     * Main local image file; loadImage2 uses it only if FileUtils reports that it exists.
     */
    var localPath: String? = null
    var secondLocalPath: String? = null
    /**
     * The bean's pictures value, which loadImage2 passes to Glide when neither local file exists.
     */
    var pictures: String? = null
    var presenter: MagazineDetailPresenter? = null
    /**
     * Last bitmap produced by scaleAndShow; cleared in onDestroy.
     */
    var loadedBitmap: Bitmap? = null
    /**
     * Scroll distance used for the first offset and as the divisor in changeStatusBar; it is an
     * Int, because loadImage2 subtracts it from an Int and stores the result in mScrollY.
     */
    val defaultScrollOffset = DeviceUtils.dpToPx(160F)
    /**
     * 上一个画报页面的id
     */

    var fromPage = ""

    /**
     * Holds the text "null" when the extra is absent, because onIntent calls toString on the
     * nullable extra.
     */
    var remoteType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)

        // Tablets follow the user's rotation setting; other devices are locked to portrait.
        // onConfigurationChanged repeats the same choice.
        val isTablet = DeviceUtils.isTablet()
        requestedOrientation =
            if (isTablet){
                ActivityInfo.SCREEN_ORIENTATION_USER
            }
            else{
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_magazine_detail
        )

        // Must run before the null check and initViews, because initViews passes remoteType to the
        // presenter and initData reads fromPage.
        onIntent()
        if (pictureBean == null) {
            LogUtils.w(TAG, "MagazinePictureBean data is null, ErrorExit")
            errorExit()
        } else {
            initViews()
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current scroll offset; the expand flag is always written as false.
        outState.putInt("scrollY", mScrollY)
        outState.putBoolean("expand", false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference to the scaled bitmap so the activity no longer holds it.
        loadedBitmap = null
    }

    /**
     * 处理物理按键事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun finish() {
        super.finish()
        // Only pages opened with sp_id "103" slide out to the bottom; DEFAULT_FLAG is 0, so there
        // is no enter animation.
        if (fromPage == "103") {
            overridePendingTransition(DEFAULT_FLAG, R.anim.slide_bottom_out)
        }
    }

    /**
     * 监听屏幕旋转，重新刷新屏幕
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 监听宽高切换，获取新的配置进行页面的刷新
        requestedOrientation =
            if (DeviceUtils.
                isTablet()){
                ActivityInfo.SCREEN_ORIENTATION_USER
            }
            else{
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        // 适配多窗口，重新获取屏幕分辨率
        loadImage2(picResolution, pictures, true)
        // On the main thread, lifecycleScope starts the body of loadImage2 right away, so mScrollY
        // here has already been rescaled to the new image height.
        binding.scrollView.scrollTo(0, mScrollY)
    }

    /**
     * -1 means no offset has been set yet, and loadImage2 then picks a default offset.
     */
    var mScrollY: Int = -1

    companion object {
        /**
         * Passed as the enter animation in finish.
         */
        @JvmField
        val DEFAULT_FLAG = 0
    }
    /**
     * Resolution text in the form "w*h", kept so a configuration change can rerun loadImage2.
     */
    var picResolution: String? = null

    private fun onIntent() {
        try {
            // On any exception the catch below only logs, so the fields stay at their defaults and
            // a null bean makes onCreate exit.
            pictureBean = intent.getParcelableExtra("magazine_link_data")
            if (pictureBean == null) {
                LogUtils.w(TAG, "get MagazinePictureBean is null")
                return
            }
            remoteType = intent.getStringExtra("magazine_link_remote_type").toString()
            localPath = intent.getStringExtra("pictorial_local_path")
            secondLocalPath = intent.getStringExtra("pictorial_second_local_path")
            val fromPageInfo = intent.getStringExtra("magazine_link_from_page").toString()
            // Maps the source name to a page code; for an unknown source, the code is "103" only
            // when the sp_id extra is "103", and otherwise empty.
            fromPage =
                when (fromPageInfo) {
                    "pictorial_page" -> "100"
                    "guess_like_list" -> "101"
                    "pictorial_gallery" -> "104"
                    else -> {
                        if ("103" == intent.getStringExtra("sp_id")) {
                            "103"
                        } else {
                            ""
                        }
                    }
                }
        } catch (e: Throwable) {
            LogUtils.i(TAG, "onIntent error: ${e.message} ")
        }
    }

    private fun initViews() {
        //状态栏，导航栏，沉浸式，背景系统统一
        SystemBarUtils.setImmersive(window)
        // The page draws under a transparent status bar; statusBarArea below is padded by the
        // status bar height, so the toolbar sits below it.
        SystemBarUtils.setStatusBarColor(window, Color.TRANSPARENT)
        val window: Window = window
        val navigationBarColor: Int =
            this.getColor(R.color.magic_color_bg_cardview)


        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = navigationBarColor
        setActionBar(binding.toolbar)
        actionBar?.title = ""
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        // statusBarArea 的高度设置为状态栏高度
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        binding.statusBarArea.setPadding(0, statusBarHeight, 0, 0)
        binding.statusBarArea.setBackgroundColor(Color.TRANSPARENT)
        binding.toolbar.setTitleTextColor(Color.TRANSPARENT)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root,InsetsHandler(this))
        // Built here so that initData, the scroll listener and onStop can use it; remoteType must
        // already be set by onIntent.
        presenter = MagazineDetailPresenter(viewModel, binding.detailView, this,remoteType,false,PresenterCallback(this@MagazineDetailActivity))
        // Every scroll change sets the status bar fade from the current offset.
        binding.scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            changeStatusBar(scrollY)
        }

        initData()
    }

    /**
     * Image view height from the previous loadImage2 call, used to rescale the scroll offset when
     * the configuration changes.
     */
    var lastRealHeight = 0
    /**
     * 拿到声明点击事件的MagazinePictureBean，页面数据展示
     */

    private fun initData() {
        pictureBean?.let {
            LogUtils.i(TAG, "initData")
            LogUtils.i(TAG, "title ${it.title}")
            LogUtils.i(TAG, "pictures ${it.pictures}")
            LogUtils.i(TAG, "contentUrl ${it.contentUrl}")
            LogUtils.i(TAG, "supplier ${it.supplier}")
            LogUtils.i(TAG, "description ${it.description}")
            LogUtils.i(TAG, "anchor ${it.anchor}")
            // errorExit only shows a toast and schedules finish, so the presenter load and
            // tracking below still run after it.
            if (TextUtils.isEmpty(it.supplier) || TextUtils.isEmpty(it.title) || TextUtils.isEmpty(
                    it.description
                )
            ) {
                errorExit()
            } else {
                loadData(it)
            }
            // The presenter receives the request and is then sent Refresh; without a contentUrl
            // the page exits.
            if (!it.contentUrl.isNullOrEmpty()) {
                presenter?.load(
                    MagazineDetailRequest(
                        it.contentUrl!!,
                        it.imageId,
                        it.title ?: "",
                        it.algoId,
                        it.algoTraceId,
                        it.mediaId,
                        it.supplier,
                        it.channelId,
                        fromPage
                    )
                )
                presenter?.dispatch(PresenterAction.Refresh)
            } else {
                //容错
                errorExit()
            }
            // Runs whether or not the checks above failed.
            presenter?.track(it.channelId, it.imageId, false)
        }
    }

    private fun loadData(bean: MagazinePictureBean) {
        LogUtils.i(TAG, "initMagazinePicture supplier ${bean.supplier}")
        // The text block stays hidden until loadImage2 has sized the image and started the load.
        binding.clPicText.visibility = View.INVISIBLE
        binding.toolbar.title = bean.title
        binding.titleText.text = bean.title
        binding.descText.text = bean.description
        picResolution = bean.picResolution
        pictures = bean.pictures
        loadImage2(bean.picResolution, bean.pictures, false)
    }

    /**
     * Computes the image view height and scroll offset, then chooses and loads the image;
     * landscape is true only when called from onConfigurationChanged.
     */
    fun loadImage2(picResolution: String?, pictures: String?, landscape: Boolean) {
        // 创建当前手机屏幕尺寸
        var screenMaxLength = 0
        var screenMinLength = 0

        // Uses the real display size, ordered as long side and short side; without a display it
        // falls back to 1920 by 1080.
        val defaultDisplay = DeviceUtils.getDefaultDisplay()
        if (defaultDisplay != null) {
            val mPoint = Point()
            defaultDisplay.getRealSize(mPoint)
            screenMaxLength = max(mPoint.x, mPoint.y)
            screenMinLength = min(mPoint.x, mPoint.y)
        } else {
            screenMaxLength = 1920
            screenMinLength = 1080
        }
        val screenSize = intArrayOf(screenMaxLength, screenMinLength)
        // 拆分图片分辨率的值
        val picSize = picResolution?.split("*")?.let {
            // Each part that is not a number becomes 0; min and max make the order irrelevant, so
            // "2340*1080" gives (1080, 2340).
            val lengths = it.map { length -> length.toIntOrNull() ?: 0 }
            Pair(lengths.min(), lengths.max())
        }
        // Without a resolution the picture is treated as screen-sized. On a 1080x2400 screen, a
        // picture of 1000*3000 scales to 1080/1000*3000 = 3240, which becomes realHeight; a
        // picture of 1080*2340 gives 2340, so the screen's 2400 is used instead.
        val picWidth = picSize?.first ?: screenSize.min()
        val picHeight = picSize?.second ?: screenSize.max()
        // 图片按屏幕短边缩放后的高度，至少为屏幕长边
        val realHeight = max(screenSize.max(), (screenSize.min().toFloat() / picWidth * picHeight).toInt())
        // Runs on the main dispatcher, so the view layout params can be changed here.
        lifecycleScope.launch{
            val layoutParams = binding.imageView.layoutParams as ConstraintLayout.LayoutParams
            LogUtils.i(TAG, "loadImage(), realHeight = $realHeight, mScrollY = $mScrollY")

            layoutParams.height = realHeight
            // In landscape mode the old offset keeps its share of the height: mScrollY 900 with an
            // old height of 2400 and a new height of 3000 gives 1125.
            binding.imageView.layoutParams = layoutParams
            // ScrollView滚动偏移量
            val scrollY = if (landscape) {
                ((mScrollY * realHeight).toFloat() / lastRealHeight).toInt()
            } else {
                // The first load scrolls to defaultScrollOffset above the bottom of the image.
                if (mScrollY < 0) {
                    realHeight - defaultScrollOffset
                } else {
                    mScrollY
                }
            }
            LogUtils.i(
                TAG,
                "mScrollY: $mScrollY " +
                        " scrollY: $scrollY" +
                        " realHeight: $realHeight" +
                        " oldHeight: $lastRealHeight"
            )
            // Both are saved for the next rescale and for scrollTo in onConfigurationChanged.
            mScrollY = scrollY
            lastRealHeight = realHeight
            LogUtils.i(TAG, "loadImage start")
            // Order of preference: the second image file when the device should use it, then the
            // main local file, then the pictures value.
            var path : String? = null
            // 先选择图像
            if (DeviceUtils.shouldUseSecondImage()){
                LogUtils.i(TAG,"maybe use second image. ")
                if (FileUtils.isFileExists(secondLocalPath)){
                    LogUtils.i(TAG,"use second image path. ")
                    path = secondLocalPath
                }else if (FileUtils.isFileExists(localPath)){
                    LogUtils.i(TAG,"downgrade to main image. ")
                    path = localPath
                }else{
                    path = pictures
                }
            }else{
                if (FileUtils.isFileExists(localPath))
                {
                    LogUtils.i(TAG,"use main image. ")
                    path = localPath
                }else{
                    path = pictures
                }
            }
            LogUtils.i(TAG,"using: $path")
            // get returns the activity here, because the activity is still strongly referenced;
            // inside run, this is that Context for Glide.
            WeakReference<Context>(this@MagazineDetailActivity).get()?.run {
                if (TextUtils.isEmpty(path)) {
                    LogUtils.w("GlideLoaderUtil", "urlString isEmpty")
                } else {
                    try {
                        val options = RequestOptions()
                        Glide.with(this).asBitmap()
                            .load(path)
                            .apply(options)
                            .into(
                                object : CustomTarget<Bitmap?>() {
                                    // Glide calls back later, once the load is done; the goal size
                                    // is the screen's short side by long side.
                                    override fun onResourceReady(
                                        resource: Bitmap,
                                        transition: Transition<in Bitmap?>?
                                    ) {

                                        scaleAndShow(
                                            resource,
                                            screenSize.min(),
                                            screenSize.max()
                                        )
                                    }

                                    // The bitmap is not drawn by this target, so there is nothing
                                    // to release when it is cleared.
                                    override fun onLoadCleared(placeholder: Drawable?) {}
                                })
                    } catch (e: IllegalArgumentException) {
                        LogUtils.w("GlideLoaderUtil", "getBitmapByUrl IllegalArgumentException")
                    } catch (e: Exception) {
                        LogUtils.w("GlideLoaderUtil", "getBitmapByUrl Exception")
                    }
                }
            }
            // Set as soon as the load has been started, without waiting for the bitmap.
            binding.clPicText.visibility =
                View.VISIBLE
        }
    }


    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        // Pauses the presenter whenever the page stops being visible.
        presenter?.dispatch(PresenterAction.Pause)
        super.onStop()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Sets the status bar area and toolbar tint as white with an alpha that depends on the scroll
     * offset.
     */
    private fun changeStatusBar(space: Int) {
        LogUtils.d(TAG, "change title space: $space")
        // Integer division: with an offset of 480, a scroll of 300 gives 0, which is transparent,
        // and a scroll of 500 gives 1, which is fully opaque.
        val progress = space / defaultScrollOffset
        binding.statusBarArea.also {
            it.alpha = progress.toFloat()
            val foregroundColor = (255 * progress.toFloat()).toInt()
            binding.toolbar.foregroundTintList =
                ColorStateList.valueOf(Color.argb(foregroundColor, 255, 255, 255))
            it.setBackgroundColor(
                Color.argb(
                    foregroundColor,
                    255,
                    255,
                    255
                )
            )
        }
    }

    var imageLoaded = false

    /**
     * Shows the error toast, then finishes after one second so the toast is seen; the delay runs
     * in lifecycleScope, so it stops if the activity is destroyed first.
     */
    fun errorExit() {
        val string = this.getString(R.string.magazine_common_error_tip)
        ToastUtil.createToast(string, null).show()
        lifecycleScope.launch {
            delay(1000L)
            finish()
        }

    }

    /**
     * Crops a picture that is shorter than the screen to the screen aspect and scales it to fill
     * the screen, then shows it only if imageLoaded is set.
     */
    private fun scaleAndShow(source: Bitmap, goalW: Int, goalH: Int) {
        val sourceW = source.width
        val sourceH = source.height
        LogUtils.d(
            "PictureUtil_TAG",
            "sourceW = $sourceW, sourceH = $sourceH, goalW = $goalW, goalH = $goalH"
        )
        // 1. match goal wh, do nothing
        // 2. not match goal wh, but height in range, scalar to fix goal wh
        // 3. not match goal wh, not in range, just show it
        @Suppress("NAME_SHADOWING")
        val source = if ((sourceW == goalW && sourceH == goalH) || sourceH > goalH) {
            // An exact match, or a source taller than the screen, is used as it is.
            source
        } else {
            // Strip width that has the screen's aspect at the source height, e.g. source 1000x1500
            // into 1080x2400 gives 1500/2400*1080 = 675.
            val scalarW = sourceH / goalH.toFloat() * goalW
            // The strip keeps the full source height.
            val scalarH = sourceH
            val matrix = Matrix()
            val scale = (goalW / scalarW).toFloat()
            // Both factors are equal here: for the 675x1500 strip into 1080x2400, 1080/675 and
            // 2400/1500 are both 1.6, so the output is 1080x2400.
            matrix.postScale(scale, goalH / sourceH.toFloat())
            // Centers the strip; for a source 1000 wide and a strip 675 wide, it starts at x =
            // 162.
            val startX = ((sourceW - scalarW) / 2).toInt()
            val startY = 0
            // A source narrower than the strip, such as 600x1500 against a 675-wide strip, cannot
            // be cropped, so it is kept as it is.
            if (scalarW <= 0 || scalarW > sourceW || startX + scalarW.toInt() > sourceW) {
                source
            } else {
                try {
                    Bitmap.createBitmap(
                        source,
                        startX,
                        startY,
                        scalarW.toInt(),
                        scalarH,
                        matrix,
                        true
                    )
                } catch (e: Exception) {
                    // If createBitmap fails, the uncropped source is used.
                    LogUtils.d("PictureUtil_TAG", e.message)
                    source
                }
            }
        }
        // The result is always stored, but it is drawn only when imageLoaded is true.
        loadedBitmap = source
        if (imageLoaded) {
            LogUtils.i(TAG, "start load image")
            binding.imageView.setImageBitmap(source)
            applyGradientBackground()
        }
        LogUtils.i(TAG, "loadImage finished")
    }

    /**
     * Sets a bottom-to-top gradient mask, sized by the cs_250dp dimension, as the background of
     * gradientView.
     */
    fun applyGradientBackground() {
        val gradientView = binding.gradientView
        gradientView.background = BitmapDrawable(
            this.resources,
            GradientMaskFactory.createMask(
                this.resources.getDimensionPixelSize(R.dimen.cs_250dp),
                0.6f,
                0.25f,
                GradientMaskFactory.GradientDirection.BOTTOM_TO_TOP
            )
        )
    }

}
