package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.pictorial.biz.detail.view.PictorialChildDetailView;

/**
 * Data binding of layout layout_pictorial_child_detail_view: the picture detail page's detail
 * sheet, inflated from the page's detail stub. It binds no variables.
 */
public final class LayoutPictorialChildDetailViewBinding extends ViewDataBinding {
    public final PictorialChildDetailView detailView;

    private LayoutPictorialChildDetailViewBinding(DataBindingComponent component, PictorialChildDetailView root) {
        super(component, root, 0);
        this.detailView = root;
    }

    public static LayoutPictorialChildDetailViewBinding bind(DataBindingComponent component, View root) {
        return new LayoutPictorialChildDetailViewBinding(component, (PictorialChildDetailView) root);
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected void executeBindings() {
    }
}
