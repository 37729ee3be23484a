/*
 * Binds the rotation switch row from its LinearLayout root. The root doubles as container, and
 * title, subtitle and the switch are looked up below it as plain View, each null when its id is
 * missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;

/** View binding of layout/settings_carousel_title_item.xml (the carousel settings' rotation switch row). */
public final class CarouselTitleItemBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout container;
    public final android.view.View title;
    public final android.view.View subtitle;
    public final android.view.View rotationSwitch;

    private CarouselTitleItemBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        // The layout's root is the container (an include may give the root another id).
        this.container = rootView;
        this.title = rootView.findViewById(R.id.title);
        this.subtitle = rootView.findViewById(R.id.subtitle);
        // rotationSwitch is typed View, so a caller that toggles it must first cast it to its real
        // class.
        this.rotationSwitch = rootView.findViewById(R.id.rotation_switch);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static CarouselTitleItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CarouselTitleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings_carousel_title_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CarouselTitleItemBinding bind(View rootView) {
        // CarouselSettingBinding passes the included sw_title view here. A non-LinearLayout view
        // fails in this cast, and a null view fails at the constructor's first lookup.
        return new CarouselTitleItemBinding((android.widget.LinearLayout) rootView);
    }
}
