/*
 * Shows the user's devices as a paged grid with a page indicator, built like the category grid but
 * with its own holder and task. The device list is a static field. onCreate starts a
 * FindDevicesInfoTask on it at once, preload may swap it for the list HomeActivity holds, and
 * viewUpdate renders whatever it then refers to. Tapping a device opens the problem list with the
 * device's offering code and a type marker.
 */
package com.hihonor.android.support.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.hihonor.android.support.R;
import com.hihonor.android.support.bean.Device;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.pagemenu.PageMenuLayout;
import com.hihonor.android.support.pagemenu.holder.AbstractHolder;
import com.hihonor.android.support.pagemenu.holder.PageMenuViewHolderCreator;
import com.hihonor.android.support.task.basic.FindDevicesInfoTask;
import com.hihonor.android.support.ui.HomeActivity;
import com.hihonor.android.support.ui.ProblemListActivity;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.android.support.view.IndicatorView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 1、设备适配器
 * 2、设备点击事件监听
 * 3、设备对象服务器数据获取
 */
@NBSInstrumented
public class DeviceFragment extends UpdatableFragment<Device> {

    /**
     * log标志位
     */
    private static final String TAG = "DeviceFragment";

    /**
     * Not final: preload reassigns it. A task built earlier keeps the list it was given, while
     * viewUpdate and later tasks use the new one.
     */
    private static List<Device> devices = new ArrayList<>();

    private View categoryTitle;
    private PageMenuLayout mPageMenuLayout;

    private IndicatorView entranceIndicatorView;

    private PageMenuViewHolderCreator mPageMenuViewHolderCreator;

