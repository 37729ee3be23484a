package unnamed;

import android.view.View;
import android.widget.Toolbar;

import androidx.databinding.ViewDataBinding;

import com.hihonor.magazine.R;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

/**
 * Data binding of layout activity_magazine_tab_list (MagazineTabListActivity): the toolbar, the
 * channels' tab strip and their pager. It binds no variables; ActivityMagazineTabListBindingImpl
 * is the one that the module's mapper makes.
 */
public abstract class ActivityMagazineTabListBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final HwSubTabWidget subTabWidget;
    public final HwViewPager viewPager;

    protected ActivityMagazineTabListBinding(Object component, View root) {
        super(component, root, 0);
        this.toolbar = BindingViews.require(root, R.id.toolbar);
        this.subTabWidget = BindingViews.require(root, R.id.sub_tab_widget);
        this.viewPager = BindingViews.require(root, R.id.view_pager);
    }
}
