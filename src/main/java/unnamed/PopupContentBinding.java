/*
 * Holds the views of the settings popup content layout, whose root must be a ShadowCardViewLayout.
 * Its three child views are looked up once at binding and kept in public final fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;

/** View binding of layout/settings_popup_content.xml. */
public final class PopupContentBinding implements ViewBinding {
    private final com.dorbebex.pictorial.common.widget.ShadowCardViewLayout rootView;
    public final android.widget.LinearLayout popupContainer;
    public final android.widget.TextView popupTitle;
    public final android.view.View popupEnd;

    private PopupContentBinding(com.dorbebex.pictorial.common.widget.ShadowCardViewLayout rootView) {
        this.rootView = rootView;
        this.popupContainer = rootView.findViewById(R.id.popup_container);
        this.popupTitle = rootView.findViewById(R.id.popup_title);
        this.popupEnd = rootView.findViewById(R.id.popup_end);
    }

    @Override
    public com.dorbebex.pictorial.common.widget.ShadowCardViewLayout getRoot() {
        return rootView;
    }

    public static PopupContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PopupContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so root is the inflated view itself rather
        // than parent. It is added to parent afterwards only when asked, and until then parent
        // supplies only layout params.
        View root = inflater.inflate(R.layout.settings_popup_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PopupContentBinding bind(View rootView) {
        // Throws ClassCastException when the root is any other view type.
        return new PopupContentBinding((com.dorbebex.pictorial.common.widget.ShadowCardViewLayout) rootView);
    }
}
