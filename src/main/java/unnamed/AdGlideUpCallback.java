/*
 * Zero-argument Kotlin callback that, when invoked, triggers the detail activity's screen-lock ad
 * click using the pager and parent scroll view captured at construction. DetailScrollListener
 * hands one to the glide drag animation.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.dorbebex.pictorial.common.widget.PictorialParentScrollView;
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity;
import com.dorbebex.pictorial.main.ui.view.CarouselViewPager;

public final class AdGlideUpCallback extends Lambda implements Function0 {
    public final PictorialDetailActivity activity;
    public final CarouselViewPager pager;
    public final PictorialParentScrollView parentScrollView;

    public AdGlideUpCallback(PictorialDetailActivity pictorialDetailActivity, CarouselViewPager carouselViewPager, PictorialParentScrollView pictorialParentScrollView) {
        // Arity 0 matches Function0.
        super(0);
        this.activity = pictorialDetailActivity;
        this.pager = carouselViewPager;
        this.parentScrollView = pictorialParentScrollView;
    }

    @Override
    public final Object invoke() {
        PictorialParentScrollView view = this.parentScrollView;
        this.activity.triggerScreenLockAdClick(this.pager, view);
        // Unit.INSTANCE is the value a Kotlin function returning Unit must produce through
        // Function0.
        return Unit.INSTANCE;
    }
}
