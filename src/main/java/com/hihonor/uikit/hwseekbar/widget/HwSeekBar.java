/*
 * A SeekBar subclass that draws its own track, tick bitmaps, pressed-state edge overlays and a
 * shadowed thumb, and shows the current value in a tip popup. It supports a vertical mode by
 * swapping measure specs and rotating the canvas. Touch input flows through onTouchEvent into
 * startTouch, updateProgressFromTouch and endTouch. Progress set by touch and by setProgress
 * passes through updateProgress, which fires haptics, notifies the single ProgressChangeListener
 * and moves the tip. A shared ValueAnimator grows the track and thumb on press and shrinks them on
 * release, writing trackHeight, trackBounds and thumbHeight, which the draw methods read. The tip
 * view must exist before any tip method runs; the constructor and setShowTipText build it through
 * initTipView.
 */
package com.hihonor.uikit.hwseekbar.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hihonor.magazine.R;
import com.hihonor.uikit.hnbubble.widget.HnBubblePop;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Locale;

import unnamed.BlurLog;
import unnamed.BubblePosition;
import unnamed.ColorResolver;
import unnamed.ContextUtil;
import unnamed.GenericMotionHelper;
import unnamed.HapticHelper;
import unnamed.HnBasePop;
import unnamed.HwSeekBarAccessibilityDelegate;
import unnamed.HwSeekBarAttrs;
import unnamed.HwSeekBarInterpolator;
import unnamed.ReflectUtil;
import unnamed.SeekBarScrollCallback;
import unnamed.ThemeUtil;

public class HwSeekBar extends SeekBar {

    /**
     * Reads the deco mode from getDecoMode, then wraps the given layout params in the reflected
     * LayoutParamsEx and calls its setDisplayDecoMode. When getDecoMode fails, the -1 it returns
     * is passed on unchanged.
     */
    private void setHnSeekbarBubblePopDecoMode(WindowManager.LayoutParams layoutParams) {
        int displayDecoMode = getDecoMode();
        // Only non-null params get the cutout mode. A null argument is logged, and the reflective
        // calls below still run with it.
        if (layoutParams != null) {
            layoutParams.layoutInDisplayCutoutMode = 3;
        } else {
            BlurLog.warn("HwSeekBar", "params is null when setHnSeekbarBubblePopDecoMode");
        }

        Object commLayoutParamsEx = ReflectUtil.newInstance(
                "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx",
                new Class[]{WindowManager.LayoutParams.class}, new Object[]{layoutParams});
        ReflectUtil.invoke(commLayoutParamsEx, "setDisplayDecoMode", new Class[]{Integer.TYPE},
                new Object[]{Integer.valueOf(displayDecoMode)},
                "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx");
    }

    /**
     * Uses the class literal rather than getClass(), so a subclass still reports this class's
     * fully qualified name.
     */
    public String getHonorWidgetName() {
        return HwSeekBar.class.getName();
    }

    /**
     * A PopupWindow for the non-bubble tip. It adds nothing beyond forwarding the constructor.
     */
    public final class TipPopupWindow extends PopupWindow {
        public TipPopupWindow(View view, int width, int height, boolean focusable) {
            super(view, width, height, focusable);
        }
    }

    /**
     * Holds the thumb-style drawable that drawTicks chooses each frame. It stays null until
     * setCenterModeEnable or setSingleTick assigns it, and while it is null drawTicks draws
     * nothing.
     */
    public Drawable activeThumbDrawable;

    /**
     * Holds the shadow color for the current frame. drawThumb sets it to touchShadowColor while
     * pressed and to normalShadowColor otherwise.
     */
    public int shadowColor;

    /**
     * A value of 0 means unset. drawThumb then replaces it with a color resource on the next draw.
     */
    public int touchShadowColor;

    /**
     * This and targetThumbHeight are the endpoints of the thumb-size animation.
     * startDownUpAnimation sets both before each start, and the update listener reads them.
     */
    public float originalThumbHeight;

    public float targetThumbHeight;

    /**
     * This and targetTrackHeight are the track-height endpoints in pixels. The start value is the
     * current animated height, so reversing mid-animation continues from where the track is.
     */
    public int originalTrackHeight;

    public int targetTrackHeight;

    /**
     * Holds the resting bounds of the progress layer, captured on the first animation start while
     * still empty. The animator grows the track from it, and clipTrack uses its height as the
     * corner radius.
     */
    public Rect trackRect;

    /**
     * Holds the current animated track bounds: trackRect expanded vertically by half the height
     * change on each side. drawTrackEdges takes its top and bottom.
     */
    public final Rect trackBounds;

    /**
     * Holds half the thumb width, used as the corner radius of the shadow round rect. A square
     * thumb therefore gets a circular shadow.
     */
    public float thumbRadius;

    /**
     * Holds the current animated track height. It stays 0 until the first animation start captures
     * trackRect.
     */
    public float trackHeight;

    /**
     * Holds the current animated thumb height. updateThumbBounds resizes the thumb whenever this
     * differs from thumbRect's height.
     */
    public float thumbHeight;

    /**
     * A reused float copy of the thumb bounds, used to draw the shadow without allocating in
     * onDraw.
     */
    public final RectF thumbRectF;

    /**
     * Holds the resting thumb bounds, captured together with trackRect. Its top and bottom anchor
     * the vertical growth in updateThumbBounds.
     */
    public final Rect thumbRect;

    /**
     * A single path shared by every clipTrack call. It is reset on each call.
     */
    public final Path clipPath;

    public final Paint shadowPaint;

    /**
     * Created lazily and shared by press and release. Each start cancels a run still in progress.
     */
    public ValueAnimator downUpAnimator;

    /**
     * A 0–1 fraction read from the attributes. drawableStateChanged scales it to 0–255 for the
     * background layer while disabled.
     */
    public final float disabledAlpha;

    /**
     * The factor applied to the resting thumb height while pressed. It is read from the attributes
     * and defaults to 0.
     */
    public final float targetThumbScale;

    /**
     * True from a press on the thumb until up, cancel or disable. It selects the pressed drawables
     * and the touch shadow color, and it enables the edge overlays.
     */
    public boolean thumbPressed = false;

    public final int tipTextSize;

    /**
     * A pixel gap subtracted from the tip's y position so the bubble arrow sits above the thumb.
     */
    public final int bubbleArrowSpace;

    /**
     * The bubble tip. It is null until initTipView inflates it.
     */
    public HnBubblePop bubblePop;

    /**
     * The theme-wrapped context from super.getContext(). It is used for inflating the tip and
     * reading attributes.
     */
    public final Context context;

    /**
     * When true, updateProgress stops overwriting the tip text with the numeric progress.
     */
    public boolean hasCustomTipText = false;

    /**
     * True between startTouch and endTouch, meaning a drag is changing the progress.
     */
    public boolean isTracking;

    /**
     * The only listener slot. Both setOnSeekBarChangeListener overloads replace it.
     */
    public ProgressChangeListener progressChangeListener;

    public final int secondaryColor;

    /**
     * The display density. It scales the default shadow values and the 40 dp touch zone in
     * onTouchEvent.
     */
    public final float density;

    public final int thumbSize;

    /**
     * disabledThumbDrawable is the same object as normalThumbDrawable. Their bitmaps differ only
     * because createBitmaps uses the secondary colors for the disabled set.
     */
    public final Drawable normalThumbDrawable;

    public final Drawable disabledThumbDrawable;

    public final Drawable pressedThumbDrawable;

    /**
     * These four gradient colors feed createBitmaps. The start color fills bitmap index 0 and the
     * end color fills index 1; the primary pair is used for normal and pressed, the secondary pair
     * for disabled.
     */
    public final int primaryStartColor;

    public final int primaryEndColor;

    public final int secondaryStartColor;

    public final int secondaryEndColor;

    public final int tipBackgroundRes;

    /**
     * The text view inside whichever tip is in use. It shows the progress number unless custom
     * text has been set.
     */
    public TextView tipTextView;

    /**
     * When set, every tick uses bitmap index 0, and updateProgress gives haptic feedback when the
     * value crosses the middle of the range.
     */
    public boolean centerMode = false;

    /**
     * The layout inflated for the bubble tip. Its root must be an HnBubblePop containing a view
     * with id hnbubble_message.
     */
    public final int tipLayoutRes;

    public boolean showTipText = false;

    /**
     * This and rightVibrated latch end feedback so each end vibrates once per arrival. They reset
     * when the fraction leaves the ends or on touch up.
     */
    public boolean leftVibrated;

    public boolean rightVibrated;

    /**
     * Holds the last value stored by updateProgress. The next call compares against it to detect a
     * change.
     */
    public int currentProgress = 0;

    public final int tipTextColor;

    /**
     * The haptic type passed to performHaptic for center and single-tick crossings. setVibrateType
     * replaces it.
     */
    public int vibrateType = 18;

    /**
     * This constant is true, so each tip branch that tests it uses the bubble pop.
     */
    public final boolean useBubblePop = true;

