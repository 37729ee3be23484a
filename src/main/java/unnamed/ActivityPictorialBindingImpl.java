/*
 * The static bind calls the private constructor, which finds every view by id. It wraps the four
 * view stubs in proxies and hands everything to the abstract binding's constructor.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;

import com.hihonor.magazine.R;

/**
 * Data binding of layout activity_pictorial (the viewers PictorialActivity and
 * TopicHistoryArticleActivity), the class that the data-binding compiler writes for the abstract
 * {@link ActivityPictorialBinding}: it finds the layout's views and binds no variables.
 */
public final class ActivityPictorialBindingImpl extends ActivityPictorialBinding {
    private ActivityPictorialBindingImpl(DataBindingComponent component, View root) {
        // The arguments must follow the abstract constructor's parameter order exactly, or a field
        // would receive the wrong view.
        super(component, root,
                stub(root, R.id.first_title), stub(root, R.id.second_title), stub(root, R.id.third_title),
                BindingViews.require(root, R.id.container_layout), BindingViews.require(root, R.id.content_layout),
                BindingViews.require(root, R.id.state_layout), BindingViews.require(root, R.id.indicator_view),
                BindingViews.require(root, R.id.bottom_loading_more_view),
                BindingViews.require(root, R.id.top_loading_more_view), BindingViews.require(root, R.id.scroll_view),
                BindingViews.require(root, R.id.toolbar), BindingViews.require(root, R.id.empty_view),
                stub(root, R.id.state_view), BindingViews.require(root, R.id.layout),
                BindingViews.require(root, R.id.text_view), BindingViews.require(root, R.id.divider),
                BindingViews.require(root, R.id.view_pager));
        // The proxies are tied to this binding only after super returns, because this cannot be
        // used before then. A layout later inflated from one of these stubs is then bound with
        // this binding's component.
        firstTitle.setContainingBinding(this);
        secondTitle.setContainingBinding(this);
        thirdTitle.setContainingBinding(this);
        stateView.setContainingBinding(this);
    }

    /**
     * The stub can then be inflated later, and its inflated view is reached through the proxy.
     */
    private static ViewStubProxy stub(View root, int id) {
        return new ViewStubProxy((ViewStub) BindingViews.require(root, id));
    }

    public static ActivityPictorialBinding bind(DataBindingComponent component, View root) {
        return new ActivityPictorialBindingImpl(component, root);
    }

    @Override
    public boolean hasPendingBindings() {
        // With no variables, nothing is ever pending, and the rebind that invalidateAll requests
        // runs the empty executeBindings.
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
