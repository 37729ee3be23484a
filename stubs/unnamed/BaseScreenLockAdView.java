/*
 * Stand-in for the ad SDK's lock-screen ad view (the ad network is not rebuilt): the root view of
 * a lock-screen ad whose picture and texts the app's own layout shows. It holds the ad, counts its
 * impression once it is on screen, keeps the last touch point, and a click opens the ad.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.adsdk.base.widget.base.BaseAdView;
import com.hihonor.adsdk.lockscreen.api.ScreenLockExpressAd;

public class BaseScreenLockAdView extends BaseAdView<ScreenLockExpressAd> {
    private float touchX;
    private float touchY;

    public BaseScreenLockAdView(Context context) {
        super(context);
    }

    public BaseScreenLockAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseScreenLockAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAd(ScreenLockExpressAd ad) {
        holdAd(ad);
    }

    /** Keeps where the user touched the ad (the click report's point). */
    public void setTouchPoint(MotionEvent event) {
        if (event != null) {
            touchX = event.getX();
            touchY = event.getY();
        }
    }

    /** A click on one of the ad's views (the area that type names) opens the ad. */
    public void triggerClick(View view, int type) {
        handleClick();
    }
}
