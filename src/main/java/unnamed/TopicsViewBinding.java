/*
 * Inflates the topics_view layout and looks up each child view once, by id, storing it in a public
 * final field, so a holder reads views without repeated lookups. The private constructor means
 * inflate is the only way to build one: it passes the inflated root to the constructor, and
 * getRoot returns that same root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hihonor.magazine.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

/**
 * View binding of layout topics_view, a topic's card in the viewer (TopicsViewHolder): the
 * views it binds by name.
 */
public final class TopicsViewBinding implements ViewBinding {
    public final FrameLayout root;
    public final HwImageView image;
    public final View gradient;
    public final TextView title;
    public final TextView label;
    public final TextView timePeriod;
    public final LinearLayout subscribeLayout;
    public final ImageView subIcon;
    public final TextView subscribeText;
    public final ImageView hwImageView;
    public final RecyclerView recyclerView;

    /**
     * Each field is resolved here once; findViewById returns null for an id that is not under
     * root, so a field is null if the layout lacks that view.
     */
    private TopicsViewBinding(FrameLayout root) {
        this.root = root;
        this.image = root.findViewById(R.id.image);
        this.gradient = root.findViewById(R.id.gradient);
        this.title = root.findViewById(R.id.title);
        this.label = root.findViewById(R.id.label);
        this.timePeriod = root.findViewById(R.id.time_period);
        this.subscribeLayout = root.findViewById(R.id.subscribe_layout);
        this.subIcon = root.findViewById(R.id.sub_icon);
        this.subscribeText = root.findViewById(R.id.subscribe_text);
        this.hwImageView = root.findViewById(R.id.hw_image_view);
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    /** Inflated without attaching to the parent, which gives the layout params. */
    public static TopicsViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The cast requires the layout's top element to be a FrameLayout, and any other type
        // throws ClassCastException here.
        return new TopicsViewBinding((FrameLayout) inflater.inflate(R.layout.topics_view, parent, false));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