    /**
     * Created on the first animation start and reused afterwards. It closes over the progress and
     * background layers found at that first call.
     */
    public ValueAnimator.AnimatorUpdateListener animatorUpdateListener;

    /**
     * When true, the view is measured and drawn rotated. The track math then uses height as the
     * track length, with paddingLeft and paddingRight padding along it.
     */
    public boolean vertical = false;

    /**
     * Set only while a tap-up updates the progress. It stops showTipAtThumb from opening a bubble
     * that endTouch would dismiss at once.
     */
    public boolean finishingTouch = false;

    public boolean thumbShadowShow = true;

    /**
     * When true, a gesture belongs to nobody until the first move beyond touch slop. Moving along
     * the slider axis starts a drag; moving across it gives the gesture to the parent.
     */
    public boolean forbidTouch = false;

    public void setEnableForbidTouch(boolean forbidTouch) {
        this.forbidTouch = forbidTouch;
    }

    /**
     * Each array holds two bitmaps: index 1 is drawn for ticks at or below the progress, index 0
     * for the rest. Both entries stay null unless the source drawable is a GradientDrawable.
     */
    public Bitmap[] pressedThumbBitmaps = new Bitmap[2];

    public Bitmap[] normalThumbBitmaps = new Bitmap[2];

    public Bitmap[] disabledThumbBitmaps = new Bitmap[2];

    /**
     * These overlays are drawn on either side of the thumb's left edge, only while pressed.
     */
    public final Drawable leftTrackDrawable;

    public final Drawable rightTrackDrawable;

    /**
     * These vibrator type strings are passed to HapticHelper.vibrate when the value reaches the
     * max or min end.
     */
    public String maxVibratorType;

    public String minVibratorType;

    public boolean needVibrate = true;

    /**
     * A reused buffer for getLocationInWindow.
     */
    public final int[] locationInWindow = new int[2];

    /**
     * Ends a tracking session: it clears touchActive, notifies the stop callback and dismisses the
     * tip. It then removes any further queued posts of itself. The body is wrapped in
     * instrumentation pre and post calls.
     */
    public final Runnable stopTrackingRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            HwSeekBar.this.touchActive = false;
            if (HwSeekBar.this.progressChangeListener != null) {
                HwSeekBar.this.progressChangeListener.onStopTrackingTouch(HwSeekBar.this);
            }
            if (HwSeekBar.this.showTipText) {
                if (HwSeekBar.this.useBubblePop) {
                    HnBubblePop hnBubblePop = HwSeekBar.this.bubblePop;
                    // Animation is turned on so this dismissal animates. showTipAtThumb turns it
                    // off when it opens the bubble.
                    hnBubblePop.animationEnabled = true;
                    hnBubblePop.dismissWithAnimation();
                } else {
                    HwSeekBar.this.tipPopupWindow.dismiss();
                }
            }
            HwSeekBar.this.removeCallbacks(this);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * The non-bubble tip. It is null whenever the bubble path builds the tip.
     */
    public TipPopupWindow tipPopupWindow;

    /**
     * Measured tip size in pixels, updated by updateTipPosition.
     */
    public int tipWidth;

    public int tipHeight;

    /**
     * The number of equal segments. drawTicks draws ticks at the interior boundaries 1 to count-1;
     * center mode and setSingleTick set it to 2, which gives one middle tick.
     */
    public int tickCount;

    /**
     * Integer.MIN_VALUE means unset. With that value shouldVibrate never returns true, because no
     * int progress can be within 1 of it or below it.
     */
    public int singleTick;

    /**
     * Holds the progress after the previous updateProgress call. shouldVibrate compares against it
     * to detect crossings.
     */
    public int previousProgress;

    /**
     * Float.MIN_VALUE marks these three shadow values as unset. drawThumb then substitutes 0, 1
     * and 2 dp; at density 3 the y offset becomes 3 px and the elevation 6 px.
     */
    public float shadowOffsetX;

    public float shadowOffsetY;

    public float shadowElevation;

    /**
     * A value of 0 means unset, and drawThumb fills it from a color resource.
     */
    public int normalShadowColor;

    /**
     * When false, generic motion events go straight to SeekBar and skip genericMotionHelper.
     */
    public boolean extendProgressEnabled = true;

    /**
     * True from a touch down until up or cancel. shouldVibrate accepts a jump over the target only
     * while it is set.
     */
    public boolean touchActive;

    /**
     * Builds the tip lazily and only once, the first time tips are switched on.
     */
    public void setShowTipText(boolean showTipText) {
        this.showTipText = showTipText;
        if (showTipText && !this.tipInitialized) {
            initTipView();
        }
    }

    public boolean tipInitialized;

