/* Stand-in for an internal of the Honor UI kit's blur pattern (outside SDK, not served): the blur state of a pattern's bars. The device blur behind windows is not available here, so a bar
 * shows its own background with the mask colour kept for it; the controller keeps the state the pattern
 * reads. */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer;

public class BlurController {
    public final Context context;
    public final BlurMaskLayer maskLayer = new BlurMaskLayer();
    public HnBlurBasePattern patternView;
    public HnBlurTopContainer topContainer;
    public HnBlurBottomContainer bottomContainer;
    public BysideHelper yoYoBysideHelper;
    public boolean blurSupported;
    public boolean blurAvailable;
    public boolean blurOnScroll;
    public boolean blurring;
    public boolean topBlurEnabled = true;
    public boolean topBlurOverallAvailability;
    public boolean blurEnabled;
    public boolean bottomBlurEnabled = true;
    public boolean bottomBlurOverallAvailability;
    public boolean needRefreshTop;
    public boolean needRefreshBottom;
    public int blurType;
    public int topOffset;
    public int bottomOffset;
    public int topOffsetHeight;
    public int contentHeight;
    public int scrollTopDistance;
    public int scrollableViewPaddingTop;
    public int maskColor;
    public float topMaskAlpha;
    public float bottomMaskAlpha;
    public final Rect blurRect = new Rect();
    public View contentHeader;
    public ViewGroup scrollableView;

    public BlurController(Context context) {
        this.context = context;
    }

    public void setBlurType(int type) {
        this.blurType = type;
    }

    public boolean isBottomBlurEnabled() {
        return bottomBlurEnabled;
    }

    public void setBlurEnabled(boolean enabled, boolean apply) {
        blurEnabled = enabled;
        topBlurEnabled = enabled;
        topBlurOverallAvailability = blurAvailable && blurSupported && enabled;
        if (apply) {
            if (enabled) {
                startBlur();
            } else {
                stopTopBlur(false);
            }
        }
    }

    public void setMaskColor(int color, boolean apply) {
        maskColor = color;
        maskLayer.setMaskColor(color);
    }

    public void setMaskAlpha(float topAlpha, float bottomAlpha) {
        topMaskAlpha = topAlpha;
        bottomMaskAlpha = bottomAlpha;
    }

    public void setBlurRect(Rect rect) {
        if (rect == null) {
            blurRect.setEmpty();
        } else {
            blurRect.set(rect);
        }
    }

    public void setContentHeader(View header) {
        contentHeader = header;
    }

    public void setScrollableView(ViewGroup view) {
        scrollableView = view;
    }

    /** Blurs while blur is available; here the bars keep their plain backgrounds. */
    public void startBlur() {
        blurring = topBlurOverallAvailability;
        needRefreshTop = blurring;
        needRefreshBottom = blurring;
        if (topContainer != null) {
            topOffsetHeight = topContainer.getMeasuredHeight();
        }
    }

    public void stopBottomBlur(boolean keepMask) {
        needRefreshBottom = false;
    }

    public void stopTopBlur(boolean keepMask) {
        blurring = false;
        needRefreshTop = false;
    }

    /** The region behind the bars: from the top bar's bottom edge to the bottom bar's top edge. */
    public void updateBlurRegion() {
        int top = topContainer == null ? 0 : topContainer.getBottom();
        int bottom = bottomContainer == null || patternView == null ? (patternView == null ? 0 : patternView.getHeight())
                : bottomContainer.getTop();
        int width = patternView == null ? 0 : patternView.getWidth();
        blurRect.set(0, top, width, Math.max(top, bottom));
    }

    /** No extra blur band above the content. */
    public void calcTop() {
        topOffset = 0;
    }

    /** No extra blur band below the content. */
    public void calcBottom() {
        bottomOffset = 0;
    }
}
