/* Stand-in for the Honor UI kit's ShadowLayout (outside SDK, not served): a FrameLayout with rounded
 * corners whose shadow is the platform elevation of its level. */
package unnamed;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private float cornerRadius;
    private int shadowBaseType;

    public ShadowLayout(Context context) {
        super(context);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        setClipToOutline(true);
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidateOutline();
    }

    public void setShadowBaseType(int type) {
        this.shadowBaseType = type;
    }

    /** Levels 1 to 4 lift the layout by 2dp each. */
    public void setShadowLevel(int level) {
        setElevation(level * 2 * getResources().getDisplayMetrics().density);
    }

    /** The widget's class name, as the kit's widgets report it. */
    public String getHonorWidgetName() {
        return ShadowLayout.class.getName();
    }
}
