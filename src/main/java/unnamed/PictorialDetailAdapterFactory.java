/*
 * A no-argument Kotlin function that builds the list adapter for a pictorial detail view. It
 * creates a transparent spacer, wires item, game-click and load callbacks to the detail view, and
 * attaches the headers and footers. Each call to invoke builds a new adapter and a new spacer.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorbebex.pictorial.biz.detail.view.PictorialChildDetailView;
import com.dorbebex.pictorial.biz.widgets.adapter.PictorialDetailListAdapter;

public final class PictorialDetailAdapterFactory extends Lambda implements Function0 {

    public final Context context;
    public final PictorialChildDetailView detailView;

    public PictorialDetailAdapterFactory(PictorialChildDetailView rootView, Context context) {
        super(0);
        this.detailView = rootView;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        View footerSpaceView = new View(context);
        footerSpaceView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        footerSpaceView.setBackgroundColor(Color.TRANSPARENT);
        // Stored on the detail view before the adapter exists, so the view holds the same spacer
        // that is added as the last footer below.
        detailView.footerSpaceView = footerSpaceView;

        BaseQuickAdapter<MultiItemEntity, BaseViewHolder> adapter = new PictorialDetailListAdapter(
                new DetailItemCallback(detailView), new GameItemClickHandler(detailView),
                new DetailLoadCallback(detailView));

        adapter.openLoadAnimation();
        // Headers and footers stay visible even while the adapter shows its empty view.
        adapter.setHeaderFooterEmpty(true, true);
        // Headers appear in the order they are added: title, ad bar, header, divider, then
        // sub-header.
        adapter.addHeaderView(PictorialChildDetailView.getTitleViewOf(detailView));
        adapter.addHeaderView(PictorialChildDetailView.getDetailAdBarViewOf(detailView));
        adapter.addHeaderView(PictorialChildDetailView.getHeaderViewOf(detailView));
        adapter.addHeaderView(PictorialChildDetailView.getDividerViewOf(detailView));
        adapter.addHeaderView(PictorialChildDetailView.getSubHeaderViewOf(detailView));
        adapter.setFooterView(PictorialChildDetailView.getFooterViewOf(detailView));
        adapter.setLoadMoreView(PictorialChildDetailView.getLoadMoreViewOf(detailView));
        // Added after setFooterView, so the spacer sits below the main footer.
        adapter.addFooterView(detailView.footerSpaceView);
        return adapter;
    }
}
