/*
 * Draws text as a limited number of lines with an optional rounded "see more" label after the last
 * line, and sets its own height from that line count. createStaticLayout works out realMaxLineNum
 * by comparing the measured text width with the view width, or refViewWidth while the view has
 * none. It then builds one layout for every line but the last and a separate one-line,
 * end-ellipsized layout for the remainder. onMeasure turns realMaxLineNum into a height, and
 * onDraw paints the slice line by line, then the last line and label under a shifted canvas.
 * onTouchEvent maps touches back through the same shifts to fire onClickSeeMore, and the layouts
 * are rebuilt whenever text, the see-more flag, size or configuration change.
 */
package com.dorbebex.pictorial.biz.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.hihonor.magazine.R
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt
import unnamed.ActivityUtil
import unnamed.DebugLogger
import unnamed.ErrorLogger
import androidx.annotation.Keep
import unnamed.LogUtils
import unnamed.Logger2
import unnamed.PictorialRefresher
import unnamed.LogUtils2

/**
 * 自定义文本，可支持是否展示“查看详情”入口，以及精准控制行高
 */
@Keep
class LineNumLimitedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    // 行高，用于控制，多行文本只展示几行，即，多出来的，不展示，不省略
    private val maxLine: Int
    private val mTextColor: Int
    /**
     * Pixel size. The TEXT_SIZE default is used as raw pixels, because getDimensionPixelSize
     * returns a default value unchanged.
     */
    private val mTextSize: Int
    /**
     * Holds the first realMaxLineNum - 1 lines of text. It is null when realMaxLineNum or maxLine
     * is 1 or less, or when the width is 0, and then the whole text goes to the last-line layout.
     */
    private var mStaticLayout: StaticLayout? = null

    /**
     * 文本内容
     * 修改时，需要重新调用 [createStaticLayout]
     */
    var text: String? = null

        set(value) {
            // Every assignment, even of the same string, rebuilds both layouts and requests a new
            // layout pass.
            field = value
            createStaticLayout()
        }

    // 是否显示“查看详情”入口。不显示的话，怎么展示怎么来
    private var needShowSeeMore = false
    /**
     * Falls back to a string resource when the attribute is absent.
     */
    private val mSeeMoreText: String
    private val mSeeMoreTextSize: Int
    private val mSeeMoreTextColor: Int
    private val mSeeMoreRadius: Int
    private val mSeeMoreMarginStart: Int
    private val mSeeMoreBgColor: Int
    /**
     * Horizontal padding on each side of the label inside its background. Both this and
     * mSeeMoreMarginStart are counted twice in adjustedSeeMoreWidth.
     */
    private val mSeeMorePaddingInner: Int

    //如过给定的宽度不足以展示“查看详情”，需要重新设定width，以判断当前实际行数
    private var adjustedSeeMoreWidth = 0f

    /**
     * “查看详情”的点击回调
     * <p>
     * 当[needShowSeeMore]为false时为无效回调
     */
    var onClickSeeMore: (() -> Unit)? = {
        Logger2.d(TAG, "onClickSeeMore, text: $text")
    }

    // 文本画笔
    private val mPaint: TextPaint
    /**
     * The label has its own paint for size and color. Only mPaint measures and lays out the body
     * text.
     */
    private val mSeeMorePaint: TextPaint
    private val mSeeMoreBgPaint: Paint

    //textview的实际最大显示行数。由于可能文本长度不足maxLine行，当前条件下，取实际行高
    private var realMaxLineNum = 0
    /**
     * A single-line layout of the text left after the slice, drawn below it. Its width,
     * lastLineEndIndex, also fixes where the label starts.
     */
    private var mLastLineStaticLayout: StaticLayout? = null

    //末行文本可用的宽度，即“查看详情”的起始x坐标
    private var lastLineEndIndex = 0

    //参考视图的宽度。即假如单幅图能够铺满搭载page的屏幕宽度，则refViewWidth即设备宽度。若非，则此数值需要特殊计算
    var refViewWidth = 0

    /**
     * view自身无宽度是且未指定物理像素时的绘制时机不生效
     */
    private var uiHandler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Posted from onConfigurationChanged, so the rebuild runs as a later main-thread message
     * rather than inside the callback.
     */
    private val createStaticLayoutRunnable: Runnable = Runnable { createStaticLayout() }

    /**
     * RTL模式下，起画点x坐标
     */
    private var rtlPaddingStart = 0.0f

    /**
     * “查看详情”入口的背景位置
     */
    private var seeMoreBackground: RectF? = null

    /**
     * The vertical canvas offset applied before the last line is drawn. It is kept so onTouchEvent
     * can shift touch y into the same space as seeMoreBackground.
     */
    private var seeMoreInitDrawY = 0f

    /**
     * Missing attributes fall back to the companion constants, except the body color and label
     * text, which come from resources.
     */
    init {
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.LineNumLimitedTextView)

        // Defaults to MAX_LINE (2), so by default one line goes to the slice layout and one to the
        // last-line layout.
        maxLine = typedArray.getInt(
            R.styleable.LineNumLimitedTextView_maxLine,
            MAX_LINE
        )
        mTextSize = typedArray.getDimensionPixelSize(
            R.styleable.LineNumLimitedTextView_txtSize,
            TEXT_SIZE
        )

        mTextColor = typedArray.getColor(
            R.styleable.LineNumLimitedTextView_txtColor,
            context.getColor(R.color.hn_pictorial_text_color_body2)
        )

        mSeeMoreText =
            typedArray.getString(R.styleable.LineNumLimitedTextView_seeMoreText)
                ?: context.getString(R.string.hn_pictorial_check_the_details)

        mSeeMoreTextSize = typedArray.getDimensionPixelSize(
            R.styleable.LineNumLimitedTextView_seeMoreTextSize,
            SEE_MORE_TEXT_SIZE
        )

        mSeeMoreTextColor = typedArray.getColor(
            R.styleable.LineNumLimitedTextView_seeMoreTextColor,
            SEE_MORE_TEXT_COLOR
        )

        mSeeMoreRadius = typedArray.getDimensionPixelSize(
            R.styleable.LineNumLimitedTextView_seeMoreRadius,
            SEE_MORE_RADIUS
        )

        mSeeMoreBgColor = typedArray.getColor(
            R.styleable.LineNumLimitedTextView_seeMoreBackgroundColor,
            SEE_MORE_BG_COLOR
        )

        mSeeMoreMarginStart = typedArray.getDimensionPixelSize(
            R.styleable.LineNumLimitedTextView_seeMoreBackgroundMarginStart,
            SEE_MORE_MARGIN_START
        )

        mSeeMorePaddingInner = typedArray.getDimensionPixelSize(
            R.styleable.LineNumLimitedTextView_seeMoreBackgroundPaddingInner,
            SEE_MORE_PADDING_INNER
        )

        // Runs only after every attribute has been read, since the array must not be used after
        // recycling.
        typedArray.recycle()

        // mPaint measures and draws all body text, so its size decides both the line breaks and
        // the per-line height in calcRealHeightSize.
        mPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = mTextSize.toFloat()
            color = mTextColor
            style = Paint.Style.FILL_AND_STROKE
        }

        mSeeMorePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = mSeeMoreTextSize.toFloat()
            color = mSeeMoreTextColor
            style = Paint.Style.FILL_AND_STROKE
        }

        mSeeMoreBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = mSeeMoreBgColor
            style = Paint.Style.FILL
        }
    }

    /**
     * The reserved width is the measured label plus margin and inner padding on both sides. For
     * example, a 100 px label with margin 2 and padding 1 reserves 100 + 4 + 2 = 106, and the
     * width is 0 when see-more is off. The value feeds the line-count check in createStaticLayout
     * and limits the space left for the last line.
     */
    private fun calcAdjustedSeeMoreWidth(recreateLayout: Boolean = true) {
        LogUtils.logBuilderInt(
            StringBuilder("init width, seeMoreText marginStart: ").append(mSeeMoreMarginStart)
                .append(", paddingInner: "),
            mSeeMorePaddingInner, TAG
        )
        adjustedSeeMoreWidth = if (needShowSeeMore) {
            // “查看详情”所占宽度，上述三项
            mSeeMorePaint.measureText(mSeeMoreText) +
                    mSeeMoreMarginStart * 2 +
                    mSeeMorePaddingInner * 2
        } else {
            0f
        }

        // With false, only the width is updated, and the layouts keep the old one until the next
        // rebuild.
        if (recreateLayout) {
            createStaticLayout()
        }
    }

    fun needShowSeeMore(isNeeded: Boolean) {
        setNeedShowSeeMore(isNeeded)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        Logger2.d(TAG, "onConfigurationChanged")
        // The rebuild is deferred through uiHandler instead of running inline.
        uiHandler?.post(createStaticLayoutRunnable)
    }

    /**
     * 设置是否需要展示“查看详情”
     * @param value true是，false否
     */
    private fun setNeedShowSeeMore(value: Boolean) {
        needShowSeeMore = value
        // Clearing the rect makes onTouchEvent fall back to default handling. When see-more is
        // turned on, the rect is recreated only by the next onDraw.
        if (!value) seeMoreBackground = null

        DebugLogger.logBuilderFlag(StringBuilder("needShowSeeMore: "), needShowSeeMore, TAG)
        calcAdjustedSeeMoreWidth()
    }

    /**
     * 计算真实高度
     */
    private fun calcRealHeightSize(): Int {
        //计算行高：计算传入的字符串所占用的高度
        val fontMetrics = mPaint.fontMetrics
        // The per-line height is the font's full extent. For example, top -20 and bottom 5 give 25
        // px.
        val textHeight = abs(fontMetrics.top) + abs(fontMetrics.bottom)

        // Truncated to Int. With 2 lines of 25 px the height is 50, and with realMaxLineNum 0
        // (empty text, see-more off) the view measures to zero height.
        val realHeightSize = (realMaxLineNum * textHeight).toInt()
        LogUtils.logBuilderInt(
            StringBuilder("onMeasure realMaxLineNum: ").append(realMaxLineNum).append(", textHeight: ")
                .append(textHeight).append(", realHeightSize: "),
            realHeightSize, TAG
        )

        return realHeightSize
    }

    private fun createSliceStaticLayout(calcWidth: Int = width): StaticLayout? {
        if (calcWidth == 0) return null
        if (text.isNullOrEmpty() && !needShowSeeMore) return null
        // With maxLine 1 or less there is no slice, and all text goes to the single ellipsized
        // last line.
        if (maxLine <= 1) return null
        LogUtils.logBuilderInt(
            StringBuilder("createSliceStaticLayout text: ").append(text).append(", width: ")
                .append(width).append(", calcWidth: ").append(calcWidth).append(", realMaxLineNum: "),
            realMaxLineNum, TAG
        )
        // realMaxLineNum can be 2 for text that fits on one line but not beside the label. The
        // whole text then lands in the slice's one line, the remainder is empty, and the label
        // sits alone on the second line.
        if (realMaxLineNum <= 1) return null
        return StaticLayout.Builder
            .obtain(text ?: "", 0, text?.length ?: 0, mPaint, calcWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setMaxLines(Math.abs(realMaxLineNum - 1))
            .setEllipsize(null)
            .build()
    }

    /**
     * 尾行限制一行，比如现实3行文字，切片1-2行，尾行为第3行；即，实际展示为0~2
     */
    private fun createLastLineStaticLayout(calcWidth: Int = width): StaticLayout? {
        // Depends on mStaticLayout already being rebuilt for the same width, because the last line
        // starts where the slice's visible text ends.
        if (calcWidth == 0) return null
        if (text.isNullOrEmpty() && !needShowSeeMore) return null

        val lastLineText = run {
            if (maxLine > 1) {
                mStaticLayout?.let {
                    if (realMaxLineNum > 1) {
                        // Takes the text up to the visible end of the slice's last line, index
                        // realMaxLineNum - 2. Its length becomes the offset where the last line
                        // starts in text. If the lookup throws, the empty fallback makes the last
                        // line start at the beginning of text.
                        val sliceText = try {
                            //第一行，下标为0
                            it.text?.subSequence(
                                0,
                                mStaticLayout?.getLineVisibleEnd(realMaxLineNum - 1 - 1) ?: 0
                            )?.toString()
                        } catch (e: Exception) {
                            Logger2.error(
                                TAG,
                                "unable to get slice text, exception: ${e.message},realMaxLineNum: $realMaxLineNum"
                            )
                            ""
                        }
                        LogUtils2.appendAndLog(StringBuilder("createLastLineStaticLayout sliceText: "), sliceText, TAG)
                        text?.substring(sliceText?.length ?: 0)
                    } else text
                } ?: text
            } else text
        } ?: ""

        // 限制实际宽度：如若需要展示“查看详情”，需见给“查看详情”留空间
        lastLineEndIndex = if (needShowSeeMore) (calcWidth - adjustedSeeMoreWidth).roundToInt().run {
            //取最小作为查看详情展示点
            mPaint.measureText(lastLineText).toInt().let {
                // The last line's width is the smaller of the space left after the label and the
                // measured remainder, plus the margin when text is non-empty. With calcWidth 1000
                // and 106 reserved, a 300 px remainder gives 302, and a 950 px one gives 894 + 2 =
                // 896. This way the label follows short text directly instead of sitting at the
                // far edge.
                return@run if (this > it) {
                    it
                } else {
                    this
                }
            }

        }.run {
            //如果原文非空，则end点，需要额外处理一个mSeeMoreMarginStart的距离
            this + if (text.isNullOrEmpty()) 0 else {
                mSeeMoreMarginStart
            }
        } else {
            // Without see-more, the last line may use the full width.
            calcWidth
        }
        // This is the width left over on the line, for example 1000 - 302 - 106 - 2 = 590. In RTL
        // it pushes the last line and label toward the right edge. Without see-more it comes to
        // 1000 - 1000 - 0 - 2, which is negative and becomes 0.
        setRtlPaddingStart(calcWidth - lastLineEndIndex - adjustedSeeMoreWidth - if (text.isNullOrEmpty()) 0 else {
            mSeeMoreMarginStart
        })

        Logger2.d(
            TAG,
            StringBuilder("createLastLineStaticLayout lastLineText: ").append(lastLineText).append(", width: ")
                .append(width).append(", calcWidth: ").append(calcWidth)
                .append(", adjust see more width: ").append(adjustedSeeMoreWidth)
                .append(", lastLineEndIndex: ").append(lastLineEndIndex)
                .append(",rtlPaddingStart:").append(rtlPaddingStart).toString()
        )
        // A remainder wider than lastLineEndIndex is cut to one line ending in an ellipsis, with
        // the text direction following the locale. If the builder throws IllegalStateException,
        // the failure is logged and no last line is drawn.
        return try {
            StaticLayout.Builder
                .obtain(
                    lastLineText, 0, lastLineText.length, mPaint,
                    lastLineEndIndex
                )
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.LOCALE)
                .setMaxLines(1)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setIncludePad(true)
                .build()
        } catch (ex: IllegalStateException) {
            Logger2.error(TAG, "createLastLineStaticLayout failed, exception: ${ex.message}")
            null
        }
    }

    /**
     * Any offset in LTR, and any non-positive offset, becomes 0, so onDraw and onTouchEvent can
     * always add it.
     */
    private fun setRtlPaddingStart(rtlPaddingStart: Float) {
        this.rtlPaddingStart = when {
            PictorialRefresher.isRtl(context) && rtlPaddingStart > 0f -> rtlPaddingStart
            else -> 0f
        }
    }

    /**
     * Returns early on null text and leaves the old layouts in place. Otherwise the wrapped-line
     * estimate is capped by maxLine: for example, 2300 px of text in 1000 px gives 2.3, which
     * rounds up to 3 and is capped to 2.
     */
    private fun createStaticLayout() {
        val refWidth = if (width == 0) refViewWidth else width

        val measureText = mPaint.measureText(text ?: return)
        val basis = (if (text.isNullOrEmpty() || refWidth == 0) 0f else measureText / refWidth).toDouble()
        realMaxLineNum = if (text.isNullOrEmpty()) 0 else if (basis <= 1.0) {
            1
        } else {
            min(maxLine, ceil(basis).toInt())
        }
        // Forces a second line when the text fits alone but not with the label, for example 900 px
        // of text plus a 106 px label in 1000 px.
        if (basis <= 1.0) {
            if (measureText + adjustedSeeMoreWidth > refWidth) {
                realMaxLineNum = 2
            }
        }

        // 当需要展示“查看详情”，则无论如何，realMaxLineNum最小也要显示一行
        if (needShowSeeMore) {
            realMaxLineNum = if (realMaxLineNum < 1) 1 else realMaxLineNum
        }
        Logger2.d(TAG, "createStaticLayout lineNumPerhaps: $basis, realMaxLineNum: $realMaxLineNum")

        // requestLayout lets onMeasure pick up the new realMaxLineNum. The slice must be built
        // before the last line, because createLastLineStaticLayout reads mStaticLayout.
        requestLayout()
        mStaticLayout = createSliceStaticLayout(refWidth)
        mLastLineStaticLayout = createLastLineStaticLayout(refWidth)
        invalidate()
    }

    /**
     * Slice lines are drawn at their own baselines. The canvas then moves down and, in RTL, right
     * for the last line and label, and onTouchEvent reproduces that shifted space.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (maxLine <= 0) return
        if (text.isNullOrEmpty() && !needShowSeeMore) return
        canvas.save()
        canvas.translate(0F, 0F)

        // Reset on every draw, so a frame without a slice layout does not use an earlier offset.
        seeMoreInitDrawY = 0f
        mStaticLayout?.let {
            var drawLineCount = 0
            /**
             * 当前，实际我们的行数为：返回当前文本所需的线条的行数，这意味着在有些场景不适用，因为有可能上面就没有那么多行，最后一行，才需要按照实际行数来展示
             * 所以，这里把最后一行，不一起展示出来
             */
            for (i in 0..<realMaxLineNum - 1) {
                try {
                    val startOffset: Int = it.getLineStart(i)//该行开始的下标
                    val endOffset: Int = it.getLineEnd(i)
                    val lineString =
                        it.text.subSequence(startOffset, endOffset).toString()
                    // In RTL each slice line is right-aligned by starting at the view width minus
                    // its measured width. The start is clamped to 0 when the line is wider than
                    // the view.
                    val startX = if (PictorialRefresher.isRtl(context)) {
                        val viewWidth = if (width == 0) refViewWidth else width
                        val textWidth = mPaint.measureText(lineString)
                        var startX = viewWidth - textWidth
                        if (startX < 0f) {
                            startX = 0f
                        }
                        Logger2.error(
                            TAG,
                            "镜像语言=i: $i ,width: $width,refViewWidth:$refViewWidth,textWidth:$textWidth,startX：$startX"
                        )
                        startX
                    } else {
                        0F
                    }
                    canvas.drawText(
                        lineString, startX, it.getLineBaseline(i).toFloat(), mPaint
                    )
                    drawLineCount++
                } catch (e: Exception) {
                    // A failing line is logged and skipped, so it is not counted in drawLineCount.
                    ErrorLogger.logException(e, ErrorLogger.formatIndex(i, "onDraw line: ", " ,error: "), TAG)
                }
            }

            seeMoreInitDrawY = it.getLineBaseline(
                if (drawLineCount - 1 > 0) drawLineCount - 1 else 0
            ).toFloat()
            if (drawLineCount >= 1) {
                seeMoreInitDrawY += ActivityUtil.dpToPx(4f)
            }

            canvas.translate(0F, seeMoreInitDrawY)
        }

        // The RTL offset shifts only the last line and label, not the slice lines.
        canvas.translate(rtlPaddingStart, 0F)
        //末行区域绘制，内容区域多出来的部分
        mLastLineStaticLayout?.draw(canvas)
        //"查看详情"入口
        if (needShowSeeMore) {
            // Absolute top padding of the last-line layout, which was built with padding included.
            val top = abs(mLastLineStaticLayout?.topPadding ?: 0).toFloat()
            val fontMetrics = mSeeMorePaint.fontMetrics
            val textWidth = mSeeMorePaint.measureText(mSeeMoreText)
            //计算行高：计算传入的字符串所占用的高度。
            val textHeight = abs(fontMetrics.top) + abs(fontMetrics.bottom)

            // The label starts at 0 when there is no last-line text. Otherwise it starts at
            // lastLineEndIndex, which already includes the margin, and RTL adds the margin once
            // more.
            val startX =
                if (mLastLineStaticLayout?.text.isNullOrEmpty()) 0f else lastLineEndIndex.toFloat() + if (PictorialRefresher.isRtl(context)) mSeeMoreMarginStart else 0
            // The background covers only the label text and its inner padding. The margins
            // reserved in adjustedSeeMoreWidth stay unfilled.
            val bgEnd =
                //对齐宽度（mSeeMoreMarginStart）+ 内部间距（mSeeMorePaddingInner，左右）+ 本身宽度（textWidth, mSeeMoreText）+ 起始x坐标（lastLineEndIndex）
                startX + textWidth + mSeeMorePaddingInner * 2
            // The rect is stored in the shifted drawing space. Its bottom is the last line's first
            // baseline plus the top padding, or the label height when there is no last line.
            seeMoreBackground = RectF(
                startX,
                top,
                bgEnd,
                //点击事件中，click位置以此RECT为准
                mLastLineStaticLayout?.let {
                    (it.getLineBaseline(0) + top).toFloat()
                }?.toFloat() ?: textHeight
            )
            // Half the difference between the rect's bottom and the label height. It is subtracted
            // from the label's baseline below.
            val slideY = (abs(
                (seeMoreBackground?.bottom ?: textHeight) - textHeight
            ) / 2)

            //背景
            seeMoreBackground?.let {
                canvas.drawRoundRect(
                    it,
                    mSeeMoreRadius.toFloat(),
                    mSeeMoreRadius.toFloat(),
                    mSeeMoreBgPaint
                )
            }

            //文字
            canvas.drawText(
                mSeeMoreText,
                startX + mSeeMorePaddingInner,
                ((mLastLineStaticLayout?.let {
                    (it.getLineBaseline(0) + top).toFloat()
                }?.toFloat() ?: textHeight) - top - slideY),
                mSeeMorePaint
            )
        }
        // Undoes both translations.
        canvas.restore()
    }

    /**
     * 采用ellipsize和StaticLayout结合的方式，来手动精确控制实际行高
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //这是系统计算的宽，不需要我们额外处理
        val realWidthSize = MeasureSpec.getSize(widthMeasureSpec)

        //因为要满宽，所以宽是控制不住的，所以所需要的精准控制其实是 行高
        setMeasuredDimension(realWidthSize, calcRealHeightSize())
    }

    /**
     * Rebuilds for the new width. Until the first size change the width is 0, and
     * createStaticLayout uses refViewWidth instead.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        createStaticLayout()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        Logger2.d(
            TAG,
            "event: x: ${event?.x}, y: ${event?.y}, rect: ${seeMoreBackground}"
        )
        // The rect stays null until an onDraw with see-more on, so earlier touches go straight to
        // View.onTouchEvent.
        return if (seeMoreBackground != null) {

            val h = event?.run {
                // Only ACTION_DOWN inside the rect is consumed. y is shifted by seeMoreInitDrawY
                // to match the canvas translation, and x is shifted by rtlPaddingStart.
                if (action == MotionEvent.ACTION_DOWN
                    && x >= seeMoreBackground!!.left + rtlPaddingStart
                    && x <= seeMoreBackground!!.right + rtlPaddingStart
                    && y >= seeMoreBackground!!.top + seeMoreInitDrawY
                    && y <= seeMoreBackground!!.bottom + seeMoreInitDrawY
                ) {
                    // If onClickSeeMore is null, the down event is still consumed, just without a
                    // callback.
                    onClickSeeMore?.invoke()
                    true
                } else null
            } ?: super.onTouchEvent(event)
            h
        } else super.onTouchEvent(event)

    }


    /**
     * Defaults for missing attributes. Sizes, radius, margin and padding are used as raw pixels,
     * because getDimensionPixelSize returns its default unchanged.
     */
    companion object {
        private const val TAG = "LineNumLimitedTextView"

        /**
         * 限制几行有效行内容
         */
        private const val MAX_LINE = 2

        /**
         * 文本字体大小
         */
        private const val TEXT_SIZE = 16

        /**
         * “查看详情”字体大小
         */
        private const val SEE_MORE_TEXT_SIZE = 14

        /**
         * “查看详情”字体颜色
         */
        private const val SEE_MORE_TEXT_COLOR = -0x333334

        /**
         * “查看详情”背景圆角值
         */
        private const val SEE_MORE_RADIUS = 8

        /**
         * “查看详情”背景填充色
         */
        private const val SEE_MORE_BG_COLOR = -0xbbbbbc

        /**
         * “查看详情”背景和原文区域内容的距离。可以构成 起始x坐标的距离
         */
        private const val SEE_MORE_MARGIN_START = 2

        /**
         * “查看详情”背景和字体区域内容的外边距,更接近padding
         */
        private const val SEE_MORE_PADDING_INNER = 1
    }
}
