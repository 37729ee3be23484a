/*
 * Finds the carousel settings screen's views once, in the constructor, below a ScrollView root.
 * The two nested rows, sw_title and item_subscribe_manage, are handed to their own bindings, whose
 * bind casts them to LinearLayout. Both inflate overloads end in bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;

/** View binding of layout/activity_carousel_setting.xml (the carousel settings). */
public final class CarouselSettingBinding implements ViewBinding {
    private final android.widget.ScrollView rootView;
    public final android.widget.ScrollView svContainer;
    public final android.widget.LinearLayout rootLayout;
    public final CarouselTitleItemBinding swTitle;
    public final com.dorbebex.pictorial.settings.ui.view.PictorialRotationSwitch swCarousel;
    public final android.widget.LinearLayout clSort;
    public final android.widget.TextView tvOrder;
    public final android.widget.LinearLayout clFreq;
    public final android.widget.TextView tvFreq;
    public final android.widget.LinearLayout llSubscribe;
    public final android.widget.LinearLayout llSubscribeGroup;
    public final android.view.View itemSubscribe;
    public final android.view.View itemLine;
    public final CarouselSubscribeManageBinding itemSubscribeManage;

    private CarouselSettingBinding(android.widget.ScrollView rootView) {
        this.rootView = rootView;
        // View.findViewById also matches the view it is called on, so if the root carries this id,
        // svContainer is the root itself. An id absent from the layout leaves its field null
        // without an error.
        this.svContainer = rootView.findViewById(R.id.sv_container);
        this.rootLayout = rootView.findViewById(R.id.root_layout);
        // If sw_title is absent, the nested bind gets null and the nested constructor throws a
        // NullPointerException when it looks up its children.
        this.swTitle = CarouselTitleItemBinding.bind(rootView.findViewById(R.id.sw_title));
        this.swCarousel = rootView.findViewById(R.id.sw_carousel);
        this.clSort = rootView.findViewById(R.id.cl_sort);
        this.tvOrder = rootView.findViewById(R.id.tv_order);
        this.clFreq = rootView.findViewById(R.id.cl_freq);
        this.tvFreq = rootView.findViewById(R.id.tv_freq);
        this.llSubscribe = rootView.findViewById(R.id.ll_subscribe);
        this.llSubscribeGroup = rootView.findViewById(R.id.ll_subscribe_group);
        this.itemSubscribe = rootView.findViewById(R.id.item_subscribe);
        this.itemLine = rootView.findViewById(R.id.item_line);
        this.itemSubscribeManage = CarouselSubscribeManageBinding.bind(rootView.findViewById(R.id.item_subscribe_manage));
    }

    @Override
    public android.widget.ScrollView getRoot() {
        return rootView;
    }

    public static CarouselSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CarouselSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets its layout parameters. Attaching is done by
        // addView, so attachToParent with a null parent throws.
        View root = inflater.inflate(R.layout.activity_carousel_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CarouselSettingBinding bind(View rootView) {
        // Throws ClassCastException unless the given view is a ScrollView.
        return new CarouselSettingBinding((android.widget.ScrollView) rootView);
    }
}
