/*
 * Wraps an inflated ad_up_glide_drag_view_layout so callers reach its three child views as fields
 * instead of looking them up each time. Both inflate overloads end in bind, which finds each child
 * by id and fails with NullPointerException if any one is absent, so a binding never holds a null
 * view. The root view is cast to FrameLayout, so the layout's root must be one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorbebex.pictorial.base.common.views.RoundedImageView;
import com.hihonor.magazine.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Binding of layout ad_up_glide_drag_view_layout: the swipe-up ad panel (its frame, the advertiser's logo and the tip).
 */
public final class AdUpGlideDragViewLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ConstraintLayout adUpGlideDragViewStub;
    public final RoundedImageView ivLogo;
    public final HwTextView tvTip;

    private AdUpGlideDragViewLayoutBinding(FrameLayout rootView, ConstraintLayout adUpGlideDragViewStub, RoundedImageView ivLogo, HwTextView tvTip) {
        this.rootView = rootView;
        this.adUpGlideDragViewStub = adUpGlideDragViewStub;
        this.ivLogo = ivLogo;
        this.tvTip = tvTip;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has nothing to resolve the root element's layout attributes
     * against.
     */
    public static AdUpGlideDragViewLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is always inflated detached and then added here when attachToParent is true. In
     * that case parent must be non-null, as addView is called on it.
     */
    public static AdUpGlideDragViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ad_up_glide_drag_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdUpGlideDragViewLayoutBinding bind(View view) {
        ConstraintLayout adUpGlideDragViewStub = ViewBindings.findChildViewById(view, R.id.ad_up_glide_drag_view_stub);
        RoundedImageView ivLogo = ViewBindings.findChildViewById(view, R.id.iv_logo);
        HwTextView tvTip = ViewBindings.findChildViewById(view, R.id.tv_tip);
        // All three views are checked before anything is built, so the error comes here rather
        // than at a later use of a field.
        if (adUpGlideDragViewStub == null || ivLogo == null || tvTip == null) {
            throw new NullPointerException("Missing required view in ad_up_glide_drag_view_layout");
        }
        // A view whose root is not a FrameLayout fails this cast with ClassCastException.
        return new AdUpGlideDragViewLayoutBinding((FrameLayout) view, adUpGlideDragViewStub, ivLogo, tvTip);
    }
}
