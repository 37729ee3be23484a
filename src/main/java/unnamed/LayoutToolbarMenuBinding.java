/*
 * Wraps the toolbar menu layout's root LinearLayout and six children: the add-to-lock-screen
 * image, the favourite area with its icon and count text, the more button and the badge. inflate
 * creates the root unattached, adds it to parent on request, and hands it to bind. bind looks up
 * every child by id and builds the binding only when all six are found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hihonor.magazine.R;

/**
 * Binding of layout layout_toolbar_menu: the pictorial toolbar's add-to-lock-screen, favourite (icon and count), more button and badge.
 */
public final class LayoutToolbarMenuBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView ivAddToLockscreen;
    public final LinearLayout favorArea;
    public final ImageView ivFavor;
    public final TextView tvFavorCount;
    public final Button btnMore;
    /**
     * Typed as a plain View, so only View methods are available on the badge without a cast.
     */
    public final View ivBadge;

    private LayoutToolbarMenuBinding(LinearLayout rootView, ImageView ivAddToLockscreen, LinearLayout favorArea, ImageView ivFavor, TextView tvFavorCount, Button btnMore, View ivBadge) {
        this.rootView = rootView;
        this.ivAddToLockscreen = ivAddToLockscreen;
        this.favorArea = favorArea;
        this.ivFavor = ivFavor;
        this.tvFavorCount = tvFavorCount;
        this.btnMore = btnMore;
        this.ivBadge = ivBadge;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutToolbarMenuBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root is not attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static LayoutToolbarMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout's own root instead of parent, which is what bind
        // expects to cast; parent, if given, still shapes the layout params.
        View root = inflater.inflate(R.layout.layout_toolbar_menu, parent, false);
        if (attachToParent) {
            // Adding after inflation attaches the same root that bind then wraps; parent must be
            // non-null here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutToolbarMenuBinding bind(View view) {
        ImageView ivAddToLockscreen = ViewBindings.findChildViewById(view, R.id.iv_add_to_lockscreen);
        LinearLayout favorArea = ViewBindings.findChildViewById(view, R.id.favor_area);
        ImageView ivFavor = ViewBindings.findChildViewById(view, R.id.iv_favor);
        TextView tvFavorCount = ViewBindings.findChildViewById(view, R.id.tv_favor_count);
        Button btnMore = ViewBindings.findChildViewById(view, R.id.btn_more);
        View ivBadge = ViewBindings.findChildViewById(view, R.id.iv_badge);
        // All six ids are checked before anything is built, and one message covers them all, so it
        // does not say which id was absent.
        if (ivAddToLockscreen == null || favorArea == null || ivFavor == null || tvFavorCount == null || btnMore == null || ivBadge == null) {
            throw new NullPointerException("Missing required view in layout_toolbar_menu");
        }
        // Throws ClassCastException if view is not a LinearLayout.
        return new LayoutToolbarMenuBinding((LinearLayout) view, ivAddToLockscreen, favorArea, ivFavor, tvFavorCount, btnMore, ivBadge);
    }
}
