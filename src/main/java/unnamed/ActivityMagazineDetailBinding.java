package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magazine.R;

/**
 * Data binding of layout activity_magazine_detail (MagazineDetailActivity): the picture with its
 * gradient, title and text, the presenter's detail area, the scroll view holding them, and the
 * status-bar strip with the toolbar. It binds no variables; ActivityMagazineDetailBindingImpl is
 * the one that the module's mapper makes.
 */
public abstract class ActivityMagazineDetailBinding extends ViewDataBinding {
    public final NestedScrollView scrollView;
    public final ImageView imageView;
    public final View gradientView;
    public final LinearLayout clPicText;
    public final TextView titleText;
    public final TextView descText;
    public final FrameLayout detailView;
    public final LinearLayout statusBarArea;
    public final Toolbar toolbar;

    protected ActivityMagazineDetailBinding(Object component, View root) {
        super(component, root, 0);
        this.scrollView = BindingViews.require(root, R.id.scroll_view);
        this.imageView = BindingViews.require(root, R.id.image_view);
        this.gradientView = BindingViews.require(root, R.id.gradient_view);
        this.clPicText = BindingViews.require(root, R.id.cl_pic_text);
        this.titleText = BindingViews.require(root, R.id.title_text);
        this.descText = BindingViews.require(root, R.id.desc_text);
        this.detailView = BindingViews.require(root, R.id.detail_view);
        this.statusBarArea = BindingViews.require(root, R.id.status_bar_area);
        this.toolbar = BindingViews.require(root, R.id.toolbar);
    }
}
