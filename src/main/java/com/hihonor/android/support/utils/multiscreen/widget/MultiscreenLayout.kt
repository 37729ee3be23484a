/*
 * A ViewGroup that sizes and places its children from the current grid size reported by
 * ScreenCompat, using per-size margins, gutters and per-child span settings. msLayoutType chooses
 * the path: onMeasure caches the margin and gutter for this pass, then hands off to the horizontal
 * or vertical pass of Linear or to Relative, and onLayout uses the same switch. LayoutParams read
 * each child's height ratio, span strings, pane type, gravity and eight anchor rules from XML.
 * Linear and Relative call back through the internal wrappers for protected ViewGroup methods. A
 * rounded outline, inset by the edge offset, is clipped whenever the radius is positive.
 */
package com.hihonor.android.support.utils.multiscreen.widget

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.util.AttributeSet
import android.util.LayoutDirection
import android.util.SparseIntArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider

import com.hihonor.android.support.R.styleable
import com.hihonor.android.support.utils.multiscreen.ScreenCompat
import com.hihonor.android.support.utils.multiscreen.layout.Linear
import com.hihonor.android.support.utils.multiscreen.layout.Relative

import kotlin.math.abs

// CHECKSTYLE:OFF
@Suppress("MagicNumber")
open class MultiscreenLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ViewGroup(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        /**
         * ALL sets all eight low bits, so it contains SMALL, MEDIUM and LARGE. applyChildPane
         * treats it as "never change visibility".
         */
        const val ALL: Int = 255
        const val HORIZONTAL: Int = 0
        const val VERTICAL: Int = 1
        const val RELATIVE: Int = 2
        const val NONE: Int = 0
        /**
         * These are bit flags for size classes, so they can be combined. For example, SMALL or
         * LARGE = 5 matches both sizes in isMatchType, and NONE = 0 matches none.
         */
        const val SMALL: Int = 1
        const val MEDIUM: Int = 2
        const val LARGE: Int = 4

        /**
         * These are indexes into LayoutParams.mRules. RULE_COUNT must equal the number of indexes
         * (8), because mRules is sized by it and copied by it.
         */
        const val TOP_TO_TOP_OF = 0
        const val TOP_TO_BOTTOM_OF = 1
        const val BOTTOM_TO_TOP_OF = 2
        const val BOTTOM_TO_BOTTOM_OF = 3
        const val START_TO_START_OF = 4
        const val START_TO_END_OF = 5
        const val END_TO_START_OF = 6
        const val END_TO_END_OF = 7
        const val RULE_COUNT = 8
        /**
         * VERB_COUNT is only the starting capacity of map, which holds exactly 15 entries.
         */
        const val VERB_COUNT = 15
        const val MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT
        /**
         * UNSPECIFIED_GRAVITY is a sentinel for "android:gravity not set". init only adopts a
         * gravity that is zero or above.
         */
        const val UNSPECIFIED_GRAVITY = -0x1
        /**
         * The MS_* codes are private verbs that map translates generated styleable indexes into,
         * so the LayoutParams constructor can switch on stable values.
         */
        const val MS_HEIGHT_RATIO = 0
        const val MS_COLUMN_SPAN = 1
        const val MS_GUTTER_SPAN = 2
        const val MS_MARGIN_SPAN = 3
        const val MS_DP_SPAN = 4
        const val MS_PANE_TYPE = 5
        const val MS_TOP_TO_TOP_OF = 6
        const val MS_TOP_TO_BOTTOM_OF = 7
        const val MS_BOTTOM_TO_TOP_OF = 8
        const val MS_BOTTOM_TO_BOTTOM_OF = 9
        const val MS_START_TO_START_OF = 10
        const val MS_START_TO_END_OF = 11
        const val MS_END_TO_START_OF = 12
        const val MS_END_TO_END_OF = 13
        const val MS_GRAVITY = 14

        /**
         * map goes from styleable index to MS_* verb. SparseIntArray.append falls back to an
         * ordinary put when a key is not larger than the existing ones, so the order of these
         * calls does not change the result.
         */
        @JvmField
        val map: SparseIntArray = SparseIntArray(VERB_COUNT).apply {
            append(styleable.MultiscreenLayout_Layout_android_layout_gravity, MS_GRAVITY)
            append(styleable.MultiscreenLayout_Layout_layout_msHeightRatio, MS_HEIGHT_RATIO)
            append(styleable.MultiscreenLayout_Layout_layout_msColumnSpan, MS_COLUMN_SPAN)
            append(styleable.MultiscreenLayout_Layout_layout_msGutterSpan, MS_GUTTER_SPAN)
            append(styleable.MultiscreenLayout_Layout_layout_msMarginSpan, MS_MARGIN_SPAN)
            append(styleable.MultiscreenLayout_Layout_layout_msDpSpan, MS_DP_SPAN)
            append(styleable.MultiscreenLayout_Layout_layout_msPaneType, MS_PANE_TYPE)

            append(styleable.MultiscreenLayout_Layout_layout_msTop_toTopOf, MS_TOP_TO_TOP_OF)
            append(styleable.MultiscreenLayout_Layout_layout_msTop_toBottomOf, MS_TOP_TO_BOTTOM_OF)
            append(styleable.MultiscreenLayout_Layout_layout_msBottom_toTopOf, MS_BOTTOM_TO_TOP_OF)
            append(styleable.MultiscreenLayout_Layout_layout_msBottom_toBottomOf, MS_BOTTOM_TO_BOTTOM_OF)
            append(styleable.MultiscreenLayout_Layout_layout_msStart_toStartOf, MS_START_TO_START_OF)
            append(styleable.MultiscreenLayout_Layout_layout_msStart_toEndOf, MS_START_TO_END_OF)
            append(styleable.MultiscreenLayout_Layout_layout_msEnd_toStartOf, MS_END_TO_START_OF)
            append(styleable.MultiscreenLayout_Layout_layout_msEnd_toEndOf, MS_END_TO_END_OF)
        }

        /**
         * A ratio of 0 means "no ratio": getChildHeightRatio only applies ratios above zero.
         */
        const val DEFAULT_RATIO = 0F

        @JvmStatic
        fun parseFloatRatio(param: String): Float {
            if (param.isEmpty() || param.isBlank()) {
                return 0.0f
            }
            val split = param.split(":")
            return when {
                split.size >= 2 ->
                    runCatching {
                        val width = split[0].toFloat()
                        val height = split[1].toFloat()
                        if (width > 0 && height > 0) {
                            abs(width / height)
                        } else {
                            DEFAULT_RATIO
                        }
                    }.getOrDefault(DEFAULT_RATIO)

                // With no colon, the whole string is parsed as one number. A negative result such
                // as "-2" is kept here but later ignored, because heights need a ratio above zero.
                split.isNotEmpty() ->
                    runCatching {
                        param.toFloat()
                    }.getOrDefault(DEFAULT_RATIO)

                else ->
                    DEFAULT_RATIO
            }
        }
    }

    /**
     * Per-child parameters. The multiscreen fields are set only by the XML constructor and the
     * copy constructor. The other constructors leave them at their defaults: no spans, ratio 0,
     * paneType ALL, no anchors and gravity -1.
     */
    class LayoutParams : MarginLayoutParams {
        // 子View的布局边界
        internal var mLeft = 0
        internal var mTop = 0
        internal var mRight = 0
        internal var mBottom = 0

        /**
         * -1 means no child gravity was given.
         */
        var gravity = -1

        // 屏幕占多少栏
        internal var columnSpan = ""

        // 屏幕占多少个间距边距长度
        internal var gutterSpan = ""

        // 屏幕占多少个边距边距长度
        internal var marginSpan = ""

        // 屏幕长度
        internal var dpSpan = ""
        /**
         * Each anchor holds a view ID, or -1 for none. mRules is filled from these at the end of
         * the XML constructor and in the copy constructor only, so assigning them later does not
         * change mRules.
         */
        var topToTop = -1
        var topToBottom = -1
        var bottomToTop = -1
        var bottomToBottom = -1
        var startToStart = -1
        var startToEnd = -1
        var endToStart = -1
        var endToEnd = -1
        /**
         * Each span list is built once, on first read, by its initializer given this LayoutParams,
         * and is then cached by lazy. Changing a span string after that first read has no effect
         * on the list.
         */
        val columnSpans by lazy(ColumnSpansInitializer(this))
        val gutterSpans by lazy(GutterSpansInitializer(this))
        val marginSpans by lazy(MarginSpansInitializer(this))
        val dpSpans by lazy(DpSpansInitializer(this))
        /**
         * getChildHeightRatio uses this only when height <= 0. For example, a width of 320 with
         * "16:9" (1.778) gives a height of 180.
         */
        var heightRatioValue = 0F

        /** 面板类型 */
        var paneType: Int = ALL
        var mRules = IntArray(RULE_COUNT)

        /**
         * Only attributes actually present are visited (indexCount and getIndex), so anything
         * absent keeps its field default.
         */
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            val array = context.obtainStyledAttributes(attrs, styleable.MultiscreenLayout_Layout)
            val count = array.indexCount
            for (i in 0..<count) {
                val attr = array.getIndex(i)
                when (map[attr]) {
                    MS_HEIGHT_RATIO -> {
                        // A missing string becomes "", which parseFloatRatio turns into 0, meaning
                        // no ratio.
                        val ratio = array.getString(attr) ?: ""
                        heightRatioValue = parseFloatRatio(ratio)
                    }

                    MS_COLUMN_SPAN ->
                        columnSpan = array.getString(attr) ?: ""

                    MS_GUTTER_SPAN ->
                        gutterSpan = array.getString(attr) ?: ""

                    MS_MARGIN_SPAN ->
                        marginSpan = array.getString(attr) ?: ""

                    MS_DP_SPAN ->
                        dpSpan = array.getString(attr) ?: ""

                    // The current value, ALL, is passed as the fallback if the attribute cannot be
                    // read as an int.
                    MS_PANE_TYPE ->
                        paneType = array.getInt(attr, paneType)

                    MS_TOP_TO_TOP_OF ->
                        topToTop = array.getResourceId(attr, -1)

                    MS_TOP_TO_BOTTOM_OF ->
                        topToBottom = array.getResourceId(attr, -1)

                    MS_BOTTOM_TO_TOP_OF ->
                        bottomToTop = array.getResourceId(attr, -1)

                    MS_BOTTOM_TO_BOTTOM_OF ->
                        bottomToBottom = array.getResourceId(attr, -1)

                    MS_START_TO_START_OF ->
                        startToStart = array.getResourceId(attr, -1)

                    MS_START_TO_END_OF ->
                        startToEnd = array.getResourceId(attr, -1)

                    MS_END_TO_START_OF ->
                        endToStart = array.getResourceId(attr, -1)

                    MS_END_TO_END_OF ->
                        endToEnd = array.getResourceId(attr, -1)

                    MS_GRAVITY ->
                        gravity = array.getInt(attr, gravity)
                }
            }
            // The rules are copied only after the loop, so mRules holds the final parsed anchors
            // whatever order the attributes arrived in.
            mRules[TOP_TO_TOP_OF] = topToTop
            mRules[TOP_TO_BOTTOM_OF] = topToBottom
            mRules[BOTTOM_TO_TOP_OF] = bottomToTop
            mRules[BOTTOM_TO_BOTTOM_OF] = bottomToBottom
            mRules[START_TO_START_OF] = startToStart
            mRules[START_TO_END_OF] = startToEnd
            mRules[END_TO_START_OF] = endToStart
            mRules[END_TO_END_OF] = endToEnd
            // The TypedArray must be recycled after its last read and must not be used after this
            // line.
            array.recycle()
        }

        constructor(w: Int, h: Int) : super(w, h)

        constructor(lp: ViewGroup.LayoutParams?) : super(lp)

        constructor(lp: MarginLayoutParams?) : super(lp)

        /**
         * The copy constructor copies every multiscreen field except the lazy span lists, which
         * the copy rebuilds on its own first read. mLeft to mBottom are not copied.
         */
        constructor(source: LayoutParams) : super(source) {
            gravity = source.gravity
            columnSpan = source.columnSpan
            gutterSpan = source.gutterSpan
            marginSpan = source.marginSpan
            dpSpan = source.dpSpan
            heightRatioValue = source.heightRatioValue
            paneType = source.paneType
            topToTop = source.topToTop
            topToBottom = source.topToBottom
            bottomToTop = source.bottomToTop
            bottomToBottom = source.bottomToBottom
            startToStart = source.startToStart
            startToEnd = source.startToEnd
            endToStart = source.endToStart
            endToEnd = source.endToEnd
            // The rules are copied into this object's own array, so the copy and the source never
            // share one mRules.
            System.arraycopy(source.mRules, 0, mRules, 0, RULE_COUNT)
        }
    }

    /**
     * mGutter and mMargin are refreshed at the start of every onMeasure and read by
     * getChildWidthBySpan during that measure pass.
     */
    private var mGutter = 0

    private var mMargin = 0

    /**
     * Assigning mRadius switches outline clipping on for values above 0 and redraws the outline.
     */
    var mRadius: Int = 0
        set(value) {
            field = value
            handleEdgeRadius()
        }

    /**
     * Starts at -1, which is not a layout direction, so the first onRtlPropertiesChanged call
     * always records the direction.
     */
    private var mLayoutDirection = -1
    /**
     * These helpers receive this layout and call back into its internal methods while measuring
     * and laying out.
     */
    private val linear = Linear(this)
    private val relative = Relative(this)

    /**
     * 获取 Gravity
     *
     */
    internal var mGravity: Int = Gravity.START or Gravity.TOP

    private val isCutout by lazy(IsCutoutInitializer(context))

    private val cornerColor: ColorStateList
    /**
     * msEdgeType is a size-class bitmask tested by getEdgeOffset. msLayoutType picks HORIZONTAL,
     * VERTICAL or RELATIVE handling.
     */
    private var msEdgeType: Int
    private var msLayoutType: Int
    /**
     * These arrays hold one pixel value per size class, with -1 for a class that was not
     * configured.
     */
    private val gutters: IntArray

    private val margins: IntArray

    /**
     * ScreenCompat.init runs before any attribute below is converted to pixels.
     */
    init {
        ScreenCompat.init(context)
        val array = context.obtainStyledAttributes(
            attrs,
            styleable.MultiscreenLayout,
            defStyleAttr,
            defStyleRes
        )
        // This stores the resolved attribute data on the view, so tools that inspect layouts can
        // show where each value came from.
        saveAttributeDataForStyleable(
            context,
            styleable.MultiscreenLayout,
            attrs,
            array,
            defStyleAttr,
            defStyleRes
        )
        // 角颜色
        cornerColor = array.getColorStateList(
            styleable.MultiscreenLayout_msCornerColor
        ) ?: ColorStateList.valueOf(Color.TRANSPARENT)

        msEdgeType = array.getInt(
            styleable.MultiscreenLayout_msEdgeType,
            NONE
        )
        msLayoutType = array.getInt(
            styleable.MultiscreenLayout_msLayoutType,
            HORIZONTAL
        )
        val msGutter = array.getString(styleable.MultiscreenLayout_msGutter) ?: ""
        val msMargin = array.getString(styleable.MultiscreenLayout_msMargin) ?: ""
        // The parsed values are converted to pixels in place. Negative entries become -1, keeping
        // the "not configured" marker.
        gutters = ScreenCompat.parseIntParam(msGutter).also {
            for (i in it.indices) {
                it[i] = getConfigPixel(it[i])
            }
        }
        margins = ScreenCompat.parseIntParam(msMargin).also {
            for (i in it.indices) {
                it[i] = getConfigPixel(it[i])
            }
        }
        val radius = array.getDimensionPixelSize(
            styleable.MultiscreenLayout_android_radius,
            0
        )

        val gravity = array.getInt(
            styleable.MultiscreenLayout_android_gravity,
            UNSPECIFIED_GRAVITY
        )
        if (gravity >= 0) {
            mGravity = gravity
        }
        array.recycle()
        // The outline is inset on each side by half the edge offset, which is one margin. For
        // example, with a 24px margin and a 1080px width, the rectangle spans 24 to 1056.
        setOutlineProvider(object : ViewOutlineProvider() {
            override fun getOutline(
                view: View,
                outline: Outline
            ) {
                val offset = getEdgeOffset() / 2
                outline.setRoundRect(
                    Rect(offset, 0, view.measuredWidth - offset, view.measuredHeight),
                    mRadius.toFloat()
                )
            }
        })
        // mRadius is assigned last, after the provider is installed, so the setter's
        // invalidateOutline uses that provider.
        mRadius = radius
    }

    /**
     * Negative values mean "not configured" and map to -1 rather than being converted to pixels.
     */
    private fun getConfigPixel(value: Int): Int {
        return if (value >= 0) {
            ScreenCompat.getPixel(resources, value)
        } else {
            -1
        }
    }

    private fun getScreenWidth(): Int {
        return ScreenCompat.getScreenWidth(context, isCutout)
    }

    /**
     * All three values are converted to pixels before being handed to ScreenCompat along with the
     * target array. requestLayout then makes the next onMeasure pick up the new margin or gutter.
     */
    private fun applyArrayConfig(scene: IntArray, small: Int, medium: Int, large: Int) {
        ScreenCompat.applyArrayConfig(
            scene,
            getConfigPixel(
                small
            ),
            getConfigPixel(
                medium
            ),
            getConfigPixel(large)
        )
        this.requestLayout()
    }

    /**
     * 判断是否展示
     *
     * @param type 类型
     * @return 是否展示
     */
    private fun isMatchType(type: Int) =
        when (ScreenCompat.getGridSize(context)) {
            // The grid size becomes one flag, and the check passes when that flag is present in
            // type. For example, type 5 on LARGE gives (4 and 5) == 4, so true. On MEDIUM it gives
            // (2 and 5) == 0, so false.
            ScreenCompat.MEDIUM -> MEDIUM
            ScreenCompat.LARGE -> LARGE
            else -> SMALL
        }.let { it and type == it }

    /**
     * Only the HORIZONTAL layout type is laid out again when the direction really changes.
     * Repeated calls with the same direction do nothing.
     */
    override fun onRtlPropertiesChanged(layoutDirection: Int) {
        super.onRtlPropertiesChanged(layoutDirection)
        if (layoutDirection != mLayoutDirection) {
            mLayoutDirection = layoutDirection
            if (msLayoutType == HORIZONTAL) {
                requestLayout()
            }
        }
    }

    /**
     * clipToOutline is only enabled for a positive radius. The outline is refreshed either way.
     */
    private fun handleEdgeRadius() {
        clipToOutline = mRadius > 0
        invalidateOutline()
    }

    /**
     * Returning false for any other type makes ViewGroup convert foreign params through
     * generateLayoutParams(lp) when a child is added.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is LayoutParams
    }

    /**
     * A VERTICAL layout defaults children to full width. HORIZONTAL and RELATIVE both default to
     * wrap_content in each direction.
     */
    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return when (msLayoutType) {
            VERTICAL -> LayoutParams(MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            RELATIVE -> LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            else -> LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams? {
        return LayoutParams(context, attrs)
    }

    /**
     * Each branch picks the constructor for its static type. Only a LayoutParams source keeps the
     * multiscreen fields. A MarginLayoutParams source keeps its margins, and any other source
     * keeps just its width and height.
     */
    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        return when (lp) {
            is LayoutParams -> LayoutParams(lp)
            is MarginLayoutParams -> LayoutParams(lp)
            else -> LayoutParams(lp)
        }
    }

    /**
     * The margin configured for the current size class is used. A negative result falls back to
     * ScreenCompat's default margin.
     */
    fun getMargin(): Int {
        return ScreenCompat.calcParam(context, margins).let {
            if (it < 0) ScreenCompat.getMargin(context) else it
        }
    }

    /**
     * The gutter follows the same rule: the configured per-size value, or ScreenCompat's default
     * gutter when that value is negative.
     */
    fun getGutter(): Int {
        return ScreenCompat.calcParam(context, gutters).let {
            if (it < 0) ScreenCompat.getGutter(resources) else it
        }
    }

    /**
     * 边距偏移
     *
     * @return 边距偏移
     */
    fun getEdgeOffset(): Int {
        // The offset is one margin on each side. For example, a 16px margin on a matching size
        // gives 32, and a non-matching size gives 0.
        return if (isMatchType(msEdgeType)) {
            getMargin() * 2
        } else {
            0
        }
    }

    /**
     * Inputs go through getConfigPixel, so a negative value leaves that size class "not
     * configured" and it falls back to the default.
     */
    fun setMargins(smallMargin: Int, mediumMargin: Int, largeMargin: Int) {
        applyArrayConfig(this.margins, smallMargin, mediumMargin, largeMargin)
    }

    fun setGutters(smallGutter: Int, mediumGutter: Int, largeGutter: Int) {
        applyArrayConfig(this.gutters, smallGutter, mediumGutter, largeGutter)
    }

    /**
     * Both setters skip requestLayout when the value is unchanged.
     */
    fun setEdgeType(type: Int) {
        if (this.msEdgeType != type) {
            this.msEdgeType = type
            requestLayout()
        }
    }

    fun setLayoutType(type: Int) {
        if (this.msLayoutType != type) {
            this.msLayoutType = type
            requestLayout()
        }
    }

    /**
     * RTL is reported only when the application declares RTL support and this view's resolved
     * direction is RTL. Either condition alone gives false.
     */
    fun isRtl(): Boolean {
        val applicationContext = context
        val applicationInfo = applicationContext.applicationInfo
        var result = false
        if (ApplicationInfo.FLAG_SUPPORTS_RTL and applicationInfo.flags != 0) {
            val layoutDirection: Int = this.layoutDirection
            if (LayoutDirection.RTL == layoutDirection) {
                result = true
            }
        }
        return result
    }

    /**
     * 获取跨度值
     *
     * @param spans 表
     * @return 值
     */
    private fun getSpanValue(spans: IntArray): Int {
        // Folding negatives to -1 lets getChildWidthBySpan tell an absent span from zero. It
        // returns -1 only when all four spans are absent. Otherwise it adds the column width,
        // margins, gutters and dp pixels, counting absent terms as 0.
        return ScreenCompat.calcParam(context, spans).let {
            if (it < 0) -1 else it
        }
    }

    /**
     * 获取子View高度比
     *
     * @param lp 子View参数
     * @param value 宽度
     * @return 高度值
     */
    internal fun getChildHeightRatio(lp: LayoutParams, value: Int): Int =
        lp.heightRatioValue.let { ratio ->
            if (lp.height <= 0 && value > 0 && ratio > 0) {
                (value / ratio).toInt()
            } else {
                -1
            }
        }

    /**
     * 获取边距跨度的宽度
     *
     * @param lp 子View参数
     * @return 宽度
     */
    internal fun getChildWidthBySpan(lp: LayoutParams): Int =
        getSpanValue(lp.columnSpans).let { columnSpan ->
            getSpanValue(lp.gutterSpans).let { gutterSpan ->
                getSpanValue(lp.marginSpans).let { marginSpan ->
                    getSpanValue(lp.dpSpans).let { dpSpan ->
                        if (columnSpan != -1 || gutterSpan != -1 || marginSpan != -1 || dpSpan != -1) {
                            (
                                ScreenCompat.calcViewWidth(
                                    context,
                                    columnSpan.coerceAtLeast(0),
                                    mMargin,
                                    mGutter
                                ) +
                                    mMargin * marginSpan.coerceAtLeast(0) +
                                    mGutter * gutterSpan.coerceAtLeast(0) +
                                    ScreenCompat.getPixel(resources, dpSpan.coerceAtLeast(0))
                                ).toInt()
                        } else {
                            -1
                        }
                    }
                }
            }
        }

    /**
     * Margin and gutter are cached first, so span widths computed by the helpers use the current
     * size class.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        mMargin = getMargin()
        mGutter = getGutter()
        when (msLayoutType) {
            HORIZONTAL -> linear.measureHorizontal(widthMeasureSpec, heightMeasureSpec)
            VERTICAL -> linear.measureVertical(widthMeasureSpec, heightMeasureSpec)
            else -> relative.measureRelative(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        // The layout pass follows the same type switch as onMeasure. The relative path works from
        // its own measured data and takes no bounds.
        when (msLayoutType) {
            HORIZONTAL ->
                linear.layoutHorizontal(l, t, r, b)

            VERTICAL ->
                linear.layoutVertical(l, t, r, b)

            else ->
                relative.layoutRelative()
        }
    }

    /**
     * Accessibility services see this class's own name instead of ViewGroup's.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return MultiscreenLayout::class.java.name
    }

    /**
     * 设置子View的位置和大小
     *
     * @param child 子View
     * @param left 左
     * @param top 上
     * @param width 宽
     * @param height 高
     */
    internal fun setChildFrame(child: View, left: Int, top: Int, width: Int, height: Int) {
        // Converts a size into edges. For example, left 10 with width 100 gives right 110.
        child.layout(left, top, width + left, height + top)
    }

    /**
     * These wrappers expose protected View and ViewGroup members to the Linear and Relative
     * helpers.
     */
    internal fun getSuggestedMinWidth(): Int {
        return suggestedMinimumWidth
    }

    internal fun getSuggestedMinHeight(): Int {
        return suggestedMinimumHeight
    }

    /**
     * The measurement goes through ViewGroup's version, so child margins and the space already
     * used are subtracted from the parent specs.
     */
    internal fun applyMeasureChildWithMargins(
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        measureChildWithMargins(
            child,
            parentWidthMeasureSpec,
            widthUsed,
            parentHeightMeasureSpec,
            heightUsed
        )
    }

    internal fun applyMeasuredDimension(measuredWidth: Int, measuredHeight: Int) {
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * 展示面板
     *
     * @param child 子View
     * @param lp 参数
     */
    internal fun applyChildPane(child: View, lp: LayoutParams) {
        // Non-ALL panes are switched on each call. For example, paneType MEDIUM on a SMALL grid
        // becomes GONE, and becomes VISIBLE again when the grid turns MEDIUM.
        if (lp.paneType != ALL) {
            child.visibility = if (isMatchType(lp.paneType)) VISIBLE else GONE
        }
    }

    override fun requestLayout() {
        super.requestLayout()
        // ViewGroup's constructor can call requestLayout before this class's properties are
        // initialised, so relative may still be null here despite its type. The safe call avoids a
        // crash.
        relative?.resetHierarchy()
    }
}
