/*
 * Gives out one of two container views, picked by the type fixed at construction: 0 selects the
 * frame container. Each call casts the stored ViewGroup, so it must really be of the matching
 * layout class.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class ContainerViewProvider implements ViewProvider {
    public final ViewGroup frameView;
    public final ViewGroup linearView;
    public final int type;

    public ContainerViewProvider(ViewGroup frameView, ViewGroup linearView, int type) {
        this.type = type;
        this.frameView = frameView;
        this.linearView = linearView;
    }

    @Override
    public final View getView() {
        switch (this.type) {
            case 0: {
                // This throws ClassCastException if frameView is not a FrameLayout.
                return (FrameLayout) this.frameView;
            }
            default: {
                // Any type other than 0 returns linearView as a LinearLayout.
                return (LinearLayout) this.linearView;
            }
        }
    }
}
