/* Stand-in for the Honor UI kit's bubble base (outside SDK, not served): a plain FrameLayout that
 * places itself above its anchor view (centred on it, kept on screen), a rounded outline of the
 * bubble, the shadow taken from the view's own elevation (this device draws no window blur), and
 * alpha/scale animators for showing and dismissing. */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class HnBasePop extends FrameLayout {
    public View anchorView;
    public final RectF anchorRect = new RectF();
    public int bubbleWidth;
    public int bubbleHeight;
    public int bubbleX;
    public int bubbleY;
    public boolean shadowEnabled;
    public int shadowElevation;
    public int shadowOffsetX;
    public int shadowOffsetY;
    public boolean animationEnabled = true;
    public long animationDuration = 200L;
    /** Place the bubble above (customX, customY) in the window instead of above its anchor. */
    public boolean useCustomPosition;
    public int customX;
    public int customY;
    /** The bubble's widest size; 0 sets none. */
    public int maxWidth;
    public BubblePosition.Direction arrowDirection;
    public boolean applySafeInsets = true;
    public ValueAnimator showScaleAnimator;
    public ValueAnimator showAlphaAnimator;
    public final ValueAnimator dismissScaleAnimator;
    public final ValueAnimator dismissAlphaAnimator;
    private boolean blurStatus;

    public HnBasePop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dismissScaleAnimator = scaleAnimator(1f, 0.8f);
        dismissAlphaAnimator = ValueAnimator.ofFloat(1f, 0f);
        dismissAlphaAnimator.addUpdateListener(new BubbleAlphaUpdateListener(this));
    }

    private ValueAnimator scaleAnimator(float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.addUpdateListener(a -> {
            float scale = (Float) a.getAnimatedValue();
            setScaleX(scale);
            setScaleY(scale);
        });
        return animator;
    }

    public String getHonorWidgetName() {
        return HnBasePop.class.getName();
    }

    /** Level 0 turns the shadow off; other levels use the view's elevation. */
    public void updateShadowPadding(int shadowLevel) {
        shadowElevation = Math.round(getElevation());
        shadowEnabled = shadowLevel != 0 && shadowElevation > 0;
        shadowOffsetX = 0;
        shadowOffsetY = 0;
    }

    public boolean isActivityFinishing() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    /** The anchor is attached and shown. */
    public boolean isAnchorAvailable() {
        return anchorView != null && anchorView.isAttachedToWindow() && anchorView.getVisibility() == View.VISIBLE;
    }

    /** Measures the bubble and puts it above the anchor, centred on it and kept inside the screen. */
    public void calculatePosition() {
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        anchorRect.set(location[0], location[1], location[0] + anchorView.getWidth(),
            location[1] + anchorView.getHeight());
        measure(maxWidth > 0 ? MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        bubbleWidth = getMeasuredWidth();
        bubbleHeight = getMeasuredHeight();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int centreX = useCustomPosition ? customX : Math.round(anchorRect.centerX());
        int bottom = useCustomPosition ? customY : Math.round(anchorRect.top);
        int x = centreX - bubbleWidth / 2;
        bubbleX = Math.max(0, Math.min(x, screenWidth - bubbleWidth));
        bubbleY = Math.max(0, bottom - bubbleHeight);
    }

    public void setArrowDirection(BubblePosition.Direction direction) {
        arrowDirection = direction;
    }

    /** Whether the bubble keeps off the system bars and cutout; this stand-in keeps it on screen only. */
    public void setApplySafeInsets(boolean apply) {
        applySafeInsets = apply;
    }

    /** The content changed (such as its text): measure it again. */
    public void refreshContent() {
        requestLayout();
    }

    public int getBubbleRadius() {
        return Math.min(bubbleWidth, bubbleHeight) / 2;
    }

    /** The bubble's outline; null before its size is known. */
    public Path getBubblePath() {
        if (bubbleWidth <= 0 || bubbleHeight <= 0) {
            return null;
        }
        Path path = new Path();
        float radius = getBubbleRadius();
        path.addRoundRect(new RectF(0, 0, bubbleWidth, bubbleHeight), radius, radius, Path.Direction.CW);
        return path;
    }

    public boolean getBlurStatus() {
        return blurStatus;
    }

    public void setBlurStatus(boolean status) {
        blurStatus = status;
    }

    public void setBubbleAlpha(float alpha) {
        setAlpha(alpha);
    }

    public void setBackgroundAlpha(float alpha) {
        if (getBackground() != null) {
            getBackground().setAlpha(Math.round(alpha * 255));
        }
    }

    /** Plays the show animation, or shows at once when animation is off. */
    public void show() {
        if (!animationEnabled) {
            setBubbleAlpha(1f);
            return;
        }
        showScaleAnimator = scaleAnimator(0.8f, 1f);
        showAlphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        showAlphaAnimator.addUpdateListener(new BubbleAlphaUpdateListener(this));
        showScaleAnimator.setDuration(animationDuration);
        showAlphaAnimator.setDuration(animationDuration);
        showScaleAnimator.start();
        showAlphaAnimator.start();
    }
}
