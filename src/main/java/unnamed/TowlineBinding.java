/*
 * A view binding shared by three layouts, told apart by type. getRoot picks the root from it: type
 * 0 returns rootView as a ConstraintLayout, type 1 returns contentView as a TouchConsumeLayout,
 * and any other type returns rootView as a LinearLayout. bind builds the type 2 form from a
 * towline row. It looks up the summary, switch and title views in that order and fails on the
 * first one missing. The second constructor always yields type 1 and stores the touch layout as
 * contentView, which is why getRoot returns contentView for that type.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.magazine.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.pictorial.settings.ui.view.PictorialRotationSwitch;

public final class TowlineBinding implements ViewBinding {
    
    public final int type;
    
    public final ViewGroup rootView;
    
    public final ViewGroup contentView;
    
    public final View summaryView;
    
    public final View switchView;
    
    public final View titleView;

    /**
     * The caller chooses the type, and must pass a root view that matches the cast getRoot applies
     * for that type.
     */
    public TowlineBinding(ViewGroup viewGroup, ViewGroup viewGroup2, View view, TextView view2, 
                            HwTextView view3, int i) {
        this.type = i;
        this.rootView = viewGroup;
        this.contentView = viewGroup2;
        this.summaryView = view;
        this.switchView = view2;
        this.titleView = view3;
    }

    public TowlineBinding(TouchConsumeLayout touchConsumeLayout, ConstraintLayout constraintLayout, 
                          FrameLayout frameLayout, HwImageView hwImageView, HwTextView hwTextView, 
                          LottieAnimationView lottieAnimationView, HwImageView hwImageView2, 
                          ViewStub viewStub) {
        // Here contentView holds the TouchConsumeLayout and rootView the ConstraintLayout, the
        // reverse of the field names, so getRoot returns contentView for type 1.
        this.type = 1;
        this.contentView = touchConsumeLayout;
        this.rootView = constraintLayout;
        this.summaryView = lottieAnimationView;
        this.switchView = hwImageView2;
        this.titleView = viewStub;
    }

    public static TowlineBinding bind(View view) {
        int i;
        // The view passed in must be a LinearLayout; it becomes both root and content of the type
        // 2 binding.
        LinearLayout linearLayout = (LinearLayout) view;
        HwTextView summaryView = (HwTextView) CommonUtils.findViewByIdRecursive(R.id.towline_summary, view);
        if (summaryView != null) {
            PictorialRotationSwitch pictorialRotationSwitch = 
                    (PictorialRotationSwitch) CommonUtils.findViewByIdRecursive(R.id.towline_switch, view);
            if (pictorialRotationSwitch != null) {
                HwTextView hwTextView = (HwTextView) CommonUtils.findViewByIdRecursive(R.id.towline_title, view);
                if (hwTextView != null) {
                    // Only when all three views are found does bind return; i then records the
                    // first missing id.
                    return new TowlineBinding(linearLayout, linearLayout, summaryView, pictorialRotationSwitch, hwTextView, 2);
                }
                i = R.id.towline_title;
            } else {
                i = R.id.towline_switch;
            }
        } else {
            i = R.id.towline_summary;
        }
        // For example, if the summary is found but the switch is not, i holds R.id.towline_switch
        // and the exception names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        switch (this.type) {
            case 0:
                return (ConstraintLayout) this.rootView;
            case 1:
                return (TouchConsumeLayout) this.contentView;
            default:
                return (LinearLayout) this.rootView;
        }
    }
}
