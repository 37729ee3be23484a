/*
 * Decides, when run, whether a carousel slide is reported as an ad slide now or later. It looks up
 * both ad label views in the pager's current page and reports through the owning helper if either
 * is visible. Otherwise it registers an AdSlideReportTask on the helper's adapter, which reports
 * only if the adapter later calls its run, and then with the helper's current data instead of the
 * data captured here.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magazine.R;
import com.dorbebex.pictorial.main.ui.view.BaseViewPagerHelper;
import com.dorbebex.pictorial.main.ui.view.CarouselViewPager;
import com.dorbebex.pictorial.main.ui.widget.AdLabelView;
import com.dorbebex.pictorial.main.ui.widget.GameAdLabelView;

public final class CarouselAdLabelCheckTask implements Runnable {
    public final BaseViewPagerHelper owner;
    public final int startX;
    public final int startY;
    public final RefreshDirection leftState;
    public final RefreshDirection rightState;
    public final int pageIndex;
    public final int pageCount;
    /**
     * Group data captured at creation; only the immediate report path uses it, never the deferred
     * task.
     */
    public final PictorialGroupData extra;

    public CarouselAdLabelCheckTask(
            BaseViewPagerHelper baseViewPagerHelper,
            int startX,
            int startY,
            RefreshDirection leftState,
            RefreshDirection rightState,
            int pageIndex,
            int pageCount,
            PictorialGroupData pictorialGroupData) {
        this.owner = baseViewPagerHelper;
        this.startX = startX;
        this.startY = startY;
        this.leftState = leftState;
        this.rightState = rightState;
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
        this.extra = pictorialGroupData;
    }

    @Override
    public final void run() {
        AdLabelView adLabelView;
        GameAdLabelView gameAdLabelView;
        BaseViewPagerHelper this_ = this.owner;
        // Fails fast if the owning helper is null, before any view lookup.
        Intrinsics.checkNotNullParameter(this_, "this$0");
        CarouselViewPager carouselViewPager = this_.viewPager;
        View iV = null;
        // A null holder or null item view leaves the label reference null, which the visibility
        // test below treats as not shown.
        RecyclerView.ViewHolder currentItemViewHolder = carouselViewPager.getCurrentItemViewHolder();
        if (currentItemViewHolder == null || (iV = currentItemViewHolder.itemView) == null) {
            adLabelView = null;
        } else {
            adLabelView = (AdLabelView) iV.findViewById(R.id.ad_label_view);
        }
        // Same lookup for the game ad label; iV is reassigned here, so nothing from the first
        // lookup carries over.
        RecyclerView.ViewHolder currentItemViewHolder2 = carouselViewPager.getCurrentItemViewHolder();
        if (currentItemViewHolder2 == null || (iV = currentItemViewHolder2.itemView) == null) {
            gameAdLabelView = null;
        } else {
            gameAdLabelView = (GameAdLabelView) iV.findViewById(R.id.game_ad_label_view);
        }

        int startX = this.startX;
        int startY = this.startY;
        RefreshDirection leftState = this.leftState;
        RefreshDirection rightState = this.rightState;
        int pageIndex = this.pageIndex;
        int pageCount = this.pageCount;
        // Visibility 0 is View.VISIBLE, so either visible label makes this an ad slide; both
        // labels missing, invisible or gone takes the deferred path.
        if ((adLabelView != null && adLabelView.getVisibility() == 0)
                || (gameAdLabelView != null && gameAdLabelView.getVisibility() == 0)) {
            this_.reportAdSlideEvent(startX, startY, leftState, rightState, pageIndex, pageCount, this.extra);
        } else {
            // With no adapter attached the slide is not reported at all, neither now nor later.
            PictorialAdapter adapter = this_.pictorialAdapter;
            if (adapter != null) {
                // The deferred task gets the same coordinates, directions and page position, but
                // not extra.
                adapter.setAdminCallback(new AdSlideReportTask(this_, startX, startY, leftState, rightState, pageIndex, pageCount));
            }
        }
    }
}

/**
 * The deferred ad slide report that CarouselAdLabelCheckTask hands the adapter: once the page's
 * ad label shows, it reports the slide with the helper's group shown then.
 */
final class AdSlideReportTask implements AdminCallback {
    private final BaseViewPagerHelper owner;
    private final int startX;
    private final int startY;
    private final RefreshDirection leftState;
    private final RefreshDirection rightState;
    private final int pageIndex;
    private final int pageCount;

    AdSlideReportTask(BaseViewPagerHelper owner, int startX, int startY, RefreshDirection leftState,
                      RefreshDirection rightState, int pageIndex, int pageCount) {
        this.owner = owner;
        this.startX = startX;
        this.startY = startY;
        this.leftState = leftState;
        this.rightState = rightState;
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
    }

    @Override
    public void run() {
        owner.reportAdSlideEvent(startX, startY, leftState, rightState, pageIndex, pageCount, owner.getCurrentData());
    }
}
