/*
 * Shows a paged grid of tool entries under a title, backed by a static list that holds at most one
 * log-upload entry. onCreate reads the user info and the "log" component config, and appends that
 * entry when isLogUploadShow passes and no such entry is present yet. onCreateView then wires the
 * page menu, its holder creator and the page indicator, and passes the list to the hosting
 * BaseActivity's viewUpdate. viewUpdate renders the list and decides whether the title and
 * indicator show, while refresh rebuilds the list from the same checks. Tapping the log-upload
 * entry opens LogUploadActivity.
 */
package com.hihonor.android.support.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.android.support.R;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.hihonor.android.support.bean.Function;
import com.hihonor.android.support.bean.ToolbarBean;
import com.hihonor.android.support.callback.UserCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.pagemenu.PageMenuLayout;
import com.hihonor.android.support.pagemenu.holder.AbstractHolder;
import com.hihonor.android.support.pagemenu.holder.PageMenuViewHolderCreator;
import com.hihonor.android.support.ui.BaseActivity;
import com.hihonor.android.support.ui.LogUploadActivity;
import com.hihonor.android.support.utils.common.StringUtils;
import com.hihonor.android.support.view.IndicatorView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ToolbarFragment extends UpdatableFragment<ToolbarBean> {
    /**
     * Tool type string that marks the log-upload entry; it is set on the entry when the entry is
     * created and checked on bind and on click.
     */
    private static final String LOG_UPLOAD = "log_upload";

    private static final String TAG = "ToolbarFragment";

    private PageMenuLayout mPageMenuLayout;

    private RecyclerView mToolbarListView;

    private BaseQuickAdapter<ToolbarBean, BaseViewHolder> mToolbarAdapter = null;

    private View toolbarTitle;

    private IndicatorView entranceIndicatorView;

    private PageMenuViewHolderCreator mPageMenuViewHolderCreator;

    /**
     * Static, so every instance of this fragment shares one list and it outlives a single view.
     * Any instance's onDestroy clears it for all of them.
     */
    private static List<ToolbarBean> mToolList = new ArrayList<>();

    private Function function;

    private UserCallback userInfo;

    public ToolbarFragment() {}

    /**
     * Static accessor that the page-change listener in initCategoryListView uses to reach the
     * indicator of the enclosing fragment.
     */
    public static IndicatorView getEntranceIndicatorView(ToolbarFragment toolbarFragment) {
        return toolbarFragment.entranceIndicatorView;
    }

    public static List<ToolbarBean> getmToolList() {
        return mToolList;
    }

    /**
     * Runs from onCreateView, after onCreate has loaded function and userInfo, which the title
     * check reads. Swapping the title text needs an inflated root view.
     */
    private void initCategoryListView(View rootView) {
        toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        if (isLogUploadShow()) {
            TextView title = rootView.findViewById(R.id.tv_toolbar_title);
            title.setText(getString(R.string.support_tool));
        }
        entranceIndicatorView = rootView.findViewById(R.id.main_home_entrance_indicator);
        mPageMenuLayout = rootView.findViewById(R.id.pagemenu);
        // Keeps the dot indicator in step with the page the user swipes to.
        mPageMenuLayout.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ToolbarFragment.getEntranceIndicatorView(ToolbarFragment.this).setCurrentIndicator(
                        position);
            }
        });
        // Each page cell uses activity_toolbar_item_list. Only log-upload items get a custom icon
        // and a click action; other tool types keep the layout's icon and do nothing on click.
        mPageMenuViewHolderCreator = new PageMenuViewHolderCreator() {
            @Override
            public AbstractHolder createHolder(View itemView) {
                return new AbstractHolder<ToolbarBean>(itemView) {
                    private ImageView entranceIconImageView;

                    private TextView entranceNameTextView;

                    @Override
                    public void bindView(RecyclerView.ViewHolder vhParam, ToolbarBean toolbarItem,
                            int pos) {
                        entranceNameTextView.setText(toolbarItem.getToolbarTitle());
                        if (toolbarItem.getToolType() == LOG_UPLOAD) {
                            entranceIconImageView.setImageDrawable(ToolbarFragment.this.getResources().getDrawable(
                                    R.drawable.log_upload));
                        }
                        vhParam.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view);
                                if (toolbarItem != null) {
                                    switch (toolbarItem.getToolType()) {
                                        case LOG_UPLOAD:
                                            Intent intent = new Intent(ToolbarFragment.this.getActivity(), LogUploadActivity.class);
                                            ToolbarFragment.this.startActivity(intent);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }

                    @Override
                    public void initView(View itemView) {
                        entranceIconImageView = itemView.findViewById(R.id.tv_icon);
                        entranceNameTextView = itemView.findViewById(R.id.tv_title);
                    }
                };
            }

            @Override
            public int getLayoutId() {
                return R.layout.activity_toolbar_item_list;
            }
        };

        // Precondition: the host must be a BaseActivity, or the cast throws ClassCastException.
        // When the fragment is detached, nothing is pushed.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).viewUpdate(mToolList, ToolbarBean.class);
        }
    }

    /**
     * Checks run in order and stop at the first failure, each logging its reason. The log feature
     * must be enabled, the user must have both an id and an access token, and the SDK log path
     * must be non-empty.
     */
    private boolean isLogUploadShow() {
        if (function == null || function.isEnable() == false) {
            Log.i(TAG, "Log upload function not enable.");
            return false;
        }
        if (userInfo == null || StringUtils.isEmpty(userInfo.getUserId())
                || StringUtils.isEmpty(userInfo.getAccessToken())) {
            Log.i(TAG, "UserInfo is not complete.Can't get userId or accessToken.");
            return false;
        }
        if (StringUtils.isEmpty(SupportSDK.getLogPath())) {
            Log.i(TAG, "App log path is empty.");
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These two fields feed isLogUploadShow, so refresh or view creation before this point
        // sees null and hides log upload.
        userInfo = SupportSDK.getUserInfo();
        function = CoreManager.getComponentsConfig().get("log");
        boolean flag = false;
        // The static list may still hold an entry from an earlier instance. This scan keeps a
        // re-created fragment from adding a second log-upload entry.
        for (int i = 0; i < mToolList.size(); i++) {
            if (mToolList.get(i).getToolType() == LOG_UPLOAD) {
                flag = true;
            }
        }
        if (isLogUploadShow() && flag == false) {
            Log.i(TAG, "log upload shown");
            ToolbarBean logUpload = new ToolbarBean();
            logUpload.setToolbarTitle(getString(R.string.support_log_upload_title));
            logUpload.setToolType(LOG_UPLOAD);
            mToolList.add(logUpload);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View rootView = inflater.inflate(R.layout.fragment_toolbar, container, false);
        initCategoryListView(rootView);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    @Override
    public void refresh() {
        // Clearing first means a rebuild never duplicates the entry. When the checks now fail, the
        // entry disappears and viewUpdate will hide the title.
        mToolList.clear();
        if (isLogUploadShow()) {
            Log.i(TAG, "log upload shown");
            ToolbarBean logUpload = new ToolbarBean();
            // getString needs an attached fragment. When not added to an activity, the item is
            // added without a title.
            if (isAdded()) {
                logUpload.setToolbarTitle(getString(R.string.support_log_upload_title));
            }
            logUpload.setToolType(LOG_UPLOAD);
            mToolList.add(logUpload);
        }

        if (getActivity() != null) {
            ((BaseActivity) getActivity()).viewUpdate(mToolList, ToolbarBean.class);
        }
    }

    @Override
    public void preload() {}

    @Override
    public void viewUpdate(List<ToolbarBean> data) {
        if (mToolList == null || mToolList.size() == 0) {
            toolbarTitle.setVisibility(View.GONE);
            mPageMenuLayout.setPageDatas(mToolList, mPageMenuViewHolderCreator);
            entranceIndicatorView.setVisibility(View.GONE);
        } else {
            toolbarTitle.setVisibility(View.VISIBLE);
            mPageMenuLayout.setPageDatas(mToolList, mPageMenuViewHolderCreator);
            // The indicator only appears for more than one page. For example, 3 pages give 3 dots
            // with the first one selected, which matches the page menu starting on page 0.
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
    public void onDestroy() {
        super.onDestroy();
        if (mToolList != null) {
            mToolList.clear();
        }
    }

    @Override
    public void onStart() {
        // The performance hooks wrap the super call so that the start and resume phases are timed
        // around the framework work.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }
}
