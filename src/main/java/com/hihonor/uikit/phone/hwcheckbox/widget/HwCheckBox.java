/*
 * Check box that animates a layered button drawable when its checked state changes. Construction
 * reads disabled alphas and a tick style, takes a mutated LayerDrawable from the button and builds
 * a check set (circle 0.8 to 1, progress 0 to 1, tick level 0 to 10000) and an uncheck set (circle
 * 1 to 0.8, progress 1 to 0). setChecked starts the set that matches the state change before it
 * updates the state. The listeners store scale, progress and level in fields, and onDraw reads
 * them to size the circle layer and set the alpha and clip level of each layer before the
 * superclass draws.
 */
package com.hihonor.uikit.phone.hwcheckbox.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import com.hihonor.magazine.R;

import unnamed.CheckBoxStyleMapper;
import unnamed.CheckBoxStyleable;
import unnamed.CubicBezierInterpolator;
import unnamed.LogUtils;
import unnamed.ThemeUtil;

/**
 * 带勾选动画的复选框。
 *
 */
public class HwCheckBox extends com.hihonor.uikit.hwcheckbox.widget.HwCheckBox {
    private static final String LOG_TAG = "HwCheckBox";
    private static final int RADIO = 1;
    /**
     * Full ClipDrawable level, at which the whole tick shows; the check level animator's 0..100 is
     * scaled up to this range.
     */
    private static final int TICK_LEVEL_MAX = 10000;
    private static final long ANIMATION_DURATION_DEFAULT = 150L;
    public static final CubicBezierInterpolator standardInterpolator =
            new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1f);
    public static final CubicBezierInterpolator emphasisInterpolator =
            new CubicBezierInterpolator(0.4f, 0.0f, 1f, 1f);
    public LayerDrawable layerDrawable;
    public ValueAnimator checkLevelAnimator;
    public ValueAnimator checkProgressAnimator;
    public ValueAnimator checkCircleScaleAnimator;
    public AnimatorSet checkAnimatorSet;
    public ValueAnimator uncheckCircleScaleAnimator;
    public ValueAnimator uncheckProgressAnimator;
    public AnimatorSet uncheckAnimatorSet;
    /**
     * Written by both progress animators (0 to 1 on check, 1 to 0 on uncheck); onDraw multiplies
     * it by 255 for the circle alpha and, while unchecked, for the tick alpha.
     */
    public float animationProgress;
    /**
     * Set once the layer drawable and animators exist, by initialize or setChecked, whichever runs
     * first, so that setup happens only once.
     */
    public boolean initialized;
    /**
     * Scaled circle size in pixels, written by the circle-scale listeners; it stays -1 until one
     * of them has run.
     */
    public int circleWidth = -1;
    public int circleHeight = -1;
    /**
     * Starts at full so that a checked tick drawn before any animation is not clipped.
     */
    public int tickLevel = TICK_LEVEL_MAX;
    public float checkedDisabledAlpha;
    public float uncheckedDisabledAlpha;
    public boolean noAnimation;
    public ValueAnimator.AnimatorUpdateListener checkLevelListener;
    public ValueAnimator.AnimatorUpdateListener checkProgressListener;
    public ValueAnimator.AnimatorUpdateListener checkCircleScaleListener;
    public ValueAnimator.AnimatorUpdateListener uncheckProgressListener;
    public ValueAnimator.AnimatorUpdateListener uncheckCircleScaleListener;
    public int tickStyle;

    /**
     * Constructor
     * En:Constructor
     * Zh:构造方法
     *
     * @param context The Context the view is running in. 程序运行上下文对象
     * @param attrs The attributes of the XML tag that is inflating the view.
     *              XML属性
     */
    public HwCheckBox(Context context, AttributeSet attrs) {
        super(ThemeUtil.wrap(context, R.attr.hwCheckBoxStyle,
                R.style.Theme_Magic_HwCheckBox), attrs, 0);
        // Styled attributes are read from the context passed in, while the superclass gets the
        // themed wrapper.
        initialize(context, attrs, R.attr.hwCheckBoxStyle, R.style.Widget_Magic_HwCheckBox);
    }

    private void initialize(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        final TypedArray checkBoxTypedArray = context.obtainStyledAttributes(attrs,
                CheckBoxStyleable.hwCheckBoxAttrs, defStyle, defStyleRes);
        checkedDisabledAlpha = checkBoxTypedArray.getFloat(3, 0.2f);
        uncheckedDisabledAlpha = checkBoxTypedArray.getFloat(4, 0.3f);

        final int tickStyleBase = checkBoxTypedArray.getInt(2, 0);
        // The raw attribute value is used as an index into the mapper's table to get the stored
        // tick style.
        tickStyle = CheckBoxStyleMapper.styleValues(3)[tickStyleBase];
        checkBoxTypedArray.recycle();

        if (!initialized) {
            Drawable drawable = getButtonDrawable();
            if (drawable instanceof LayerDrawable) {
                // mutate() gives this view its own drawable state, so the alpha, bounds and level
                // changes made here do not reach other users of the same resource.
                layerDrawable = (LayerDrawable) drawable.mutate();
            }
            initCheckAnimators();
            initUncheckAnimators();
            initialized = true;
        }
    }

    private void setAlphaStatus(float alpha) {
        Drawable tickDrawable;
        // The instanceof test also fails for null, so this does nothing until the layer drawable
        // is set, and the ring alpha changes only while unchecked.
        if (layerDrawable instanceof LayerDrawable) {
            tickDrawable = layerDrawable.findDrawableByLayerId(R.id.uncheck_ring);
            if (!isChecked() && tickDrawable != null) {
                tickDrawable.setAlpha((int) (255 * alpha));
            }
        }

    }

    public final void initCheckAnimators() {
        if (layerDrawable != null) {
            final Drawable circleBgDrawable = layerDrawable.findDrawableByLayerId(R.id.circle_bg);
            if (circleBgDrawable != null) {
                // This is the only listener that requests a redraw; the level and progress
                // listeners just store values for onDraw. It is not created when there is no
                // circle_bg layer, and then the scale animator runs without a listener.
                checkCircleScaleListener = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float deltaValue = (float) animation.getAnimatedValue();
                        circleHeight = (int) (deltaValue * circleBgDrawable.getIntrinsicHeight());
                        circleWidth = (int) (deltaValue * circleBgDrawable.getIntrinsicWidth());
                        postInvalidate();
                    }
                };
            }
        }
        checkLevelListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Scales the animated 0..100 int to the ClipDrawable range, so 37 gives level 3700
                // and 100 gives TICK_LEVEL_MAX.
                int level = (int) animation.getAnimatedValue() * 100;
                tickLevel = level;
            }
        };

        checkProgressListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                animationProgress = value;
            }
        };

        checkLevelAnimator = ValueAnimator.ofInt(0, 100);
        checkLevelAnimator.setInterpolator(emphasisInterpolator);
        checkLevelAnimator.addUpdateListener(checkLevelListener);

        checkProgressAnimator = ValueAnimator.ofFloat(0, 1);
        checkProgressAnimator.setInterpolator(standardInterpolator);
        checkProgressAnimator.addUpdateListener(checkProgressListener);

        checkCircleScaleAnimator = ValueAnimator.ofFloat(0.8f, 1f);
        checkCircleScaleAnimator.setInterpolator(standardInterpolator);
        if (checkCircleScaleListener != null) {
            checkCircleScaleAnimator.addUpdateListener(checkCircleScaleListener);
        }
        checkAnimatorSet = new AnimatorSet();
        // The set's duration overrides each child's, so all three run together for 150 ms, each
        // with its own interpolator.
        checkAnimatorSet.setDuration(HwCheckBox.ANIMATION_DURATION_DEFAULT);
        checkAnimatorSet.playTogether(checkCircleScaleAnimator, checkProgressAnimator,
                checkLevelAnimator);
    }

    public final void initUncheckAnimators() {
        if (layerDrawable != null) {
            final Drawable circleBgDrawable = layerDrawable.findDrawableByLayerId(R.id.circle_bg);
            if (circleBgDrawable != null) {
                uncheckCircleScaleListener = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float deltaValue = (float) animation.getAnimatedValue();
                        circleHeight = (int) (deltaValue * circleBgDrawable.getIntrinsicHeight());
                        circleWidth = (int) (deltaValue * circleBgDrawable.getIntrinsicWidth());
                        postInvalidate();
                    }
                };
            }
        }
        uncheckProgressListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                animationProgress = value;
            }
        };

        // Uncheck plays no level animator, so tickLevel keeps its last value and the tick fades
        // through animationProgress instead of being clipped away.
        uncheckCircleScaleAnimator = ValueAnimator.ofFloat(1f, 0.8f);
        if (uncheckCircleScaleListener != null) {
            uncheckCircleScaleAnimator.addUpdateListener(uncheckCircleScaleListener);
        }
        uncheckProgressAnimator = ValueAnimator.ofFloat(1, 0);
        uncheckProgressAnimator.addUpdateListener(uncheckProgressListener);
        uncheckAnimatorSet = new AnimatorSet();
        uncheckAnimatorSet.setDuration(ANIMATION_DURATION_DEFAULT);
        // Set on the AnimatorSet, so both children use it.
        uncheckAnimatorSet.setInterpolator(standardInterpolator);
        uncheckAnimatorSet.playTogether(uncheckCircleScaleAnimator, uncheckProgressAnimator);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        // When disabled, the unchecked ring takes the unchecked disabled alpha (0.3 by default,
        // about 76 of 255); when enabled it goes back to full opacity.
        setAlphaStatus(!isEnabled() ? uncheckedDisabledAlpha : 1f);
        if (layerDrawable != null && layerDrawable.isStateful()) {
            layerDrawable.setState(getDrawableState());
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Returns without calling super.onDraw, so nothing is drawn for a null canvas.
        if (canvas == null) {
            LogUtils.e(LOG_TAG, "onDraw canvas is null");
            return;
        }
        if (layerDrawable != null) {
            Drawable tickDrawable = layerDrawable.findDrawableByLayerId(R.id.uncheck_ring);
            if (tickDrawable == null) {
                LogUtils.e(LOG_TAG, "the uncheck ring drawable is null");
            } else {
                // The ring is hidden when the view is disabled and checked; in that case the
                // circle below is given the ring's bounds.
                if (!isEnabled() && isChecked()) {
                    tickDrawable.setAlpha(0);
                }
            }
            Drawable ringDrawable = layerDrawable.findDrawableByLayerId(R.id.uncheck_ring);
            Drawable circleDrawable = layerDrawable.findDrawableByLayerId(R.id.circle_bg);
            if (ringDrawable != null && circleDrawable != null) {
                Rect ringRect = ringDrawable.getBounds();
                int ringHeight = ringRect.bottom - ringRect.top;
                int ringWidth = ringRect.right - ringRect.left;
                // Centres a circleWidth by circleHeight rectangle on the ring: for ring bounds
                // 0,0,48,48 and a 40 px circle, widthOffset is -8, so left is 4 and right is 44.
                int heightOffset = circleHeight - ringHeight;
                int widthOffset = circleWidth - ringWidth;

                Rect newRect = new Rect();
                newRect.left = ringRect.left - (widthOffset / 2);
                newRect.right = newRect.left + circleWidth;
                newRect.top = ringRect.top - (heightOffset / 2);
                newRect.bottom = newRect.top + circleHeight;
                final int alpha;
                // Disabled and checked draws the circle at ring size with checkedDisabledAlpha
                // (0.2 by default gives 51). Disabled and unchecked hides it and leaves its bounds
                // alone. Enabled uses the animated rectangle and fades with animationProgress, so
                // 0.5 gives 127.
                if (!isEnabled() && isChecked()) {
                    circleDrawable.setBounds(ringDrawable.getBounds());
                    alpha = (int) (255 * checkedDisabledAlpha);
                } else if (!isEnabled() && !isChecked()) {
                    alpha = 0;
                } else {
                    circleDrawable.setBounds(newRect);
                    alpha = (int) (255 * animationProgress);
                }
                circleDrawable.setAlpha(alpha);
            }
            Drawable tickDrawable2 = layerDrawable.findDrawableByLayerId(R.id.tick_inner);

            if (tickDrawable2 != null) {
                if (tickDrawable2 instanceof ClipDrawable) {
                    ClipDrawable realTickDrawable = (ClipDrawable) tickDrawable2;
                    // The level sets how much of the clipped tick shows: none when disabled and
                    // unchecked, all when disabled and checked, with full alpha there only for the
                    // radio style.
                    if (!isEnabled() && !isChecked()) {
                        realTickDrawable.setLevel(0);
                    } else if (!isEnabled() && isChecked()) {
                        realTickDrawable.setLevel(TICK_LEVEL_MAX);
                        if (tickStyle == RADIO) {
                            realTickDrawable.setAlpha(255);
                        } else {
                            realTickDrawable.setAlpha((int) (255 * checkedDisabledAlpha));
                        }
                    } else {
                        // When enabled and checked, the tick is opaque while tickLevel reveals it.
                        // When unchecked, it fades with animationProgress, which covers the
                        // uncheck animation because super.setChecked has already cleared the
                        // state.
                        if (isEnabled() && isChecked()) {
                            realTickDrawable.setAlpha(255);
                        } else if (isEnabled() && !isChecked()) {
                            realTickDrawable.setAlpha((int) (255 * animationProgress));
                        }
                        realTickDrawable.setLevel(tickLevel);
                    }
                } else {
                    LogUtils.e(LOG_TAG, "tick drawable is not ClipDrawable");
                }
            } else {
                LogUtils.e(LOG_TAG, "the tick inner drawable is null");
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void setChecked(boolean checkedState) {
        // Handles a call that comes before initialize has built the drawable and animators, so the
        // animator fields used below are not null.
        if (!initialized) {
            Drawable drawable = getButtonDrawable();
            if (drawable instanceof LayerDrawable) {
                layerDrawable = (LayerDrawable) drawable.mutate();
            }
            initCheckAnimators();
            initUncheckAnimators();
            initialized = true;
        }
        // Without a LayerDrawable there is nothing to animate, so only the state is changed.
        if (layerDrawable == null) {
            LogUtils.e(LOG_TAG, "button drawable is invalid!");
            super.setChecked(checkedState);
            return;
        }

        // Only a real change of state animates; setting the current state again passes straight to
        // super.setChecked.
        if (checkedState && !isChecked()) {
            if (checkAnimatorSet.isRunning()) {
                checkAnimatorSet.cancel();
            }
            // end() jumps each animator to its final value and fires its listener, leaving
            // progress at 1, tickLevel at 10000 and the circle at full scale without visible
            // motion.
            if (noAnimation) {
                checkProgressAnimator.end();
                checkCircleScaleAnimator.end();
                checkLevelAnimator.end();
            } else {
                checkAnimatorSet.start();
            }

        } else if (!checkedState && isChecked()) {
            if (uncheckAnimatorSet.isRunning()) {
                uncheckAnimatorSet.cancel();
            }
            if (noAnimation) {
                uncheckProgressAnimator.end();
                uncheckCircleScaleAnimator.end();
            } else {
                uncheckAnimatorSet.start();
            }
        }
        // Called after the animators start, so the isChecked() tests above see the old state and
        // the next onDraw sees the new one.
        super.setChecked(checkedState);
    }

    /**
     * Set animation status
     * En: Set animation status
     * Zh: 设置动画状态
     *
     * @param noAnimation whether to skip the check animations
     */
    public void setNoAnimation(boolean noAnimation) {
        this.noAnimation = noAnimation;
    }
}
