/*
 * Paints a filled, shadowed shape behind the children of a linear layout. The constructor reads
 * shadow, corner, margin and colour attributes once into shadowPaint, whose shadow layer uses
 * shadowRadius as the blur and the dy attribute as the vertical offset. dispatchDraw draws the
 * shape selected by shape before the children, so they appear on top. setShadowShape switches the
 * shape at runtime and redraws.
 */
package com.dorbebex.pictorial.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import com.hihonor.magazine.R
import kotlin.math.max
import kotlin.math.min
import unnamed.ActivityUtil
import unnamed.ErrorLogger
import unnamed.LogUtil

class ShadowCardViewLayout constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Serves as the shadow blur and also as the inset of both heart shapes and the circle.
     */
    private var shadowRadius = 0F
    private var cornerRadius = 0F
    /**
     * Minimum inset for every side of the rounded rectangle; each side uses the larger of this and
     * its own margin.
     */
    private var baseMargin = 0F
    private var marginLeft = 0F
    private var marginTop = 0F
    private var marginRight = 0F
    private var marginBottom = 0F
    /**
     * 1 draws the right-leaning heart, 2 the left-leaning heart, 3 a circle, and any other value a
     * rounded rectangle.
     */
    private var shape = 0
    private val shadowPaint: Paint

    init {

        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.ShadowCardViewLayout, 0, 0)

        // Attributes are read inside try so the TypedArray is recycled even if reading throws.
        try {
            shadowRadius = ta.getDimensionPixelSize(R.styleable.ShadowCardViewLayout_shadowRadius, 0).toFloat()
            if (ta.hasValue(R.styleable.ShadowCardViewLayout_cornerRadius)) {
                cornerRadius = ta.getDimensionPixelSize(R.styleable.ShadowCardViewLayout_cornerRadius, 0).toFloat()
            }
            if (ta.hasValue(R.styleable.ShadowCardViewLayout_baseMargin)) {
                baseMargin = ta.getDimensionPixelSize(R.styleable.ShadowCardViewLayout_baseMargin, 0).toFloat()
            }
            if (ta.hasValue(R.styleable.ShadowCardViewLayout_marginLeft)) {
                marginLeft = ta.getDimensionPixelSize(R.styleable.ShadowCardViewLayout_marginLeft, 0).toFloat()
            }
            if (ta.hasValue(R.styleable.ShadowCardViewLayout_marginTop)) {
                marginTop = ta.getDimensionPixelSize(R.styleable.ShadowCardViewLayout_marginTop, 0).toFloat()
            }
            if (ta.hasValue(R.styleable.ShadowCardViewLayout_marginRight)) {
                marginRight = ta.getDimensionPixelSize(R.styleable.ShadowCardViewLayout_marginRight, 0).toFloat()
            }
            if (ta.hasValue(R.styleable.ShadowCardViewLayout_marginBottom)) {
                marginBottom = ta.getDimensionPixelSize(R.styleable.ShadowCardViewLayout_marginBottom, 0).toFloat()
            }
            val dy = ta.getDimensionPixelSize(R.styleable.ShadowCardViewLayout_dy, 0)
            val shadowColor = ta.getColor(R.styleable.ShadowCardViewLayout_shadowColor, Color.GRAY)
            val backgroundColor = ta.getColor(R.styleable.ShadowCardViewLayout_backgroundColor, Color.WHITE)
            shape = ta.getInt(R.styleable.ShadowCardViewLayout_shape_style, 0)
            // The paint colour is the card background; the shadow comes from the layer set below
            // it.
            shadowPaint = Paint().apply {
                color = backgroundColor
                style = Paint.Style.FILL
                isAntiAlias = true
            }

            shadowPaint.setShadowLayer(shadowRadius, 0F, dy.toFloat(), shadowColor)

        } finally {
            ta.recycle()
        }

    }

    /**
     * 绘制圆角矩形阴影
     */
    private fun drawRoundRectShadow(canvas: Canvas) {

        val screenWidth = ActivityUtil.getScreenSize().width

        LogUtil.d(
            "ShadowCardViewLayout",
            "screen.width:$screenWidth,measuredWidth:$measuredWidth,width:$width,measuredHeight:$measuredHeight,height:$height,marginRect:$baseMargin"
        );
        val l = max(marginLeft, baseMargin)
        val t = max(marginTop, baseMargin)
        val r = max(marginRight, baseMargin)
        val b = max(marginBottom, baseMargin)
        val rect = RectF(l, t, width - r, height - b)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint)

    }

    /**
     * 桃心 (左侧倾斜)
     */
    private fun drawLeftShape(canvas: Canvas) {

        val halfHeight = height / 2f

        val mHeartPath = Path()
        mHeartPath.moveTo(0f, halfHeight) // 左侧中点
        mHeartPath.lineTo(0f, shadowRadius) // 向上画线到左上角
        mHeartPath.lineTo(width / 2f, shadowRadius) // 画线到顶部中点

        // 右侧半圆弧
        val leftArcRectF =
            RectF(
                shadowRadius,
                shadowRadius,
                width - shadowRadius, height - shadowRadius
            )
        mHeartPath.arcTo(leftArcRectF, 270f, 180f) // 右半圆（270° 到 90° 顺时针）

        mHeartPath.lineTo(0f, height - shadowRadius) // 画线到左下角
        mHeartPath.close()
        canvas.drawPath(mHeartPath, shadowPaint)
    }

    /**
     * 桃心 (右侧倾斜)
     */
    private fun drawRightShape(canvas: Canvas) {

        val heightHalf = height / 2f
        val mHeartPath = Path()

        mHeartPath.moveTo(width.toFloat(), heightHalf) // 右侧中点
        mHeartPath.lineTo(width.toFloat(), shadowRadius)
        mHeartPath.lineTo(width / 2f, shadowRadius)

        // 左侧半圆弧
        val rightArcRectF = RectF(
            shadowRadius,
            shadowRadius,
            width - shadowRadius,
            height - shadowRadius
        )

        mHeartPath.arcTo(rightArcRectF, 270f, -180f)
        mHeartPath.lineTo(width.toFloat(), height - shadowRadius)
        mHeartPath.close()

        canvas.drawPath(mHeartPath, shadowPaint)

    }


    /**
     * The shape is drawn before super.dispatchDraw so the children overlap it; a drawing exception
     * is logged and the children are still drawn.
     */
    override fun dispatchDraw(canvas: Canvas) {
        try {
            when (shape) {
                1 -> {
                    drawRightShape(canvas)
                }

                2 -> {
                    drawLeftShape(canvas)
                }

                3 -> {
                    // Example: a 300 by 200 view with shadowRadius 10 gives radius 100, drawn as a
                    // circle of radius 90 centred at (150, 100).
                    val radius = min((width.toFloat() / 2), (height.toFloat() / 2))
                    canvas.drawCircle(width / 2f, height / 2f, radius - shadowRadius, shadowPaint)
                }

                else -> drawRoundRectShadow(canvas)
            }
            canvas.save()
        } catch (e: Exception) {
            ErrorLogger.logException(e, StringBuilder("dispatchDraw exception msg: "), "ShadowCardViewLayout")
        }
        super.dispatchDraw(canvas)
    }


    /**
     * Redraws only when the value actually changes.
     */
    fun setShadowShape(shape: Int) {
        if (this.shape != shape) {
            this.shape = shape
            invalidate()
        }
    }


}
