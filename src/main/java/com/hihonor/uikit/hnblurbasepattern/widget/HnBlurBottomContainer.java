/*
 * A bottom bar container that sets its blur layer's mask color from whether it holds content,
 * records whether it is empty under gesture navigation, and clips its top corners to a shared
 * radius while drawing. The owner must assign blurBottomLayer before the first layout and draw,
 * because onLayout and dispatchDraw use it without a null check; sideBlurLayer and divider are
 * optional. Each layout writes the empty-with-gesture result into the BysideHelper. That helper is
 * also what setBackground and setBackgroundColor consult before swapping in a transparent
 * background.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.hihonor.magazine.R;

import unnamed.BlurClipHelper;
import unnamed.BlurController;
import unnamed.BlurLog;
import unnamed.BlurStyleable;
import unnamed.BysideHelper;

public class HnBlurBottomContainer extends FrameLayout {
    /** Width of the blur band beyond the bar, set by the pattern on layout. */
    public int blurOffset;

    /**
     * Blur layer behind the bar; its mask color is set on every layout, so it must be non-null by
     * then.
     */
    public BlurController blurBottomLayer;
    /**
     * Radius in pixels for the two top corners; 0 turns clipping off in dispatchDraw.
     */
    public float cornerRadius;

    public int flags = 0;

    public final Path path;
    public final RectF rect;

    /**
     * 原始背景。
     */
    public Drawable originalBackground;

    /**
     * Holds the gesture flag read from the style and the empty-with-gesture state that onLayout
     * updates.
     */
    public final BysideHelper yoYoHelper;

    public final ColorDrawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
    public final ColorDrawable emptyBackground;
    /**
     * Optional second blur layer; when set, the divider is drawn if either layer has blur on.
     */
    public BlurController sideBlurLayer;
    public Drawable divider;
    public final Rect dividerBounds = new Rect();
    public final int toolbarColor;
    public final int defaultColor;

    public HnBlurBottomContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.hnBlurBasePatternStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, BlurStyleable.HN_BLUR_BASE_PATTERN, R
            .attr.hnBlurBasePatternStyle, 0);
        // Attribute index 0 of the styleable gives the gesture flag, true when unset; it is read
        // before the array is recycled.
        boolean isGesEnabled = typedArray.getBoolean(0, true);
        typedArray.recycle();
        path = new Path();
        rect = new RectF();
        originalBackground = getBackground();
        emptyBackground = new ColorDrawable(Color.TRANSPARENT);
        // A background absent from XML or style is replaced by the toolbar color. yoYoHelper is
        // still null here, so the overridden setBackground passes this drawable through unchanged.
        if (originalBackground == null) {
            originalBackground = new ColorDrawable(getResources().getColor(R.color.magic_toolbar_bg));
            setBackground(originalBackground);
        }
        setClickable(true);
        defaultColor = getResources().getColor(R.color.magic_color_bg_cardview);
        toolbarColor = getResources().getColor(R.color.magic_toolbar_bg);

        BysideHelper helper = new BysideHelper();
        helper.emptyGestureState = false;
        helper.stateChanged = false;
        helper.context = context;
        helper.gestureEnabled = isGesEnabled;
        yoYoHelper = helper;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Content is judged by height: if the height equals the vertical padding, nothing inside
        // takes space. Example: paddingTop 0, paddingBottom 48 and height 48 give defaultColor,
        // while height 104 gives toolbarColor.
        if (getChildCount() != 0) {
            int paddingBottom = getPaddingBottom();
            if (getHeight() != getPaddingTop() + paddingBottom) {
                blurBottomLayer.setMaskColor(toolbarColor, false);
            } else {
                blurBottomLayer.setMaskColor(defaultColor, false);
            }
        } else {
            blurBottomLayer.setMaskColor(defaultColor, false);
        }

        // The container counts as empty when no child is visible with a non-zero height.
        BysideHelper helper = yoYoHelper;
        int childCount = getChildCount();
        boolean isEmptyView = true;
        // Stops at the first child that is not GONE and was measured taller than 0; an INVISIBLE
        // child still counts as content.
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child != null) {
                int visibility = child.getVisibility();
                int measuredHeight = child.getMeasuredHeight();
                if (visibility != View.GONE && measuredHeight != 0) {
                    BlurLog.debug("YoYoBysideHelper",
                        "calculateChildState, visibility " + visibility + ", measureHeight " + measuredHeight);
                    isEmptyView = false;
                    break;
                }
            }
        }
        // The gesture check is a static query made on every layout; the gestureEnabled value
        // stored in the constructor is not consulted here.
        boolean isGesEnable = BysideHelper.isGestureNavEnabled(helper.context);
        boolean emptyWithGesture = isEmptyView && isGesEnable;
        // stateChanged is true only on the layout where empty-with-gesture flips, for example
        // false to true when the last visible child becomes GONE; the next layout with the same
        // state resets it to false.
        helper.stateChanged = helper.emptyGestureState != emptyWithGesture;
        helper.emptyGestureState = emptyWithGesture;
        BlurLog.info("YoYoBysideHelper",
            "updateGesNavAndViewState: isEmptyView is " + isEmptyView + ", isGesEnable " + isGesEnable
                + ", childCount " + childCount + ", changed " + helper.stateChanged);
    }

    public String getHonorWidgetName() {
        return HnBlurBottomContainer.class.getName();
    }

    /**
     * 获取原始背景。
     */
    public Drawable getOriginalBackground() {
        return originalBackground;
    }

    public BysideHelper getYoYoBysideHelper() {
        return yoYoHelper;
    }

    /**
     * 如果开启了YOYO开关，则使用透明背景。
     *
     * @param drawable 需要更新的背景图
     */
    @Override
    public void setBackground(Drawable drawable) {
        // The null check is needed because View's constructor and this class's constructor both
        // call setBackground before yoYoHelper is assigned.
        if (yoYoHelper != null && yoYoHelper.isBackgroundTransparent()) {
            super.setBackground(transparentDrawable);
        } else {
            super.setBackground(drawable);
        }
    }

    /**
     * 如果开启了YOYO开关，则使用透明背景色。
     *
     * @param color 需要更新的背景颜色
     */
    @Override
    public void setBackgroundColor(int color) {
        if (yoYoHelper != null && yoYoHelper.isBackgroundTransparent()) {
            super.setBackgroundColor(Color.TRANSPARENT);
        } else {
            super.setBackgroundColor(color);
        }
    }

    /**
     * 重写dispatchDraw 方法，按圆角裁剪画布，圆角使用统一的值。
     *
     * @param canvas canvas 对象
     */
    @Override
    @SuppressLint("NewApi")
    public final void dispatchDraw(Canvas canvas) {
        canvas.save();
        Path path1 = path;
        path1.reset();

        // radii holds x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // two top corners are rounded.
        if (Float.compare(cornerRadius, 0) != 0) {
            float[] radii = new float[8];
            radii[0] = cornerRadius;
            radii[1] = cornerRadius;
            radii[2] = cornerRadius;
            radii[3] = cornerRadius;
            radii[4] = 0;
            radii[5] = 0;
            radii[6] = 0;
            radii[7] = 0;
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            RectF rect1 = rect;
            rect1.set(0, 0, width, height);
            // BlurClipHelper builds the path over the measured size with this view's path mode,
            // and the returned path clips the children.
            path1 = BlurClipHelper.buildClipPath(getContext(),
                path1,
                BlurClipHelper.getPathMode(this),
                rect1,
                radii);

            canvas.clipPath(path1);
            // The outline reads the path field, and clip-to-outline also trims the view's own
            // background. Once set, both stay in place even if the radius later returns to 0.
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public final void getOutline(View view, Outline outline) {
                    outline.setPath(path);
                }
            });
            setClipToOutline(true);
        }
        // Children draw first, so the divider lands on top of them inside the same clip.
        super.dispatchDraw(canvas);
        if (sideBlurLayer != null) {
            if (blurBottomLayer.blurEnabled || sideBlurLayer.blurEnabled) {
                drawDivider(canvas);
            }
        } else if (blurBottomLayer.blurEnabled) {
            drawDivider(canvas);
        }
        canvas.restore();
    }

    public final void drawDivider(Canvas canvas) {
        Drawable divider1 = divider;
        if (divider1 != null) {
            // The divider is inset by the radius on each side and sits on the top edge. Example:
            // width 1080 and radius 24 give bounds 24 to 1056, with the drawable's intrinsic
            // height; a drawable without one reports -1 and gets an empty box.
            int left = (int) cornerRadius;
            Rect bounds = dividerBounds;
            bounds.left = left;
            bounds.right = (int) (getRight() - getLeft() - cornerRadius);
            bounds.top = 0;
            bounds.bottom = divider1.getIntrinsicHeight();
            divider1.setBounds(bounds);
            divider1.draw(canvas);
        }
    }

    /**
     * 设置圆角。
     *
     * @param cornerRadius 圆角
     */
    public void setBottomCornerRadius(float cornerRadius) {
        // No invalidate is made here; the new radius shows on the next draw.
        this.cornerRadius = cornerRadius;
    }

    /**
     * 设置原始背景。
     *
     * @param back 原始背景
     */
    public void setOriginalBackground(Drawable back) {
        this.originalBackground = back;
    }

    /**
     * 设置分割线。
     *
     * @param divider 分割线
     */
    public void setDivider(Drawable divider) {
        this.divider = divider;
    }
}
