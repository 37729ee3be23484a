/*
 * Binds the settings screen's layout. The constructor looks up each view once by id under the
 * scroll-view root. Included rows are wrapped in their own bindings, four switch rows plus the
 * subscribe-channels row, and their inner views are reached through those bindings. The inflate
 * overloads always inflate detached and attach the root themselves; bind then casts that root to
 * ScrollView and builds the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;

/** View binding of layout/activity_pictorial_setting.xml. */
public final class PictorialSettingBinding implements ViewBinding {
    private final android.widget.ScrollView rootView;
    /**
     * findViewById also matches the root itself, so if the root carries root_layout, this field
     * and rootView name the same view.
     */
    public final android.widget.ScrollView rootLayout;
    public final android.widget.TextView simpleModeTip;
    public final android.widget.LinearLayout lockScreenGroup;
    /**
     * Each switch row gets its own SettingSwitchItemBinding instance, so the lock-screen,
     * carousel, slide and auto-update rows stay separate.
     */
    public final SettingSwitchItemBinding lockScreenItem;
    public final android.widget.LinearLayout carouselSwitchGroup;
    public final SettingSwitchItemBinding carouselItem;
    public final SettingSwitchItemBinding slideItem;
    public final android.view.View carouselDivider;
    public final android.view.View carouselSettingsItem;
    public final android.view.View subCarouselSettingsItem;
    public final android.view.View itemSubscribe;
    public final android.widget.LinearLayout subscribeGroup;
    public final android.view.View myInterestItem;
    public final androidx.recyclerview.widget.RecyclerView pictorialList;
    public final SubscribeChannelsItemBinding subscribeChannelsItem;
    public final android.view.View itemCollection;
    public final android.widget.LinearLayout resourceUpdateHeader;
    public final android.widget.TextView hwsubheaderTitleLeft;
    public final SettingSwitchItemBinding autoUpdateItem;
    public final android.view.View helpItem;
    public final android.widget.Space minorsSpacer;
    public final android.view.View minorsItem;

    /**
     * All lookups run eagerly here. The generic findViewById casts to each field's type, so an id
     * on a view of another type throws ClassCastException. A missing id leaves a plain view field
     * null.
     */
    private PictorialSettingBinding(android.widget.ScrollView rootView) {
        this.rootView = rootView;
        this.rootLayout = rootView.findViewById(R.id.root_layout);
        this.simpleModeTip = rootView.findViewById(R.id.simple_mode_tip);
        this.lockScreenGroup = rootView.findViewById(R.id.lock_screen_group);
        this.lockScreenItem = SettingSwitchItemBinding.bind(rootView.findViewById(R.id.lock_screen_item));
        this.carouselSwitchGroup = rootView.findViewById(R.id.carousel_switch_group);
        this.carouselItem = SettingSwitchItemBinding.bind(rootView.findViewById(R.id.carousel_item));
        this.slideItem = SettingSwitchItemBinding.bind(rootView.findViewById(R.id.slide_item));
        this.carouselDivider = rootView.findViewById(R.id.carousel_divider);
        this.carouselSettingsItem = rootView.findViewById(R.id.carousel_settings_item);
        this.subCarouselSettingsItem = rootView.findViewById(R.id.sub_carousel_settings_item);
        this.itemSubscribe = rootView.findViewById(R.id.item_subscribe);
        this.subscribeGroup = rootView.findViewById(R.id.subscribe_group);
        this.myInterestItem = rootView.findViewById(R.id.my_interest_item);
        this.pictorialList = rootView.findViewById(R.id.pictorial_list);
        this.subscribeChannelsItem = SubscribeChannelsItemBinding.bind(rootView.findViewById(R.id.subscribe_channels_item));
        this.itemCollection = rootView.findViewById(R.id.item_collection);
        this.resourceUpdateHeader = rootView.findViewById(R.id.resource_update_header);
        this.hwsubheaderTitleLeft = rootView.findViewById(R.id.hwsubheader_title_left);
        this.autoUpdateItem = SettingSwitchItemBinding.bind(rootView.findViewById(R.id.auto_update_item));
        this.helpItem = rootView.findViewById(R.id.help_item);
        this.minorsSpacer = rootView.findViewById(R.id.minors_spacer);
        this.minorsItem = rootView.findViewById(R.id.minors_item);
    }

    @Override
    public android.widget.ScrollView getRoot() {
        return rootView;
    }

    public static PictorialSettingBinding inflate(LayoutInflater inflater) {
        // The short form has no parent and never attaches.
        return inflate(inflater, null, false);
    }

    public static PictorialSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root instead of the parent, which bind
        // needs. A non-null parent still supplies layout params from the XML. With a null parent
        // those params are dropped, and attachToParent true then needs a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.activity_pictorial_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PictorialSettingBinding bind(View rootView) {
        // A root that is not a ScrollView throws ClassCastException here, before any lookup.
        return new PictorialSettingBinding((android.widget.ScrollView) rootView);
    }
}
