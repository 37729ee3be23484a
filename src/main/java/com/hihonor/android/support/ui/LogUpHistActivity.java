/*
 * Shows the log-upload history list. onCreate inflates the layout, then initView sets up a list
 * that does not scroll by itself, with a divider decoration, an adapter and a footer text. After
 * that an UploadHistQueryTask is started with the app code from CoreManager.config. viewUpdate
 * handles the returned list: it hides the progress bar and either appends rows or shows the empty
 * hint. The bottom divider's visibility is worked out at start and again on every configuration
 * change, and the running task is cancelled in onDestroy.
 */
package com.hihonor.android.support.ui;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.support.R;
import com.hihonor.android.support.adapter.LogUpHistAdapter;
import com.hihonor.android.support.bean.FunctionConfig;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.logservice.bean.LogUploadLog;
import com.hihonor.android.support.task.AbstractRequestTask;
import com.hihonor.android.support.task.feedback.log.UploadHistQueryTask;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.android.support.utils.multiscreen.ScreenCompat;
import com.hihonor.android.support.view.CustomDecoration;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorResolver;

/**
 * 查看日志文件上传记录
 */
public class LogUpHistActivity extends BaseActivity {
    private HwRecyclerView mHistListRv;

    private TextView mHistListTail;

    private HwProgressBar progressBar;

    private LogUpHistAdapter adapter;

    private LinearLayout noResultLayout;

    /**
     * Held so onDestroy can cancel it; it stays null when CoreManager.config is null, and then no
     * query runs.
     */
    private AbstractRequestTask<LogUploadLog> task;

    private View bottomDivider;

    private void initView() {
        setTitle(getString(R.string.support_log_upload_hist));

        this.progressBar = (HwProgressBar) findViewById(R.id.ota_progressbar);
        // The spinner is shown before loading starts and is hidden only in viewUpdate, so it stays
        // up until a result arrives.
        this.progressBar.setVisibility(View.VISIBLE);
        this.mHistListRv = (HwRecyclerView) findViewById(R.id.rv_hist_list);
        // Scrolling is refused in both directions, so the list never scrolls on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        this.mHistListRv.setLayoutManager(linearLayoutManager);
        CustomDecoration customDecoration = new CustomDecoration(this, 1, false);
        Drawable drawable = ColorResolver.INSTANCE.getDrawable(this, R.drawable.support_divider_with_padding);
        customDecoration.setDrawable(drawable);
        this.mHistListRv.addItemDecoration(customDecoration);
        adapter = new LogUpHistAdapter(getApplicationContext());
        this.mHistListRv.setAdapter(adapter);
        this.mHistListTail = (TextView) findViewById(R.id.tv_list_tail);
        // The footer text is formatted with the fixed value 50; it stays visible unless viewUpdate
        // receives a null or empty result.
        this.mHistListTail.setText(getString(R.string.support_log_upload_hist_load_end, 50));
        this.noResultLayout = (LinearLayout) findViewById(R.id.no_result_found);
        this.bottomDivider = findViewById(R.id.bottom_divider);
        setBottomDividerVisible();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void viewUpdate(List result, Class refClz) {
        progressBar.setVisibility(View.GONE);
        // A null or empty list counts as no history: the no-result layout is shown, the footer is
        // hidden and the adapter is left untouched.
        if (result == null || result.isEmpty()) {
            // 展示提示暂无数据
            this.noResultLayout.setVisibility(View.VISIBLE);
            this.mHistListTail.setVisibility(View.GONE);
            return;
        }
        // 刷新数据
        adapter.addData(result);
    }

    @Override
    public void setChildVisibility(int i) {
        findViewById(R.id.log_upload_hist_activity).setVisibility(i);
    }

    private void setBottomDividerVisible() {
        // The divider is visible only on a phone whose grid size equals ScreenCompat.MEDIUM; every
        // other case hides it.
        if (ScreenUtil.isPhone() && ScreenCompat.getGridSize(this) == ScreenCompat.MEDIUM) {
            this.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            this.bottomDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Run again here so the divider follows the grid size of the new configuration.
        setBottomDividerVisible();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_up_hist);
        initView();
        ScreenUtil.updateView(this, findViewById(R.id.upload_hist_list));

        FunctionConfig functionConfig = CoreManager.config;
        if (functionConfig != null) {
            // The task gets the configured app code, this activity and an empty list; with no
            // config no request is made and the progress bar stays visible.
            task = new UploadHistQueryTask(functionConfig.getAppCode(), this, new ArrayList<>());
            task.execute();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (task != null) {
            // Cancelled with interruption allowed when the page closes.
            task.cancel(true);
        }
    }
}
