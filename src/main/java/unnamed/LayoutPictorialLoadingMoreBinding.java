/*
 * Holds the two Lottie animation views and the loading text of a layout whose children are
 * inflated straight into an existing parent, and that parent then serves as the binding's root.
 * inflate puts the layout's children into parent and hands parent to bind. bind finds the three
 * views by id and refuses to build the binding if any one is absent. The constructor only stores
 * what bind found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.magazine.R;

/**
 * Binding of layout layout_pictorial_loading_more (a merge into PictorialLoadingMoreView): the
 * background and icon animations and the loading text.
 */
public final class LayoutPictorialLoadingMoreBinding implements ViewBinding {
    private final ViewGroup rootView;

    public final LottieAnimationView animLoadingMoreBg;

    public final LottieAnimationView animLoadingMoreIcon;

    public final TextView tvLoading;

    private LayoutPictorialLoadingMoreBinding(ViewGroup rootView, LottieAnimationView animLoadingMoreBg,
            LottieAnimationView animLoadingMoreIcon, TextView tvLoading) {
        this.rootView = rootView;
        this.animLoadingMoreBg = animLoadingMoreBg;
        this.animLoadingMoreIcon = animLoadingMoreIcon;
        this.tvLoading = tvLoading;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * parent is required because the layout's children go straight into it and parent itself
     * becomes the root; attachToParent does not alter that path.
     */
    public static LayoutPictorialLoadingMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the content to parent, which is why bind is given
        // parent rather than the inflated result.
        inflater.inflate(R.layout.layout_pictorial_loading_more, parent);
        return bind(parent);
    }

    public static LayoutPictorialLoadingMoreBinding bind(View view) {
        LottieAnimationView bg = ViewBindings.findChildViewById(view, R.id.anim_loading_more_bg);
        LottieAnimationView icon = ViewBindings.findChildViewById(view, R.id.anim_loading_more_icon);
        TextView text = ViewBindings.findChildViewById(view, R.id.tv_loading);
        // One message covers all three views, so it does not say which id was absent.
        if (bg == null || icon == null || text == null) {
            throw new NullPointerException("Missing required view in layout_pictorial_loading_more");
        }
        // The cast throws ClassCastException if view is not a ViewGroup.
        return new LayoutPictorialLoadingMoreBinding((ViewGroup) view, bg, icon, text);
    }
}
