/*
 * Abstract data-binding holder for the pictorial detail screen. A generated subclass passes each
 * view of the layout into the constructor, which stores it in a public final field so callers can
 * reach every view directly. Both cover areas are ViewStubProxy holders, so their views exist only
 * after the stub is inflated.
 */
package unnamed;

import androidx.databinding.ViewStubProxy;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.pictorial.base.common.views.TransitionRoundedImageView;
import com.dorbebex.pictorial.biz.widgets.DetailAd10GameBottomView;
import com.dorbebex.pictorial.common.widget.PictorialParentScrollView;
import com.dorbebex.pictorial.main.ui.view.CarouselViewPager;
import com.dorbebex.pictorial.main.ui.widget.PartTouchHwToolbar;
import com.dorbebex.pictorial.main.ui.widget.PictorialImageStateView;
import com.dorbebex.pictorial.main.ui.widget.PictorialIndicatorView;
import com.dorbebex.pictorial.main.ui.widget.PictorialLoadingMoreView;

public abstract class DetailViewBinding extends ViewDataBinding {

    /**
     * Two ViewStubProxy fields, coverHolder and secondaryHolder, come from the first and second
     * cover layouts.
     */
    public final ViewStubProxy coverHolder;

    public final TransitionRoundedImageView coverImage;

    public final ViewStubProxy secondaryHolder;

    public final PictorialImageStateView imageStateView;

    /**
     * Assigned from the constructor's lottieStatusView argument. Several fields are renamed from
     * their parameters, so match them by position, not by name.
     */
    public final DetailAd10GameBottomView gameBottomView;

    public final FrameLayout contentContainer;

    public final LinearLayout bottomContainer;

    public final PictorialIndicatorView indicatorView;

    public final PictorialLoadingMoreView loadingMoreView;

    public final PictorialParentScrollView scrollView;

    public final PartTouchHwToolbar toolbar;

    public final View spacerView;

    public final HwTextView titleView;

    /**
     * Receives the spacerviewtitle argument, not a title view.
     */
    public final View dividerView;

    public final CarouselViewPager viewPager;

    /**
     * Arguments are stored in the order received with no null checks, so a null argument leaves
     * its field null.
     */
    public DetailViewBinding(DataBindingComponent _bindingComponent, View _root, ViewStubProxy pictorialDetailCover,
                                TransitionRoundedImageView ivCover, ViewStubProxy pictorialDetailCoverSecond, PictorialImageStateView ivLoading,
                                DetailAd10GameBottomView lottieStatusView, FrameLayout flPictorialContent, LinearLayout llPictorialDetailBottomContainer,
                                PictorialIndicatorView indicatorview, PictorialLoadingMoreView loadingMoreView,
                                PictorialParentScrollView parentScrollView, PartTouchHwToolbar toolbar, View pictorialSpacerViewTop, HwTextView titleview, View spacerviewtitle,
                                CarouselViewPager viewpagerpictorialdetail) {
        // A binding count of 0 means no variables are bound through ViewDataBinding.
        super(_bindingComponent, _root, 0);
        this.coverHolder = pictorialDetailCover;
        this.coverImage = ivCover;
        this.secondaryHolder = pictorialDetailCoverSecond;
        // ivLoading becomes imageStateView; code that reads the loading indicator must use this
        // field.
        this.imageStateView = ivLoading;
        this.gameBottomView = lottieStatusView;
        this.contentContainer = flPictorialContent;
        this.bottomContainer = llPictorialDetailBottomContainer;
        this.indicatorView = indicatorview;
        this.loadingMoreView = loadingMoreView;
        this.scrollView = parentScrollView;
        this.toolbar = toolbar;
        // pictorialSpacerViewTop becomes spacerView.
        this.spacerView = pictorialSpacerViewTop;
        this.titleView = titleview;
        this.dividerView = spacerviewtitle;
        this.viewPager = viewpagerpictorialdetail;
    }
}