    /**
     * Only binds views and builds the holder factory; the load for this fragment is started in
     * onCreate instead.
     */
    private void initCategoryListView(View rootView) {
        categoryTitle = rootView.findViewById(R.id.category_title);

        /**逻辑分析：创建一个IndicatorView变量并初始化指向布局上的控件*/
        entranceIndicatorView = (IndicatorView) rootView.findViewById(R.id.main_home_entrance_indicator);
        /**逻辑分析：创建一个PageMenuLayout变量并初始化指向布局上的控件*/
        mPageMenuLayout = (PageMenuLayout) rootView.findViewById(R.id.pagemenu_device);
        // Keeps the selected indicator dot in step with the swiped page.
        mPageMenuLayout.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getEntranceIndicatorView(DeviceFragment.this).setCurrentIndicator(position);
            }
        });

        // Each holder receives the fragment's current activity at creation.
        mPageMenuViewHolderCreator = new PageMenuViewHolderCreator() {
            @Override
            public AbstractHolder createHolder(View itemView) {
                return new CategoryDeviceItemHolder(itemView, getActivity());
            }

            @Override
            public int getLayoutId() {
                return R.layout.activity_device_item;
            }
        };
    }

    /**
     * 设备列表 item
     */
    public static class CategoryDeviceItemHolder extends AbstractHolder<Device> {
        private ImageView entranceIconImageView;

        private TextView entranceNameTextView;

        /**
         * The holder's context for the image load, the placeholder drawable, the package-name
         * string and launching the problem list.
         */
        private Activity activity;

        public CategoryDeviceItemHolder(View itemView, Activity activity) {
            super(itemView);
            this.activity = activity;
        }

        @Override
        public void initView(View itemView) {
            // bindView relies on both fields, so this lookup must happen before any bind.
            entranceIconImageView = itemView.findViewById(R.id.device_iv_icon);
            entranceNameTextView = itemView.findViewById(R.id.device_tv_title);
        }

        public static Activity getHolderActivity(CategoryDeviceItemHolder holder) {
            return holder.activity;
        }

        public static ImageView getEntranceIconImageView(CategoryDeviceItemHolder holder) {
            return holder.entranceIconImageView;
        }

        @Override
        public void bindView(RecyclerView.ViewHolder holder, final Device data, int position) {
            entranceNameTextView.setText(data.getCustomDeviceName());
            // Bound to the application context, so the request follows the application's
            // lifecycle; the placeholder shows until the icon arrives.
            Glide.with(activity.getApplicationContext())
                    .load(data.getIcon())
                    .placeholder(R.drawable.ic_bg_default)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model,
                                                    Target<Drawable> target,
                                                    boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource,
                                                       Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            // If the configured app code contains the package-name string
                            // resource, the icon gets the plain device placeholder background;
                            // otherwise it is tinted from the image. A null app code takes the
                            // tinting branch.
                            if (CoreManager.config.getAppCode() != null && CoreManager.config.getAppCode().contains(getHolderActivity(CategoryDeviceItemHolder.this).getString(R.string.smart_space_package_name))) {
                                GradientDrawable bgDrawable = (GradientDrawable) getHolderActivity(CategoryDeviceItemHolder.this).getDrawable(R.drawable.device_icon_placeholder_bg);
                                getEntranceIconImageView(CategoryDeviceItemHolder.this).setBackground(bgDrawable);
                            } else {
                                // 处理执行成功图片
                                Bitmap bm = ((BitmapDrawable) resource).getBitmap();
                                // The sample point is 2 dp in and 20 dp down, clamped to the last
                                // column and row. A 40x40 bitmap with dip2px(2) = 6 and dip2px(20)
                                // = 60 samples (6, 39).
                                int pos1 = Math.min(ScreenUtil.dip2px(2), bm.getWidth() - 1);
                                int pos2 = Math.min(ScreenUtil.dip2px(20), bm.getHeight() - 1);
                                // pix为int类型
                                int pix = bm.getPixel(pos1, pos2);
                                // mutate() gives this drawable its own state, so setColor leaves
                                // other drawables from the same resource unchanged.
                                GradientDrawable drawable = (GradientDrawable) getHolderActivity(CategoryDeviceItemHolder.this).getDrawable(R.drawable.device_icon_placeholder_bg).mutate();
                                drawable.setColor(pix);
                                getEntranceIconImageView(CategoryDeviceItemHolder.this).setBackground(drawable);
                            }
                            // Returning false lets Glide still place the image into the view.
                            return false;
                        }
                    })
                    .into(entranceIconImageView);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    Intent intent = new Intent(getHolderActivity(CategoryDeviceItemHolder.this), ProblemListActivity.class);
                    // The offering code goes under the category-code key. The extra type "d" is
                    // the only extra the category click does not add, and here the activity, not
                    // the fragment, starts the screen.
                    intent.putExtra("productCategoryCode", data.getOfferingCode());
                    intent.putExtra("productCategoryName", data.getCustomDeviceName());
                    intent.putExtra("type", "d");
                    getHolderActivity(CategoryDeviceItemHolder.this).startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this,container);
        View rootView = inflater.inflate(R.layout.support_fragment_device,
                container, false);
        initCategoryListView(rootView);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the category grid, the load starts here in onCreate, before onCreateView has
        // bound the views that viewUpdate uses.
        requestTask = new FindDevicesInfoTask(getActivity(), devices);
        requestTask.execute();
    }

    @Override
    public void viewUpdate(List<Device> item) {
        // Ignores its argument and renders the static list. An empty list is logged, hides the
        // title and indicator, and is still passed to the page menu.
        if (devices.size() == 0) {//列表没有的情景适配
            Log.i(TAG, "Device list is empty");
            categoryTitle.setVisibility(View.GONE);
            //列表刷新
            mPageMenuLayout.setPageDatas(devices,mPageMenuViewHolderCreator);
            entranceIndicatorView.setVisibility(View.GONE);
        } else {
            categoryTitle.setVisibility(View.VISIBLE);

            //更新数据
            mPageMenuLayout.setPageDatas(devices,mPageMenuViewHolderCreator);
            // The indicator appears only for more than one page. Two pages give two dots with the
            // first selected; one page hides it.
            if (mPageMenuLayout.getPageCount() > 1) {
                entranceIndicatorView.setVisibility(View.VISIBLE);
                entranceIndicatorView.setIndicatorCount(mPageMenuLayout.getPageCount());
                entranceIndicatorView.setCurrentIndicator(0);
            } else {
                entranceIndicatorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void preload() {
        // Reassigns the static list to the one HomeActivity returns; tasks built before this keep
        // the old list.
        devices = HomeActivity.getDevices();
    }

    @Override
    public void refresh() {
        // Unlike the category refresh, the list is not emptied before the new task runs.
        refreshTask = new FindDevicesInfoTask(getActivity(), devices);
        refreshTask.execute();
    }

    /**
     * Static accessor used by the page listener to reach the instance's indicator.
     */
    public static IndicatorView getEntranceIndicatorView(DeviceFragment deviceFragment) {
        return deviceFragment.entranceIndicatorView;
    }

}