    /**
     * Builds the tip once. The bubble path inflates tipLayoutRes, anchors the bubble to this view
     * with a bottom arrow and makes its window non-focusable, so the seek bar keeps input. The
     * other path builds a centered single-line TextView inside a TipPopupWindow.
     */
    public final void initTipView() {
        if (this.useBubblePop) {
            this.bubblePop = (HnBubblePop) LayoutInflater.from(this.context).inflate(this.tipLayoutRes, null);
            this.tipTextView = (TextView) this.bubblePop.findViewById(R.id.hnbubble_message);
            HnBasePop basePop = this.bubblePop;
            basePop.anchorView = this;
            // Default positioning is set here. showTipAtThumb switches to custom coordinates
            // before every show or update.
            basePop.useCustomPosition = false;
            basePop.maxWidth = 0;
            basePop.setArrowDirection(BubblePosition.Direction.BOTTOM);
            this.bubblePop.bubbleWindow.setFocusable(false);
            this.bubblePop.setApplySafeInsets(false);
            this.bubblePop.updateShadowPadding(0);
        } else {
            this.tipTextView = new TextView(this.context);
            this.tipTextView.setTextColor(this.tipTextColor);
            this.tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.tipTextSize);
            this.tipTextView.setTypeface(Typeface.SANS_SERIF);
            Drawable background = ColorResolver.INSTANCE.getDrawable(this.context, this.tipBackgroundRes);
            // The text view takes the background's intrinsic size when the drawable resolves, and
            // wraps its content otherwise.
            if (background != null) {
                this.tipTextView.setLayoutParams(new ViewGroup.LayoutParams(background.getIntrinsicWidth(), background.getIntrinsicHeight()));
            } else {
                this.tipTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            this.tipTextView.setBackgroundResource(this.tipBackgroundRes);
            this.tipTextView.setGravity(Gravity.CENTER);
            this.tipTextView.setSingleLine(true);
            this.tipPopupWindow = new TipPopupWindow(this.tipTextView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            // Animation style 0 makes the popup appear and move without animation.
            this.tipPopupWindow.setAnimationStyle(0);
        }
        this.tipInitialized = true;
    }

    /**
     * Stays true until the first move beyond slop in a forbidTouch gesture decides who owns that
     * gesture.
     */
    public boolean firstMove = true;

    public float downX;

    public float downY;

    public static final int ZERO_VALUE = 0;

    /**
     * Records the first-move decision. While true, every later move in the gesture is handed to
     * the parent.
     */
    public boolean shouldParentIntercept = false;

    /**
     * Computes the thumb center in window coordinates and passes it to the bubble. Horizontally, x
     * = round(span × scale) + paddingLeft − thumbOffset + thumb/2 + window x, where span is the
     * width minus padding minus (thumb width − 2 × offset). Example: width 300, padding 20 per
     * side, a 24 px thumb, offset 0, progress 50 of 0..100: span 236, giving 118 + 20 + 12 = 150
     * px, the view center.
     */
    public final void showTipAtThumb() {
        getLocationInWindow(this.locationInWindow);
        Drawable thumb = getThumb();
        if (thumb != null) {
            if (this.vertical) {
                // In vertical mode the height is the long axis. y is counted up from the bottom
                // and lifted by bubbleArrowSpace.
                int height = ((getHeight() - getPaddingLeft()) - getPaddingRight()) - (thumb.getIntrinsicHeight() - (getThumbOffset() * 2));
                float scale = getScale();
                int paddingLeft = getPaddingLeft() - getThumbOffset();
                showTipAtThumb((getWidth() / 2) + this.locationInWindow[0],
                        (getHeight() + this.locationInWindow[1]) - (paddingLeft + thumb.getIntrinsicHeight())
                                - Math.round(height * scale) - this.bubbleArrowSpace);
            } else {
                // In RTL the fraction is mirrored, so the minimum sits at the right end.
                float scale = isRtl() ? 1.0f - getScale() : getScale();
                showTipAtThumb(Math.round((((getWidth() - getPaddingLeft()) - getPaddingRight()) - (thumb.getIntrinsicWidth() - (getThumbOffset() * 2))) * scale) + (getPaddingLeft() - getThumbOffset()) + (thumb.getIntrinsicHeight() / 2) + this.locationInWindow[0], this.locationInWindow[1]);
            }
        }
    }

    /**
     * If the bubble is already showing, it is re-measured and its window moved in place. If the
     * anchor is no longer usable, the bubble is dismissed. If it is not showing, it is opened
     * without animation, except during a tap-up.
     */
    private void showTipAtThumb(int x, int y) {
        HnBubblePop hnBubblePop = this.bubblePop;
        hnBubblePop.useCustomPosition = true;
        hnBubblePop.customX = x;
        hnBubblePop.customY = y;
        if (hnBubblePop.isShowing) {
            // Cancels any pending dismiss, so a dismissal started by an earlier touch end cannot
            // close the bubble while it is being moved.
            hnBubblePop.isDismissing = false;
            hnBubblePop.handler.removeCallbacks(hnBubblePop.dismissRunnable);
            this.bubblePop.refreshContent();
            HnBubblePop hnBubblePop2 = this.bubblePop;
            if (hnBubblePop2.anchorView == null) {
                BlurLog.error("HnBubblePop", "the anchor view is null", null);
            } else if (!hnBubblePop2.isAnchorAvailable()) {
                hnBubblePop2.dismissWithAnimation();
            } else {
                hnBubblePop2.calculatePosition();
                int contentWidth = hnBubblePop2.bubbleWidth;
                int elevation = hnBubblePop2.popShadowElevation;
                // The window height is the bubble height plus the shadow elevation on both top and
                // bottom.
                hnBubblePop2.popHeight = elevation + elevation + hnBubblePop2.bubbleHeight;
                int bubbleX = hnBubblePop2.bubbleX;
                int bubbleElevation = hnBubblePop2.popShadowElevation;
                // Offsets are relative to the anchor's bottom-left corner, as PopupWindow.update
                // expects. x subtracts the shadow margin (elevation minus shadow offset) and the
                // anchor's left edge. y is negated because the bubble sits above the anchor's
                // bottom. The width adds the elevation on both sides.
                hnBubblePop2.bubbleWindow.update(hnBubblePop2.anchorView, (int) (((float) (bubbleX - (bubbleElevation - hnBubblePop2.popShadowOffsetX))) - hnBubblePop2.anchorRect.left), -((int) (hnBubblePop2.anchorRect.bottom - ((float) (hnBubblePop2.bubbleY - (bubbleElevation - hnBubblePop2.popShadowOffsetY))))), contentWidth + bubbleElevation + bubbleElevation, hnBubblePop2.popHeight);
            }
        } else if (!this.finishingTouch) {
            // Animation is off so the bubble appears at once when a drag starts.
            hnBubblePop.animationEnabled = false;
            hnBubblePop.showAsDropDownAnchor();
        }
    }

    /**
     * Measures the tip with unspecified specs, then positions it relative to this view as the
     * anchor. Horizontally the tip is centered on the thumb, and vertically it sits above the view
     * by the view height plus the tip height. Example: span 236, scale 0.5, a 24 px thumb, padding
     * 20, tip 40 wide: 118 + 12 + 20 − 20 = 130.
     */
    public final void updateTipPosition() {
        this.tipTextView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        this.tipWidth = this.tipTextView.getMeasuredWidth();
        this.tipHeight = this.tipTextView.getMeasuredHeight();
        Drawable thumb = getThumb();
        if (thumb != null) {
            if (this.vertical) {
                int height = ((getHeight() - getPaddingLeft()) - getPaddingRight()) - (thumb.getIntrinsicHeight() - (getThumbOffset() * 2));
                float scale = getScale();
                int x = (getWidth() - this.tipPopupWindow.getWidth()) / 2;
                updateTipPopupWindow(x, (-getPaddingLeft()) - Math.round(height * scale) - this.tipPopupWindow.getHeight()
                        - (thumb.getIntrinsicHeight() - getThumbOffset()) - this.bubbleArrowSpace);
                return;
            }
            float scale = isRtl() ? 1.0f - getScale() : getScale();
            int trackWidth = ((getWidth() - getPaddingLeft()) - getPaddingRight()) - (thumb.getIntrinsicWidth() - (getThumbOffset() * 2));
            updateTipPopupWindow(Math.round(trackWidth * scale) + ((thumb.getIntrinsicWidth() / 2) - getThumbOffset() + getPaddingLeft()) - (this.tipWidth / 2), 0 - getMeasuredHeight() - this.tipHeight);
        }
    }

    /**
     * A showing window is moved and resized. Otherwise the window is shown as a drop-down under
     * this view, and the deco mode is then applied.
     */
    private void updateTipPopupWindow(int x, int y) {
        if (this.tipPopupWindow.isShowing()) {
            this.tipPopupWindow.update(this, x, y, this.tipWidth, this.tipHeight);
            return;
        }
        this.tipPopupWindow.showAsDropDown(this, x, y);
        setHnSeekbarBubblePopDecoMode(null);
    }

    public final int touchSlop;

    /**
     * Receives generic motion events; its SeekBarScrollCallback is bound to this view in the
     * constructor.
     */
    public final GenericMotionHelper genericMotionHelper;

    /**
     * Handles a move while touch is forbidden until the drag direction is known.
     * Returns true when the event has been consumed here.
     */
    private boolean handleInterceptMove(final MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // The distances are measured from the down point recorded in onTouchEvent.
        float abs = Math.abs(x - this.downX);
        float abs2 = Math.abs(y - this.downY);
        BlurLog.debug("HwSeekBar", "MoveInterpolator is null");
        boolean forbidTouch = this.forbidTouch;
        // The first move beyond slop on either axis decides the gesture. For a horizontal bar, a
        // mostly vertical move (dx < dy) goes to the parent; a vertical bar gives the parent
        // mostly horizontal moves. Example, horizontal bar with slop 8: dx 12, dy 30 hands off,
        // while dx 30, dy 12 starts a drag from this event.
        if (forbidTouch && this.firstMove) {
            if (Float.compare(abs, (float) this.touchSlop) > 0 || Float.compare(abs2, (float) this.touchSlop) > 0) {
                this.firstMove = false;
                if (this.vertical) {
                    this.shouldParentIntercept = Float.compare(abs, abs2) > 0;
                } else {
                    this.shouldParentIntercept = Float.compare(abs, abs2) < 0;
                }
                if (this.shouldParentIntercept) {
                    // Lets the parent intercept again, undoing any disallow request made earlier
                    // in the gesture.
                    if (getParent() instanceof ViewGroup) {
                        ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    startTouch(motionEvent);
                }
            }
        } else if (!forbidTouch || !this.shouldParentIntercept) {
            return false;
        } else {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(false);
            }
        }
        return true;
    }

    /**
     * Mirrors startTouch: it ends tracking, notifies the stop callback and dismisses the tip with
     * animation. The pressed state is left to the callers.
     */
    public final void endTouch() {
        this.isTracking = false;
        if (this.progressChangeListener != null) {
            this.progressChangeListener.onStopTrackingTouch(this);
        }
        if (this.showTipText) {
            if (this.useBubblePop) {
                HnBubblePop hnBubblePop = this.bubblePop;
                hnBubblePop.animationEnabled = true;
                hnBubblePop.dismissWithAnimation();
            } else {
                this.tipPopupWindow.dismiss();
            }
        }
    }

    /**
     * The order matters. The pressed look and press animation come first, then tracking and the
     * start callback, then the tip is shown at the old position. The progress then jumps to the
     * touch point, which also moves the tip through updateProgress. Last, ancestors are told not
     * to intercept the rest of the drag.
     */
    public final void startTouch(MotionEvent motionEvent) {
        setPressed(true);
        if (getThumb() != null) {
            invalidate(getThumb().getBounds());
        }
        this.thumbPressed = true;
        startDownUpAnimation(true);
        this.isTracking = true;
        if (this.progressChangeListener != null) {
            this.progressChangeListener.onStartTrackingTouch(this);
        }
        if (this.showTipText) {
            if (this.useBubblePop) {
                showTipAtThumb();
            } else {
                updateTipPosition();
            }
        }
        updateProgressFromTouch(motionEvent);
        requestDisallowParentTouch();
    }

    public final void requestDisallowParentTouch() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    public void setNormalShadowColor(int color) {
        this.normalShadowColor = color;
        invalidate();
    }

    /**
     * Sets two segments for one middle tick and moves the progress to (max + min) / 2 with integer
     * division. Example: 0..100 gives 50, and 0..5 gives 2. The same steps run when disabling;
     * only centerMode differs.
     */
    public void setCenterModeEnable(boolean enableCenterMode) {
        this.centerMode = enableCenterMode;
        this.tickCount = 2;
        this.activeThumbDrawable = this.normalThumbDrawable;
        setProgress((getMax() + getMin()) / 2);
    }

    /**
     * Turns the touch position into a fraction of the usable track, then into progress. LTR: (x −
     * paddingLeft) / available, clamped. Example: width 300, padding 20, x = 150 gives 130/260 =
     * 0.5, so 0..100 gives 50 and 10..110 gives round(100 × 0.5 + 10) = 60. RTL mirrors this: x =
     * 60 gives (260 − 60 + 20)/260 ≈ 0.846.
     */
    public final void updateProgressFromTouch(MotionEvent motionEvent) {
        float fraction;
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int width = getWidth();
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int available = (width - paddingLeft) - paddingRight;
        int bottomLimit = height - paddingLeft;
        int verticalAvailable = bottomLimit - paddingRight;
        // In the rotated frame paddingLeft pads the bottom and paddingRight the top. Touches above
        // the top padding read as 1, and touches below the bottom limit read as 0.
        if (this.vertical) {
            available = verticalAvailable;
            if (y < ((float) paddingRight)) {
                fraction = 1.0f;
            } else if (y > ((float) bottomLimit)) {
                fraction = 0.0f;
            } else {
                fraction = (((float) height) - y - ((float) paddingLeft)) / ((float) verticalAvailable);
            }
        } else if (isRtl()) {
            if (((float) (width - paddingRight)) < x) {
                fraction = 0.0f;
            } else if (x < ((float) paddingLeft)) {
                fraction = 1.0f;
            } else {
                fraction = (((float) available) - x + ((float) paddingLeft)) / ((float) available);
            }
        } else if (x < ((float) paddingLeft)) {
            fraction = 0.0f;
        } else if (x > ((float) (width - paddingRight))) {
            fraction = 1.0f;
        } else {
            fraction = (x - ((float) paddingLeft)) / ((float) available);
        }
        // With no usable length the progress drops to the minimum and the end haptics are skipped.
        if (available <= 0) {
            setProgress(getMin());
            return;
        }
        float minOffset = getMin() != 0 ? (float) getMin() : 0.0f;
        updateProgress(Math.round(((float) (getMax() - getMin())) * fraction + minOffset), true);
        // The fraction is exactly 0 or 1 mostly when the touch is clamped past an end. The latches
        // keep a finger held there from vibrating repeatedly, and any interior position re-arms
        // both ends.
        if (isHapticFeedbackEnabled()) {
            if (Float.compare(fraction, 0.0f) == 0 && !this.leftVibrated) {
                vibrateFeedback(true);
            } else if (Float.compare(fraction, 1.0f) == 0 && !this.rightVibrated) {
                vibrateFeedback(false);
            } else if (Float.compare(fraction, 0.0f) != 0 && Float.compare(fraction, 1.0f) != 0) {
                this.leftVibrated = false;
                this.rightVibrated = false;
            }
        }
        // Action 1 is a touch up. Clearing both latches lets the next gesture vibrate at either
        // end again.
        if (motionEvent.getAction() == 1) {
            this.leftVibrated = false;
            this.rightVibrated = false;
        }
    }

    /**
     * This adds a rounded rect to the shared clipPath and clips the canvas to it. Side 0 rounds
     * the left corners; any other value rounds the right corners, using the track height as the
     * radius. The path is reset first, so shapes added by earlier calls do not remain in it.
     */
    public final void clipTrack(Canvas canvas, RectF rectF, int side) {
        float height = (float) this.trackRect.height();
        float left = rectF.left;
        float right = rectF.right;
        float length = this.vertical ? (float) getHeight() : (float) getWidth();
        float width = right - left;
        this.clipPath.reset();
        if (side == 0) {
            // For side 0 the clip runs from the left padding to one overlay width past the rect's
            // right edge, so only the start of the track is rounded. The rect passed in is changed
            // in place.
            rectF.left = (float) getPaddingLeft();
            rectF.right = right + width;
            this.clipPath.addRoundRect(rectF, new float[]{height, height, 0.0f, 0.0f, 0.0f, 0.0f, height, height}, Path.Direction.CCW);
        } else {
            // For side 1 the clip runs from one overlay width before the rect's left edge to the
            // far end minus right padding, so only the end of the track is rounded.
            rectF.left = left - width;
            rectF.right = length - ((float) getPaddingRight());
            this.clipPath.addRoundRect(rectF, new float[]{0.0f, 0.0f, height, height, height, height, 0.0f, 0.0f}, Path.Direction.CW);
        }
        // Canvas.clipPath intersects with the current clip. When drawTrackEdges applies both
        // sides, the overlays are limited to the region common to both.
        canvas.clipPath(this.clipPath);
    }

    /**
     * While pressed, draws the left and right overlays, each one intrinsic width wide, meeting at
     * the thumb's left bound plus the left padding and spanning the animated track height. Nothing
     * is drawn unless both overlays and the thumb exist. The canvas is restored afterwards, so the
     * clips and the RTL mirror do not leak into drawThumb.
     */
    public final void drawTrackEdges(Canvas canvas) {
        if (!(this.leftTrackDrawable == null || this.rightTrackDrawable == null || getThumb() == null)) {
            int save = canvas.save();
            int intrinsicWidth = this.leftTrackDrawable.getIntrinsicWidth();
            int top = this.trackBounds.top;
            int bottom = this.trackBounds.bottom;
            int paddingLeft = getThumb().getBounds().left + getPaddingLeft();
            int edgeLeft = paddingLeft - intrinsicWidth;
            int edgeRight = paddingLeft + intrinsicWidth;
            float progress = ((float) (getProgress() - getMin())) / ((float) (getMax() - getMin()));
            // The extra RTL shift is (1 − 2p) × usable length. At p = 0.5 it is 0; at p = 0.25
            // with a usable length of 260 it is 130 px.
            float thumbOffset = ((1.0f - (2.0f * progress)) * ((float) ((((getWidth() - getPaddingLeft()) - getPaddingRight()) - (getThumbOffset() * 2)))));
            if (isRtl()) {
                canvas.scale(-1.0f, 1.0f);
                canvas.translate((-((float) canvas.getWidth())) - thumbOffset, 0.0f);
            }
            if (this.thumbPressed) {
                // The start is rounded when the overlay width reaches past the thumb's left bound,
                // for example a 16 px overlay with the thumb at x = 10.
                if (intrinsicWidth >= getThumb().getBounds().left) {
                    clipTrack(canvas, new RectF((float) edgeLeft, (float) top, (float) paddingLeft, (float) bottom), 0);
                }
                // Beyond 85% progress the far end is also clipped round.
                if (progress > 0.85f) {
                    clipTrack(canvas, new RectF((float) paddingLeft, (float) top, (float) edgeRight, (float) bottom), 1);
                }
                this.leftTrackDrawable.setBounds(edgeLeft, top, paddingLeft, bottom);
                this.rightTrackDrawable.setBounds(paddingLeft, top, edgeRight, bottom);
                this.leftTrackDrawable.draw(canvas);
                this.rightTrackDrawable.draw(canvas);
            }
            canvas.restoreToCount(save);
        }
    }

    /**
     * Chooses the thumb drawable for the current state, with disabled taking priority over pressed
     * and normal, and centers the ticks on the cross axis. With a single tick it draws one bitmap
     * at that value's position. Otherwise it draws count-1 evenly spaced ticks. Nothing is drawn
     * while the bitmaps are null, which happens when the drawable is not a GradientDrawable.
     */
    public final void drawTicks(Canvas canvas) {
        int top;
        float length;
        Bitmap[] bitmapArr;
        if (this.activeThumbDrawable != null) {
            this.activeThumbDrawable = this.thumbPressed ? this.pressedThumbDrawable : this.normalThumbDrawable;
            if (!isEnabled()) {
                this.activeThumbDrawable = this.disabledThumbDrawable;
            }
            int intrinsicHeight = this.activeThumbDrawable.getIntrinsicHeight();
            if (this.vertical) {
                length = (float) getHeight();
                // In vertical mode the cross axis of the rotated canvas is the view width.
                top = (((getWidth() - getPaddingTop()) - getPaddingBottom()) / 2) - (intrinsicHeight / 2);
            } else {
                length = (float) getWidth();
                top = (((getHeight() - getPaddingTop()) - getPaddingBottom()) / 2) - (intrinsicHeight / 2);
            }
            float trackLength = (length - ((float) getPaddingLeft())) - ((float) getPaddingRight());
            int count = this.tickCount;
            if (count > 1) {
                // Example: a track of 260 with count 2 gives a spacing of 130, so one tick lands
                // 130 px past the left padding.
                float tickSpacing = trackLength / ((float) count);
                if (this.singleTick > Integer.MIN_VALUE) {
                    int intrinsicWidth = this.activeThumbDrawable.getIntrinsicWidth();
                    int paddingLeft = getPaddingLeft();
                    if (this.thumbPressed) {
                        bitmapArr = this.pressedThumbBitmaps;
                    } else {
                        bitmapArr = this.normalThumbBitmaps;
                    }
                    if (!isEnabled()) {
                        bitmapArr = this.disabledThumbBitmaps;
                    }
                    if (bitmapArr[0] != null) {
                        if (isRtl()) {
                            // In RTL the single tick's position is measured from the tick value up
                            // to max. Example: 0..100, tick 30, track 260 gives 260 × 70/100 =
                            // 182, against 78 in LTR.
                            float max = (trackLength * ((float) (getMax() - this.singleTick))) / ((float) (getMax() - getMin()));
                            Bitmap bitmap = bitmapArr[0];
                            if (getProgress() > this.singleTick) {
                                bitmap = bitmapArr[1];
                            }
                            // Subtracting half the drawable width centers the bitmap on the point.
                            // drawableToBitmap sizes bitmaps to the drawable's intrinsic size.
                            canvas.drawBitmap(bitmap, (((float) paddingLeft) + max) - ((float) (intrinsicWidth / 2)), (float) top, (Paint) null);
                            return;
                        }
                        float min = (trackLength * ((float) (this.singleTick - getMin()))) / ((float) (getMax() - getMin()));
                        Bitmap bitmap2 = bitmapArr[0];
                        if (getProgress() > this.singleTick) {
                            bitmap2 = bitmapArr[1];
                        }
                        canvas.drawBitmap(bitmap2, (((float) paddingLeft) + min) - ((float) (intrinsicWidth / 2)), (float) top, (Paint) null);
                        return;
                    }
                    return;
                }
                int intrinsicWidth2 = this.activeThumbDrawable.getIntrinsicWidth();
                int paddingLeft2 = getPaddingLeft();
                Bitmap[] tickBitmaps = this.thumbPressed ? this.pressedThumbBitmaps : this.normalThumbBitmaps;
                if (!isEnabled()) {
                    tickBitmaps = this.disabledThumbBitmaps;
                }
                if (tickBitmaps[0] != null) {
                    if (isRtl()) {
                        // In RTL a tick i is filled when i ≥ (max − progress) / segment size.
                        // Example: 0..100, count 4 (segment 25), progress 60: 40/25 = 1.6, so
                        // ticks 2 and 3 on the right are filled.
                        for (int i = count - 1; i > 0; i--) {
                            Bitmap bitmap = ((float) i) >= ((float) (getMax() - getProgress())) / (((float) (getMax() - getMin())) / ((float) count)) ? tickBitmaps[1] : tickBitmaps[0];
                            // Center mode draws every tick with the index-0 bitmap whatever the
                            // progress.
                            if (this.centerMode) {
                                bitmap = tickBitmaps[0];
                            }
                            canvas.drawBitmap(bitmap, (((float) i) * tickSpacing + ((float) paddingLeft2)) - ((float) (intrinsicWidth2 / 2)), (float) top, (Paint) null);
                        }
                        return;
                    }
                    for (int i = 1; i < count; i++) {
                        // In LTR a tick i is filled when i ≤ (progress − min) / segment size. With
                        // the same numbers, 60/25 = 2.4, so ticks 1 and 2 are filled.
                        Bitmap bitmap = ((float) i) <= ((float) (getProgress() - getMin())) / (((float) (getMax() - getMin())) / ((float) count)) ? tickBitmaps[1] : tickBitmaps[0];
                        if (this.centerMode) {
                            bitmap = tickBitmaps[0];
                        }
                        canvas.drawBitmap(bitmap, (((float) i) * tickSpacing + ((float) paddingLeft2)) - ((float) (intrinsicWidth2 / 2)), (float) top, (Paint) null);
                    }
                }
            }
        }
    }

    /**
     * Places the thumb along the given length for vertical mode, keeping its top and bottom. The
     * range is length − thumb width + 2 × offset, and the position is round(fraction × range).
     * Example: length 260, a 24 px thumb, offset 0: fraction 0.5 gives 118, and fraction 0.25
     * gives 59, or 177 in RTL.
     */
    private void setThumbPos(int length) {
        Drawable thumb = getThumb();
        if (thumb != null) {
            int intrinsicWidth = thumb.getIntrinsicWidth();
            int thumbOffset = (length - intrinsicWidth) + (getThumbOffset() * 2);
            int progress = (int) (((((float) (getProgress() - getMin())) / ((float) (getMax() - getMin()))) * ((float) thumbOffset)) + 0.5f);
            Rect bounds = thumb.getBounds();
            int top = bounds.top;
            int bottom = bounds.bottom;
            if (isRtl()) {
                progress = thumbOffset - progress;
            }
            thumb.setBounds(progress, top, progress + intrinsicWidth, bottom);
        }
    }

    /**
     * Moves into the padded coordinate space that SeekBar uses for the thumb and syncs the
     * animated bounds. It then draws the shadow round rect and the thumb on top.
     */
    public final void drawThumb(Canvas canvas) {
        Drawable thumb = getThumb();
        if (thumb != null && canvas != null) {
            int save = canvas.save();
            canvas.translate((float) (getPaddingLeft() - getThumbOffset()), (float) getPaddingTop());
            updateThumbBounds(false);
            if (this.vertical) {
                Rect bounds = thumb.getBounds();
                // Rotates by 90° about the thumb center, cancelling the −90° that onDraw applies
                // in vertical mode, so the thumb art keeps its orientation.
                canvas.rotate(90.0f, (float) ((thumb.getMinimumWidth() / 2) + bounds.left), (float) ((thumb.getIntrinsicHeight() / 2) + bounds.top));
            }
            if (this.thumbShadowShow) {
                this.thumbRectF.set(thumb.getBounds());
                // Only the sentinel triggers a default, and values from the setters are kept.
                // Example: at density 2.75 the y offset becomes 2.75 px and the elevation 5.5 px.
                if (Float.compare(this.shadowOffsetX, Float.MIN_VALUE) == 0) {
                    this.shadowOffsetX = this.density * 0.0f;
                }
                if (Float.compare(this.shadowOffsetY, Float.MIN_VALUE) == 0) {
                    this.shadowOffsetY = this.density * 1.0f;
                }
                if (Float.compare(this.shadowElevation, Float.MIN_VALUE) == 0) {
                    this.shadowElevation = this.density * 2.0f;
                }
                if (this.normalShadowColor == 0) {
                    this.normalShadowColor = getResources().getColor(R.color.hnseekbar_shadow_right_start_color);
                }
                if (this.touchShadowColor == 0) {
                    this.touchShadowColor = getResources().getColor(R.color.hnseekbar_outline_color);
                }
                this.shadowColor = this.thumbPressed ? this.touchShadowColor : this.normalShadowColor;
                this.thumbRadius = this.thumbRectF.width() / 2.0f;
                this.shadowPaint.setColor(0);
                this.shadowPaint.setShadowLayer(this.shadowElevation, this.shadowOffsetX, this.shadowOffsetY, this.shadowColor);
                // The shadow is skipped while disabled; the thumb itself is still drawn.
                if (isEnabled()) {
                    canvas.drawRoundRect(this.thumbRectF, this.thumbRadius, this.thumbRadius, this.shadowPaint);
                }
            }
            thumb.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    /**
     * Animates the track and thumb between their resting and pressed sizes over 200 ms. On press
     * the track heads to twice its resting height and the thumb to resting × targetThumbScale; on
     * release both head back to rest. Each run starts from the current animated size. Example: a 4
     * px track goes 4→8 on press, and a release at 6 goes 6→4.
     */
    public final void startDownUpAnimation(boolean pressed) {
        if (this.downUpAnimator == null) {
            this.downUpAnimator = new ValueAnimator();
            this.downUpAnimator.setInterpolator(new HwSeekBarInterpolator());
            this.downUpAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    int zero = HwSeekBar.ZERO_VALUE;
                    // After the animation ends, the thumb bounds are forced to match the final
                    // thumbHeight.
                    HwSeekBar.this.updateThumbBounds(true);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }
            });
            this.downUpAnimator.setDuration(200L);
        }
        if (this.downUpAnimator.isRunning()) {
            // Cancelling first lets the new run start from the heights reached so far.
            this.downUpAnimator.cancel();
        }
        // The resting rects are captured once, after layout has given the drawables their bounds.
        // If the progress drawable is not a LayerDrawable, trackRect stays empty and the capture
        // is retried on the next call.
        if (this.trackRect.isEmpty()) {
            this.trackRect = new Rect();
            Drawable progressDrawable = getProgressDrawable();
            if (!(progressDrawable instanceof LayerDrawable)) {
                BlurLog.warn("HwSeekBar", "initAnimator drawable is not layerDrawable.");
            } else {
                Drawable progressLayer = ((LayerDrawable) progressDrawable).findDrawableByLayerId(android.R.id.progress);
                if (progressLayer != null) {
                    this.trackRect.set(progressLayer.getBounds());
                } else {
                    this.trackRect.set(progressDrawable.getBounds());
                }
                this.trackBounds.set(this.trackRect);
                this.trackHeight = (float) this.trackRect.height();
                Drawable thumb = getThumb();
                if (thumb != null) {
                    this.thumbRect.set(thumb.getBounds());
                    this.thumbHeight = (float) this.thumbRect.height();
                }
            }
        }
        Drawable progressDrawable2 = getProgressDrawable();
        if (!(progressDrawable2 instanceof LayerDrawable)) {
            BlurLog.warn("HwSeekBar", "downUpAnimator drawable is not layerDrawable.");
            return;
        }
        final Drawable progressLayer2 = ((LayerDrawable) progressDrawable2).findDrawableByLayerId(android.R.id.progress);
        final Drawable backgroundLayer = ((LayerDrawable) progressDrawable2).findDrawableByLayerId(android.R.id.background);
        this.targetTrackHeight = pressed ? this.trackRect.height() * 2 : this.trackRect.height();
        this.originalTrackHeight = (int) this.trackHeight;
        this.targetThumbHeight = pressed ? this.thumbRect.height() * this.targetThumbScale : this.thumbRect.height();
        this.originalThumbHeight = this.thumbHeight;
        this.downUpAnimator.setFloatValues(0.0f, 1.0f);
        if (this.animatorUpdateListener == null) {
            final LayerDrawable layerDrawable = (LayerDrawable) progressDrawable2;
            this.animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float animatedFraction = valueAnimator.getAnimatedFraction();
                    // The fraction already includes the interpolator. Example: original 4, target
                    // 8, fraction 0.5 gives height 6, so halfDelta is (6 − 4)/2 = 1 and the bounds
                    // grow 1 px up and 1 px down.
                    HwSeekBar.this.trackHeight = ((HwSeekBar.this.targetTrackHeight - HwSeekBar.this.originalTrackHeight) * animatedFraction) + HwSeekBar.this.originalTrackHeight;
                    float halfDelta = (HwSeekBar.this.trackHeight - ((float) HwSeekBar.this.trackRect.height())) / 2.0f;
                    int top = (int) (((float) HwSeekBar.this.trackRect.top) - halfDelta);
                    int bottom = (int) (((float) HwSeekBar.this.trackRect.bottom) + halfDelta);
                    HwSeekBar.this.trackBounds.set(HwSeekBar.this.trackRect.left, top, HwSeekBar.this.trackRect.right, bottom);
                    Drawable drawable = progressLayer2;
                    // When both layers exist they are resized one by one; otherwise the whole
                    // LayerDrawable is resized.
                    if (drawable != null && backgroundLayer != null) {
                        drawable.setBounds(drawable.getBounds().left, top, drawable.getBounds().right, bottom);
                        backgroundLayer.setBounds(backgroundLayer.getBounds().left, top, backgroundLayer.getBounds().right, bottom);
                    } else {
                        layerDrawable.setBounds(layerDrawable.getBounds().left, top, layerDrawable.getBounds().right, bottom);
                    }
                    HwSeekBar.this.thumbHeight = ContextUtil.interpolate(HwSeekBar.this.targetThumbHeight, HwSeekBar.this.originalThumbHeight, animatedFraction, HwSeekBar.this.originalThumbHeight);
                    HwSeekBar.this.updateThumbBounds(false);
                    HwSeekBar.this.invalidate();
                }
            };
        }
        this.downUpAnimator.removeAllUpdateListeners();
        this.downUpAnimator.addUpdateListener(this.animatorUpdateListener);
        this.downUpAnimator.start();
    }

    /**
     * Grows the thumb around its center to a square of side thumbHeight. Vertically it grows from
     * thumbRect, horizontally from the current bounds. Example: thumbRect 24 tall, thumbHeight 36,
     * current width 24: 6 is added on every side, giving 36 × 36. Halves are truncated by the int
     * cast. Unless forced, nothing happens while thumbHeight equals thumbRect's height.
     */
    public final void updateThumbBounds(boolean force) {
        Drawable thumb = getThumb();
        boolean changed = force || Float.compare(this.thumbHeight, (float) this.thumbRect.height()) != 0;
        if (changed && thumb != null) {
            Rect bounds = thumb.getBounds();
            Rect rect = new Rect();
            int height = (int) ((this.thumbHeight - ((float) this.thumbRect.height())) / 2.0f);
            int width = (int) ((this.thumbHeight - ((float) bounds.width())) / 2.0f);
            rect.left = bounds.left - width;
            rect.right = bounds.right + width;
            Rect rect2 = this.thumbRect;
            rect.top = rect2.top - height;
            rect.bottom = rect2.bottom + height;
            thumb.setBounds(rect);
        }
    }

    /**
     * Vibrates for reaching an end using the min or max vibrator type, but only when the system
     * haptic setting is on (a missing setting reads as 0). If vibrate reports false or the setting
     * is off, performHaptic is used instead. The latch for this end is set and the other end's
     * latch cleared.
     */
    public final void vibrateFeedback(boolean atMin) {
        boolean vibrated;
        if (!this.needVibrate) {
            return;
        }
        if (atMin) {
            String type = this.minVibratorType;
            String defaultType = HapticHelper.VIBRATOR_TYPE;
            if (Settings.System.getInt(getContext().getContentResolver(), "haptic_feedback_enabled", 0) == 0) {
                vibrated = false;
            } else {
                vibrated = HapticHelper.vibrate(type);
            }
            this.leftVibrated = true;
            this.rightVibrated = false;
        } else {
            String type = this.maxVibratorType;
            String defaultType = HapticHelper.VIBRATOR_TYPE;
            if (Settings.System.getInt(getContext().getContentResolver(), "haptic_feedback_enabled", 0) == 0) {
                vibrated = false;
            } else {
                vibrated = HapticHelper.vibrate(type);
            }
            this.leftVibrated = false;
            this.rightVibrated = true;
        }
        if (!vibrated) {
            HapticHelper.performHaptic(16, this);
        }
    }

    public void setOnSeekBarChangeListener(ProgressChangeListener listener) {
        this.progressChangeListener = listener;
    }

    @Override
    public void setOnSeekBarChangeListener(final SeekBar.OnSeekBarChangeListener listener) {
        if (listener == null) {
            this.progressChangeListener = null;
            return;
        }
        this.progressChangeListener = new ProgressChangeListener() {
            @Override
            public void onProgressChanged(HwSeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(HwSeekBar seekBar) {
                listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(HwSeekBar seekBar) {
                listener.onStopTrackingTouch(seekBar);
            }
        };
    }

    /**
     * Returns true when the progress moves to within 1 of the target from more than 1 away, or,
     * during a touch, jumps over the target from more than 1 away. With target 50: 45→49 is true,
     * 49→50 is false, and 45→55 while touching is true. An unchanged value is always false. The
     * long casts keep the difference with Integer.MIN_VALUE from overflowing.
     */
    public final boolean shouldVibrate(int progress, int target) {
        if (progress == this.previousProgress) {
            return false;
        }
        return (Math.abs(((long) progress) - target) <= 1 && Math.abs(((long) this.previousProgress) - target) > 1) || (this.touchActive && ((progress > target && this.previousProgress < target) || (progress < target && this.previousProgress > target)) && Math.abs(((long) this.previousProgress) - target) > 1);
    }

    /**
     * Called once from the constructor; a subclass can override it to supply another helper.
     */
    public GenericMotionHelper createMotionHelper() {
        return new GenericMotionHelper(getContext());
    }

    /**
     * Custom text only applies when bubble tips are on and the text is non-null. Otherwise the
     * flag is cleared and the numeric progress text returns on the next update. A visible bubble
     * is re-laid out to fit the new text.
     */
    public void setTipText(String tipText) {
        if (!this.useBubblePop || !this.showTipText || tipText == null) {
            this.hasCustomTipText = false;
            return;
        }
        this.tipTextView.setText(tipText);
        this.hasCustomTipText = true;
        if (this.bubblePop.isShowing) {
            showTipAtThumb();
        }
    }

    /**
     * Sets the progress and gives haptic feedback when crossing the center, the single tick or the ends.
     */
    public final synchronized void updateProgress(int progress, boolean fromUser) {
        // The center target is (max − min)/2, for example 50 on 0..100. Only user changes vibrate
        // here.
        if (this.centerMode && shouldVibrate(progress, (getMax() - getMin()) / 2) && fromUser && this.needVibrate) {
            HapticHelper.performHaptic(this.vibrateType, this);
            this.leftVibrated = false;
            this.rightVibrated = false;
        }
        // The change check uses the requested value before super clamps it. Requesting 120 while
        // at a max of 100 still counts as changed and reports 100.
        boolean changed = this.currentProgress != progress;
        // shouldVibrate returns false while singleTick is unset, so this block runs only with a
        // single tick. In that case end hits go through vibrateFeedback and other crossings
        // through performHaptic, both only for user changes.
        if (shouldVibrate(progress, this.singleTick) && isHapticFeedbackEnabled()) {
            if (changed && this.needVibrate) {
                if (progress == getMin() || progress == getMax()) {
                    if (progress == getMin() && !this.leftVibrated && fromUser) {
                        vibrateFeedback(true);
                    } else if (progress == getMax() && !this.rightVibrated && fromUser) {
                        vibrateFeedback(false);
                    }
                } else if (fromUser) {
                    HapticHelper.performHaptic(this.vibrateType, this);
                    this.leftVibrated = false;
                    this.rightVibrated = false;
                }
            }
        }
        // ProgressBar clamps the value to [min, max]. Reading it back makes the listener and the
        // tip show the clamped value.
        super.setProgress(progress);
        this.currentProgress = getProgress();
        if (changed && this.progressChangeListener != null) {
            this.progressChangeListener.onProgressChanged(this, this.currentProgress, fromUser);
        }
        // Stored after notification, so the next shouldVibrate call measures crossings from this
        // value.
        this.previousProgress = this.currentProgress;
        if (this.showTipText) {
            if (!this.hasCustomTipText) {
                this.tipTextView.setText(String.valueOf(this.previousProgress));
            }
            if (this.useBubblePop && this.bubblePop.isShowing) {
                showTipAtThumb();
            } else if (!this.useBubblePop && this.tipPopupWindow.isShowing()) {
                updateTipPosition();
            }
        }
        // In vertical mode the thumb position is recomputed along the view height after every
        // change.
        if (this.vertical) {
            setThumbPos((getHeight() - getPaddingLeft()) - getPaddingRight());
        }
    }

    public HwSeekBar(Context context, AttributeSet attributeSet) {
        // The context is wrapped in the seek bar theme before super runs, so default styles
        // resolve against it.
        super(ThemeUtil.wrap(context, R.attr.hwSeekBarStyle, R.style.Theme_Magic_HwSeekBar), attributeSet, R.attr.hwSeekBarStyle);
        new Rect();
        this.trackRect = new Rect();
        this.trackBounds = new Rect();
        this.thumbRect = new Rect();
        this.thumbRectF = new RectF();
        this.shadowPaint = new Paint(1);
        this.clipPath = new Path();
        // These sentinels mark the single tick and the shadow values as unset; see shouldVibrate
        // and drawThumb.
        this.singleTick = Integer.MIN_VALUE;
        this.shadowElevation = Float.MIN_VALUE;
        this.shadowOffsetX = Float.MIN_VALUE;
        this.shadowOffsetY = Float.MIN_VALUE;
        this.needVibrate = true;
        this.context = super.getContext();
        TypedArray obtainStyledAttributes = this.context.obtainStyledAttributes(attributeSet, HwSeekBarAttrs.STYLEABLE, R.attr.hwSeekBarStyle, R.style.Widget_Magic_HwSeekBar);
        // Attributes are read by index from HwSeekBarAttrs.STYLEABLE, with Widget_Magic_HwSeekBar
        // as the default style.
        this.showTipText = obtainStyledAttributes.getBoolean(13, false);
        this.thumbSize = obtainStyledAttributes.getDimensionPixelSize(16, 0);
        this.tipTextSize = obtainStyledAttributes.getDimensionPixelSize(18, 0);
        this.tipBackgroundRes = obtainStyledAttributes.getResourceId(14, 0);
        this.tipLayoutRes = obtainStyledAttributes.getResourceId(0, 0);
        this.tipTextColor = obtainStyledAttributes.getColor(17, 0);
        this.secondaryColor = obtainStyledAttributes.getColor(15, 0);
        this.primaryStartColor = obtainStyledAttributes.getColor(4, 0);
        this.primaryEndColor = obtainStyledAttributes.getColor(3, 0);
        this.secondaryStartColor = obtainStyledAttributes.getColor(2, 0);
        this.secondaryEndColor = obtainStyledAttributes.getColor(1, 0);
        this.leftTrackDrawable = obtainStyledAttributes.getDrawable(9);
        this.rightTrackDrawable = obtainStyledAttributes.getDrawable(10);
        this.normalThumbDrawable = obtainStyledAttributes.getDrawable(12);
        this.disabledThumbDrawable = this.normalThumbDrawable;
        this.pressedThumbDrawable = obtainStyledAttributes.getDrawable(7);
        // The gradient colors must be read before this point, because createBitmaps paints with
        // them. createBitmaps also recolors a GradientDrawable in place, so the shared
        // normal/disabled drawable keeps the last color applied.
        this.normalThumbBitmaps = createBitmaps(this.normalThumbDrawable, true);
        this.pressedThumbBitmaps = createBitmaps(this.pressedThumbDrawable, true);
        this.disabledThumbBitmaps = createBitmaps(this.disabledThumbDrawable, false);
        this.targetThumbScale = obtainStyledAttributes.getFloat(6, 0.0f);
        this.disabledAlpha = obtainStyledAttributes.getFloat(8, 0.0f);
        this.forbidTouch = obtainStyledAttributes.getBoolean(5, false);
        // Recycled only after every attribute has been read.
        obtainStyledAttributes.recycle();
        if (this.showTipText) {
            // The tip is built now only when the attributes turn it on; otherwise setShowTipText
            // builds it later.
            initTipView();
        }
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        this.genericMotionHelper = createMotionHelper();
        this.genericMotionHelper.callback = new SeekBarScrollCallback(this);
        this.density = getResources().getDisplayMetrics().density;
        this.bubbleArrowSpace = getResources().getDimensionPixelSize(R.dimen.hwseekbar_bubble_arrow_space);
        setAccessibilityDelegate(new HwSeekBarAccessibilityDelegate(this));
    }

    /**
     * A BitmapDrawable returns its own bitmap. Any other drawable is rendered at its intrinsic
     * size, and its bounds are left at that size. A non-positive intrinsic size makes createBitmap
     * throw IllegalArgumentException, and null is returned.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return createBitmap;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Only GradientDrawables produce bitmaps. For any other drawable both entries stay null, and
     * drawTicks then draws nothing.
     */
    public final Bitmap[] createBitmaps(Drawable drawable, boolean primary) {
        Bitmap[] bitmapArr = new Bitmap[2];
        if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            int[] colors = {this.primaryStartColor, this.primaryEndColor};
            int[] secondaryColors = {this.secondaryStartColor, this.secondaryEndColor};
            if (!primary) {
                colors = secondaryColors;
            }
            gradientDrawable.setColor(colors[0]);
            bitmapArr[0] = drawableToBitmap(gradientDrawable);
            gradientDrawable.setColor(colors[1]);
            bitmapArr[1] = drawableToBitmap(gradientDrawable);
        }
        return bitmapArr;
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        float alpha = this.disabledAlpha;
        Drawable progressDrawable = getProgressDrawable();
        if (progressDrawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) progressDrawable;
            Drawable progressLayer = layerDrawable.findDrawableByLayerId(android.R.id.progress);
            Drawable backgroundLayer = layerDrawable.findDrawableByLayerId(android.R.id.background);
            if (progressLayer != null && backgroundLayer != null) {
                // A disabled progress layer drops to alpha 76 of 255, about 30%. The background
                // uses disabledAlpha; for example 0.38 gives (int) 96.9 = 96.
                progressLayer.setAlpha(isEnabled() ? 255 : 76);
                backgroundLayer.setAlpha(!isEnabled() ? (int) (alpha * 255.0f) : 255);
            }
        }
        Drawable activeThumb = this.activeThumbDrawable;
        if (activeThumb != null) {
            // Only the active tick drawable gets the new state; the thumb is handled by SeekBar.
            activeThumb.setState(getDrawableState());
        }
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Vertical mode swaps the specs so SeekBar measures a horizontal bar, then swaps the
        // result back. Example: a 48 × 300 slot is measured as 300 × 48 and reported as 48 × 300.
        if (this.vertical) {
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (this.vertical) {
            // The swapped sizes make SeekBar lay out its track along the long axis in vertical
            // mode.
            super.onSizeChanged(height, width, oldHeight, oldWidth);
        } else {
            super.onSizeChanged(width, height, oldWidth, oldHeight);
        }
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        if (canvas == null) {
            BlurLog.warn("HwSeekBar", "onDraw canvas is null");
            return;
        }
        if (this.vertical) {
            // Together these two calls map x = 0 to the bottom and x = height to the top. A point
            // (x, y) lands at (y, height − x), so the minimum draws at the bottom.
            canvas.rotate(-90.0f);
            canvas.translate((float) (-getHeight()), 0.0f);
        }
        Drawable progressDrawable = getProgressDrawable();
        if (progressDrawable != null) {
            int save = canvas.save();
            // RTL mirrors the progress drawable across the padded area so it fills from the right.
            if (isRtl()) {
                canvas.translate((float) (getWidth() - getPaddingRight()), (float) getPaddingTop());
                canvas.scale(-1.0f, 1.0f);
            } else {
                canvas.translate((float) getPaddingLeft(), (float) getPaddingTop());
            }
            progressDrawable.draw(canvas);
            canvas.restoreToCount(save);
        }
        // Drawn in this order so the thumb ends up on top of the ticks and edge overlays.
        drawTicks(canvas);
        drawTrackEdges(canvas);
        drawThumb(canvas);
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent motionEvent) {
        if (!this.extendProgressEnabled) {
            return super.onGenericMotionEvent(motionEvent);
        }
        GenericMotionHelper helper = this.genericMotionHelper;
        if (helper != null && helper.handleGenericMotion(motionEvent)) {
            return true;
        }
        return super.onGenericMotionEvent(motionEvent);
    }

    /**
     * Disabled views ignore touches. A down inside a container that delays child pressed state
     * only marks the thumb pressed if the down hits the thumb zone, and a drag starts later on a
     * move beyond slop. Elsewhere a down starts the drag at once unless forbidTouch is set. Up
     * finishes a drag or handles a tap, and cancel ends tracking. Action values are the standard
     * MotionEvent constants.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (!isEnabled()) {
            return false;
        }
        if (motionEvent != null) {
            int action = motionEvent.getAction();
            if (action == 0) {
                this.touchActive = true;
                this.firstMove = true;
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                motionEvent.getY();
                ViewParent parent = getParent();
                // The parent chain is walked until an ancestor reports it delays child pressed
                // state, such as a scrolling container.
                while (parent instanceof ViewGroup) {
                    if (((ViewGroup) parent).shouldDelayChildPressedState()) {
                        Drawable thumb = getThumb();
                        if (thumb != null) {
                            // The hit zone starts half of (40 dp − thumb width) before the thumb.
                            // Its end adds thumbRect's height, which is 0 until the first press
                            // animation captures it. Example: density 3 (120 px), a 60 px thumb at
                            // left 100, offset 0, thumbRect height 60: the zone runs 70..160.
                            int offset = (int) ((((float) thumb.getBounds().left) + ((float) getThumbOffset())) - (((this.density * 40.0f) - ((float) thumb.getIntrinsicWidth())) / 2.0f));
                            int height = offset + thumbRect.height();
                            int offset2 = height + getThumbOffset();
                            int hitEnd = (int) ((((this.density * 40.0f) - ((float) thumb.getIntrinsicWidth())) / 2.0f) + ((float) offset2));
                            if (this.vertical) {
                                float f = this.downX;
                                if (f >= 0.0f && f <= ((float) getWidth())) {
                                    float height2 = (float) getHeight();
                                    float f2 = this.downY;
                                    // In vertical mode the zone is measured up from the bottom
                                    // edge.
                                    if (height2 - f2 >= ((float) offset) && height2 - f2 <= ((float) hitEnd)) {
                                        this.thumbPressed = true;
                                        startDownUpAnimation(true);
                                    }
                                }
                            } else {
                                float f3 = this.downY;
                                if (f3 >= 0.0f && f3 <= ((float) getHeight())) {
                                    float f4 = this.downX;
                                    if (f4 >= ((float) offset) && f4 <= ((float) hitEnd)) {
                                        this.thumbPressed = true;
                                        startDownUpAnimation(true);
                                    }
                                }
                            }
                        }
                        // In vertical mode ancestors are told at once not to intercept the
                        // gesture.
                        if (this.vertical) {
                            requestDisallowParentTouch();
                        }
                        // The down is consumed without tracking; the move branch starts tracking
                        // once the slop is passed.
                        return true;
                    }
                    parent = parent.getParent();
                }
                if (!this.forbidTouch) {
                    startTouch(motionEvent);
                }
            } else if (action == 1) {
                this.thumbPressed = false;
                startDownUpAnimation(false);
                BlurLog.debug("HwSeekBar", "MoveInterpolator is null");
                this.touchActive = false;
                // A drag gets a final update at the up point, then ends.
                if (this.isTracking) {
                    updateProgressFromTouch(motionEvent);
                    endTouch();
                    setPressed(false);
                } else if (this.forbidTouch) {
                    endTouch();
                    return true;
                } else {
                    // A tap notifies start, jumps to the tap position with finishingTouch set so
                    // no bubble opens, then ends.
                    this.isTracking = true;
                    if (this.progressChangeListener != null) {
                        this.progressChangeListener.onStartTrackingTouch(this);
                    }
                    this.finishingTouch = true;
                    updateProgressFromTouch(motionEvent);
                    this.finishingTouch = false;
                    endTouch();
                }
                invalidate();
            } else if (action != 2) {
                if (action == 3) {
                    this.thumbPressed = false;
                    startDownUpAnimation(false);
                    this.touchActive = false;
                    if (this.isTracking) {
                        endTouch();
                        setPressed(false);
                    }
                    invalidate();
                }
            } else if (!handleInterceptMove(motionEvent)) {
                if (this.isTracking) {
                    updateProgressFromTouch(motionEvent);
                } else if (this.vertical) {
                    if (Math.abs(motionEvent.getY() - this.downY) > ((float) this.touchSlop)) {
                        startTouch(motionEvent);
                    }
                } else if (Math.abs(motionEvent.getX() - this.downX) > ((float) this.touchSlop)) {
                    startTouch(motionEvent);
                }
            }
            return true;
        }
        BlurLog.warn("HwSeekBar", "onTouchEvent: motionEvent is null");
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling during a press cleans up like a cancel and dismisses the tip before the
        // enabled state changes.
        if (!enabled && this.thumbPressed) {
            if (this.showTipText) {
                if (this.useBubblePop) {
                    HnBubblePop hnBubblePop = this.bubblePop;
                    hnBubblePop.animationEnabled = true;
                    hnBubblePop.dismissWithAnimation();
                } else {
                    this.tipPopupWindow.dismiss();
                }
            }
            this.thumbPressed = false;
            startDownUpAnimation(false);
            this.touchActive = false;
            if (this.isTracking) {
                endTouch();
                setPressed(false);
            }
            invalidate();
        }
        super.setEnabled(enabled);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Programmatic sets pass fromUser as false, so they never vibrate, but the listener is
        // still notified.
        updateProgress(progress, false);
    }

    public void setShadowElevation(float elevation) {
        // Negative elevations are logged and ignored.
        if (elevation < 0.0f) {
            BlurLog.error("HwSeekBar", "elevation must >= 0", null);
            return;
        }
        this.shadowElevation = elevation;
        invalidate();
    }

    public void setShadowOffsetX(float offsetX) {
        this.shadowOffsetX = offsetX;
        invalidate();
    }

    public void setShadowOffsetY(float offsetY) {
        // Negative y offsets are rejected; setShadowOffsetX accepts any value.
        if (offsetY < 0.0f) {
            BlurLog.error("HwSeekBar", "offsetY must >= 0", null);
            return;
        }
        this.shadowOffsetY = offsetY;
        invalidate();
    }

    public void setTouchShadowColor(int color) {
        this.touchShadowColor = color;
        invalidate();
    }

    public void setThumbShadowShow(boolean show) {
        this.thumbShadowShow = show;
    }

    public void setSingleTick(int tick) {
        // Only values strictly between min and max are accepted; others leave the current tick as
        // it is. Example: on 0..100, 0 and 100 are ignored and 30 is accepted.
        if (tick > getMin() && tick < getMax()) {
            this.tickCount = 2;
            this.singleTick = tick;
            this.activeThumbDrawable = this.normalThumbDrawable;
        }
    }

    public void setVibrateType(int type) {
        this.vibrateType = type;
    }

    public void setMoveInterpolator(MoveInterpolator moveInterpolator) {
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
        if (vertical) {
            // Vertical mode forces the LTR layout direction, so isRtl is false there.
            setLayoutDirection(0);
        }
    }

    public void setNeedVibrate(boolean needVibrate) {
        this.needVibrate = needVibrate;
    }

    public void setMaxVibratorType(String vibratorType) {
        this.maxVibratorType = vibratorType;
    }

    public void setMinVibratorType(String vibratorType) {
        this.minVibratorType = vibratorType;
    }

    public HnBubblePop getBubblePop() {
        return this.bubblePop;
    }

    /**
     * Returns the progress fraction of the range, or 0 when the range is empty. Example: min 20,
     * max 120, progress 70 gives 0.5.
     */
    private float getScale() {
        int max = getMax() - getMin();
        return max > 0 ? ((float) (getProgress() - getMin())) / ((float) max) : 0.0f;
    }

    public void setExtendProgressEnabled(boolean extendProgressEnabled) {
        this.extendProgressEnabled = extendProgressEnabled;
    }

    public final boolean isRtl() {
        // The layout direction must be RTL (1), and a default locale language of "ur" is still
        // treated as LTR.
        return getLayoutDirection() == 1 && !"ur".equals(Locale.getDefault().getLanguage());
    }

    private int getDecoMode() {
        // A static reflective call on LayoutParamsEx with this view as the argument. Any
        // non-Integer result is logged and becomes -1.
        Object result = ReflectUtil.invoke(
                null,
                "getDisplayDecoMode",
                new Class[]{View.class},
                new Object[]{this},
                "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx"
        );

        if (result instanceof Integer) {
            return (Integer) result;
        }

        BlurLog.error("HwSeekBar", "DecoMode is illegal.", null);
        return -1;
    }

    /**
     * Mirrors SeekBar.OnSeekBarChangeListener with HwSeekBar-typed callbacks. Start fires from
     * startTouch or a tap; stop fires from endTouch or stopTrackingRunnable.
     */
    public interface ProgressChangeListener {
        void onProgressChanged(HwSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(HwSeekBar seekBar);

        void onStopTrackingTouch(HwSeekBar seekBar);
    }

    /**
     * The type accepted by setMoveInterpolator; it declares no methods.
     */
    public interface MoveInterpolator {
    }
}
