/*
 * View binding for two layouts, told apart by clickType. The static inflate method builds type 0
 * from the lock-screen ad layout, where the root view is also stored as contentView. The second
 * constructor builds type 1 around a ConstraintLayout root with an image, a linear layout, a
 * nested layout and two text views. Field types are broad enough to fit both layouts, and getRoot
 * casts root to the type that matches clickType.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hihonor.magazine.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.dorbebex.pictorial.main.ui.view.ad.PictorialScreenLockAdRootView;
import com.dorbebex.pictorial.main.ui.widget.AdKnowMoreView;
import com.dorbebex.pictorial.main.ui.widget.AdLockScreenView;
import com.dorbebex.pictorial.main.ui.widget.AdLogoTitleView;

public final class ItemPictorialAdJumpBinding implements ViewBinding {
    /**
     * 0 for the lock-screen ad layout, 1 for the ConstraintLayout variant, fixed by whichever
     * constructor ran.
     */
    public final int clickType;
    public final ViewGroup root;
    public final View contentView;
    public final ViewGroup knowMoreView;
    public final ConstraintLayout logoTitleView;
    public final View lockScreenView;
    public final View maskView;

    public ItemPictorialAdJumpBinding(PictorialScreenLockAdRootView pictorialScreenLockAdRootView, AdKnowMoreView adKnowMoreView, AdLogoTitleView adLogoTitleView, AdLockScreenView adLockScreenView, PictorialScreenLockAdRootView pictorialScreenLockAdRootView2, View view) {
        this.clickType = 0;
        this.root = pictorialScreenLockAdRootView;
        this.knowMoreView = adKnowMoreView;
        this.logoTitleView = adLogoTitleView;
        this.lockScreenView = adLockScreenView;
        this.contentView = pictorialScreenLockAdRootView2;
        this.maskView = view;
    }

    public static ItemPictorialAdJumpBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated without attaching, so the parent only supplies layout parameters.
        View inflate = layoutInflater.inflate(R.layout.item_pictorial_ad_jump, viewGroup, false);
        // i holds the id of the lookup in progress, so a failure can name the missing view.
        int i = R.id.ad_know_more_view;
        AdKnowMoreView adKnowMoreView = (AdKnowMoreView) CommonUtils.findViewByIdRecursive(i, inflate);
        if (adKnowMoreView != null) {
            i = R.id.ad_logo_title_view;
            AdLogoTitleView adLogoTitleView = (AdLogoTitleView) CommonUtils.findViewByIdRecursive(i, inflate);
            if (adLogoTitleView != null) {
                i = R.id.lock_screen_view;
                AdLockScreenView adLockScreenView = (AdLockScreenView) CommonUtils.findViewByIdRecursive(i, inflate);
                if (adLockScreenView != null) {
                    // The root is cast without a check, so the layout's root must be this view
                    // type.
                    PictorialScreenLockAdRootView pictorialScreenLockAdRootView = (PictorialScreenLockAdRootView) inflate;
                    View viewByIdRecursive = CommonUtils.findViewByIdRecursive(R.id.view_mask, inflate);
                    if (viewByIdRecursive != null) {
                        return new ItemPictorialAdJumpBinding(pictorialScreenLockAdRootView, adKnowMoreView, adLogoTitleView, adLockScreenView, pictorialScreenLockAdRootView, viewByIdRecursive);
                    }
                    // Reached only when the mask view is missing, so the message names it.
                    i = R.id.view_mask;
                }
            }
        }
        // Example: if the logo title view is absent, i is still R.id.ad_logo_title_view and the
        // exception names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        switch (this.clickType) {
            case 0:
                return (PictorialScreenLockAdRootView) this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }

    public ItemPictorialAdJumpBinding(ConstraintLayout constraintLayout, HwImageView hwImageView, LinearLayout linearLayout, ConstraintLayout constraintLayout2, HwTextView hwTextView, HwTextView hwTextView2) {
        this.clickType = 1;
        this.root = constraintLayout;
        this.contentView = hwImageView;
        this.knowMoreView = linearLayout;
        this.logoTitleView = constraintLayout2;
        this.lockScreenView = hwTextView;
        this.maskView = hwTextView2;
    }
}
