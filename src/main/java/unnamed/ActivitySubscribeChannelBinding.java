/*
 * Inflates the channel-subscription screen and keeps its linear root, the channel list and the
 * confirm button. The one-argument inflate calls the three-argument one without a parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;

/** View binding of layout/activity_subscribe_channel.xml. */
public final class ActivitySubscribeChannelBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final androidx.recyclerview.widget.RecyclerView subscribeRecyclerView;
    /**
     * The button is typed as a plain View, so any view class with this id fits.
     */
    public final View sysConfirmButton;

    private ActivitySubscribeChannelBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.subscribeRecyclerView = rootView.findViewById(R.id.subscribe_recycler_view);
        this.sysConfirmButton = rootView.findViewById(R.id.sys_confirm_button);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySubscribeChannelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySubscribeChannelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A non-null parent only supplies layout parameters here. The view is attached by addView
        // when asked.
        View root = inflater.inflate(R.layout.activity_subscribe_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivitySubscribeChannelBinding((android.widget.LinearLayout) root);
    }
}
