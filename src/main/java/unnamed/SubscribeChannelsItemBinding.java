/*
 * Holds the views of the inflated settings_subscribe_channels layout. Its list and manage button
 * are looked up by id once, when the binding is built. inflate always inflates detached and adds
 * the root itself when asked, so the parent gets the same view the binding holds.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;

/** View binding of layout/settings_subscribe_channels.xml. */
public final class SubscribeChannelsItemBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final androidx.recyclerview.widget.RecyclerView recycler;
    public final android.widget.Button btnSubscribeManage;

    private SubscribeChannelsItemBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById gives null when the layout lacks the id, and nothing here checks for it.
        this.recycler = rootView.findViewById(R.id.recycler);
        this.btnSubscribeManage = rootView.findViewById(R.id.btn_subscribe_manage);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static SubscribeChannelsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SubscribeChannelsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.settings_subscribe_channels, parent, false);
        if (attachToParent) {
            // The parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static SubscribeChannelsItemBinding bind(View rootView) {
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new SubscribeChannelsItemBinding((android.widget.LinearLayout) rootView);
    }
}
