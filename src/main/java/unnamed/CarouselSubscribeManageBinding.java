/*
 * Binds a LinearLayout row holding the views rv_subscribe and btn_manage. Both are typed as plain
 * View, so callers cast them to the kind they need. inflate and bind work as in the other view
 * bindings.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;

/** View binding of layout/settings_carousel_subscribe_manage.xml. */
public final class CarouselSubscribeManageBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.view.View rvSubscribe;
    public final android.view.View btnManage;

    private CarouselSubscribeManageBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.rvSubscribe = rootView.findViewById(R.id.rv_subscribe);
        this.btnManage = rootView.findViewById(R.id.btn_manage);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static CarouselSubscribeManageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CarouselSubscribeManageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the parent only sets layout parameters; attaching then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.settings_carousel_subscribe_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CarouselSubscribeManageBinding bind(View rootView) {
        // The cast throws unless the row's root is a LinearLayout, which CarouselSettingBinding
        // relies on for item_subscribe_manage.
        return new CarouselSubscribeManageBinding((android.widget.LinearLayout) rootView);
    }
}
