/*
 * One zero-argument function class that serves several small lambdas, selected by type. Each case
 * casts target to the class it expects and returns a value built from it: an animator, a
 * refresher, a page-loader helper, a view model, a corner radius or an image view. Callers must
 * pair each type with the matching target class, or the cast fails at run time.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.dorbebex.pictorial.biz.widgets.adapter.PictorialDetailListAdapter;
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity;
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity;
import com.dorbebex.pictorial.main.ui.view.CarouselViewPager;
import com.dorbebex.pictorial.main.ui.widget.AdKnowMoreView;
import com.dorbebex.pictorial.main.ui.widget.PictorialImageStateView;
import com.dorbebex.pictorial.main.ui.widget.PictorialImageView;

public final class ViewLambdaAction extends Lambda implements Function0 {

    public final int type;

    public final Object target;

    public ViewLambdaAction(int i, Object obj) {
        super(0);
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object objJ;
        switch (this.type) {
            case 0:
                AdKnowMoreView adKnowMoreView = (AdKnowMoreView) this.target;
                // Scales the know-more button down to 96% and back over 640 ms. A second animator
                // does the same on the Y axis.
                ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(adKnowMoreView.binding.knowMoreButton, "scaleX", 1.0f, 0.96f, 1.0f);
                objectAnimatorOfFloat.setDuration(640L);
                objectAnimatorOfFloat.setInterpolator(new AccelerateDecelerateInterpolator());
                ObjectAnimator objectAnimatorOfFloat2 = ObjectAnimator.ofFloat(adKnowMoreView.binding.knowMoreButton, "scaleY", 1.0f, 0.96f, 1.0f);
                objectAnimatorOfFloat2.setDuration(640L);
                objectAnimatorOfFloat2.setInterpolator(new AccelerateDecelerateInterpolator());
                AnimatorSet animatorSet = new AnimatorSet();
                // playTogether keeps both axes in step, so the button shrinks uniformly. The set
                // is returned unstarted, so the caller must start it.
                animatorSet.playTogether(objectAnimatorOfFloat, objectAnimatorOfFloat2);
                return animatorSet;
            case 1:
                objJ = PictorialRefresher.create(((CarouselViewPager) this.target).getContext());
                break;
            case 2:
                objJ = new PageLoader.Helper<>((PageLoader) this.target);
                break;
            case 3:
                objJ = ((ViewModelHost) this.target).getViewModel();
                break;
            case 4:
                objJ = ((PictorialActivity) this.target).getViewModel();
                break;
            case 5:
                objJ = ((PictorialDetailActivity) this.target).getViewModel();
                break;
            case 6:
                PictorialDetailListAdapter pictorialDetailListAdapter = (PictorialDetailListAdapter) this.target;
                // Returns the grid corner radius as a Float in whole pixels, read from the
                // resources of the adapter's context.
                return Float.valueOf((float) PictorialDetailListAdapter.contextOf(pictorialDetailListAdapter).getResources().getDimensionPixelSize(com.hihonor.magazine.R.dimen.magic_corner_radius_grid));
            // Every type above 6, and any negative type, lands here and expects a
            // PictorialImageStateView target.
            default:
                PictorialImageView pictorialImageView = (PictorialImageView) ((PictorialImageStateView) this.target).stateBinding().pictorialImage;
                // Throws if the binding's image is null, rather than returning null.
                Intrinsics.checkNotNullExpressionValue(pictorialImageView, "pictorialImage");
                objJ = pictorialImageView;
                break;
        }
        return objJ;
    }
}
