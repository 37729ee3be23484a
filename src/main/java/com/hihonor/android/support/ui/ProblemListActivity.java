/*
 * Lists the common-question knowledge items for one product category in pages, with
 * pull-to-refresh, load-more paging and an optional search box. onCreate reads the category code,
 * name and query type from the intent, builds the views and requests page 1.
 * sendFindProblemKnowRequest picks FindDeviceKnowTask or FindProblemKnowTask by type, and starts
 * it only when no earlier task is unfinished. viewUpdate takes each page's result and either
 * replaces the list (page 1) or appends to it, then ends or completes the load-more state. The
 * refresh callback, the load-more listener and viewUpdate all share curPage, isRefresh and task,
 * and together they keep the page number in step with the request in flight.
 */
package com.hihonor.android.support.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.R;
import com.hihonor.android.support.adapter.LoadMoreAdapter;
import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.listener.OnLoadMoreListener;
import com.hihonor.android.support.bean.Function;
import com.hihonor.android.support.bean.ProblemKnowBean;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.task.AbstractRequestTask;
import com.hihonor.android.support.task.basic.FindDeviceKnowTask;
import com.hihonor.android.support.task.basic.FindProblemKnowTask;
import com.hihonor.android.support.ui.fragment.SearchFragment;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.android.support.view.CustomDecoration;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.ColorResolver;

/**
 * 常见问题页面相关逻辑
 */
public class ProblemListActivity extends BaseActivity {
    private static final String TAG = "ProblemListActivity";

    /**
     * 按设备查询知识的类型
     */
    public static final String TYPE_DEVICE = "d";

    private List<ProblemKnowBean> mProblemKnowList = new LinkedList<>();

    //加载更多前的的数据源
    private List<ProblemKnowBean> sourceData = new ArrayList<>();

    private LoadMoreAdapter mProblemAdapter = null;

    private String productCategoryName;

    private String productCategoryCode;

    //查询类型
    private String type;

    private SearchFragment searchFragment;

    private RecyclerView mProblemListView;

    private HwProgressBar mProgressBar;

    private HwSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The single page request in flight; a new one is started only while this is null or finished,
     * and its getTotalPage() decides in viewUpdate whether paging ends.
     */
    private AbstractRequestTask task;

    //标识是否正在下拉刷新
    private boolean isRefresh = false;

    //当前页
    private int curPage = 1;

    //总页数
    private int totalPage = 0;

    private LinearLayout noRltTips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_list);
        try {
            // Extras are read inside a try; on failure the fields stay null, so the title is null
            // and the query goes to FindProblemKnowTask because type does not equal TYPE_DEVICE.
            productCategoryCode = getIntent().getStringExtra("productCategoryCode");
            productCategoryName = getIntent().getStringExtra("productCategoryName");
            type = getIntent().getStringExtra("type");
        } catch (Exception e) {
            Log.e("ProblemActivity", "onCreate() Exception : get params from intent error");
        }
        initView();
        ScreenUtil.updateView(this, findViewById(R.id.main_content_view));

        //刚打开页面的时候展示第一页数据
        curPage = 1;
        // Paging restarts at page 1 with no known total before the first request goes out.
        totalPage = 0;
        sendFindProblemKnowRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mProblemAdapter.setList(null);
        mProblemKnowList.clear();
        curPage = 1;
        totalPage = 0;

        // Cancel only a task that is still running and not already cancelled.
        if (task != null && !task.isCancelled() && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenUtil.updateView(newConfig, findViewById(R.id.main_content_view));
    }

    @Override
    public void setChildVisibility(int visibility) {
        findViewById(R.id.problems).setVisibility(visibility);
    }

    /***
     * 添加分页
     */
    private void initLoadMore() {
        mProblemAdapter = new LoadMoreAdapter();

        // Clicks go through invokeItemClick, which opens the tapped item in WebViewActivity.
        mProblemAdapter.setOnItemClickListener((adapter, view, position) -> invokeItemClick(adapter, view, position));

        mProblemAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the request, so the new task asks for the next
                // page, and viewUpdate steps it back if that page fails. Example: on page 2,
                // load-more asks for page 3; a null result sets curPage back to 2, so the next
                // load-more asks for 3 again.
                curPage += 1;
                mProblemAdapter.getLoadMoreModule().setEnableLoadMore(true);
                sendFindProblemKnowRequest();
            }
        });
        mProblemAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mProblemListView.setAdapter(mProblemAdapter);
    }

    private void initProblemListView() {
        // On pull-to-refresh the list is emptied and page 1 is requested again; isRefresh tells
        // viewUpdate that a refresh is pending when the result comes in.
        mSwipeRefreshLayout.setCallback(new HwSwipeRefreshLayout.a() {
            @Override
            public void onRefreshStart() {
                // Load-more is disabled during a refresh so a page-2 request cannot race the new
                // page-1 request; the new first page enables it again.
                mProblemAdapter.getLoadMoreModule().setEnableLoadMore(false);
                //下拉刷新
                isRefresh = true;
                //置第一页
                curPage = 1;
                //清除请求数据
                mProblemKnowList.clear();
                sourceData.clear();
                mProblemAdapter.notifyDataSetChanged();
                // A page request still running is cancelled, so its result is dropped and the new
                // page-1 request is not skipped.
                if (task != null) {
                    task.cancel(true);
                    task = null;
                }
                sendFindProblemKnowRequest();
            }

            @Override
            public boolean needToWait() {
                return true;
            }

            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public void onScrollUp() {
            }
        });
        mProblemListView = (RecyclerView) findViewById(R.id.rv_problem_list);
        mProblemListView.setLayoutManager(new LinearLayoutManager(this));
        CustomDecoration customDecoration = new CustomDecoration(this, 1, false);
        Drawable drawable = ColorResolver.INSTANCE.getDrawable(this, R.color.magic_support_color_divider_horizontal);
        customDecoration.setDrawable(drawable);
        mProblemListView.addItemDecoration(customDecoration);

        initLoadMore();
    }

    /**
     * 初始化搜索界面的Fragment
     */
    private SearchFragment initSearchViewFragment() {
        SearchFragment rltFragment = new SearchFragment(this);
        // While the search box's history panel shows, the refresh layout and the no-result hint
        // are hidden, and they are restored when the panel goes away.
        rltFragment.setHostViewOperator(new SearchFragment.HostViewOperator() {
            @Override
            public void hideHostViewOnHistPanelShow() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                }
                // Only a visible hint is switched to INVISIBLE, and the restore step below acts
                // only on INVISIBLE, so it brings back just what was hidden here and leaves a GONE
                // hint alone.
                if (noRltTips.getVisibility() == View.VISIBLE) {
                    noRltTips.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void showHostViewOnHistPanelGone() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                }
                if (noRltTips.getVisibility() == View.INVISIBLE) {
                    noRltTips.setVisibility(View.VISIBLE);
                }
            }
        });
        rltFragment.setSearchSubmitListener(new SearchFragment.SearchSubmitListener() {
            @Override
            public boolean doSearch(String queryStr) {
                Intent intent = new Intent(ProblemListActivity.this, SearchResultActivity.class);
                intent.putExtra(SearchResultActivity.QUERY_PARAM_KEY_Q, queryStr);
                // For device queries the category code is passed under the offering-codes key, and
                // otherwise under the category key; SearchResultActivity reads both keys in
                // onCreate.
                if (TYPE_DEVICE.equals(type)) {
                    intent.putExtra(SearchResultActivity.QUERY_PARAM_KEY_OFFERING_CODES, productCategoryCode);
                } else {
                    intent.putExtra(SearchResultActivity.QUERY_PARAM_KEY_CATEGORY, productCategoryCode);
                }
                startActivity(intent);
                // 清除当前输入框内容
                rltFragment.clearQueryText();
                return true;
            }
        });
        return rltFragment;
    }

    /***
     * 添加fragment、初始化问题列表
     */
    private void initView() {
        noRltTips = (LinearLayout) findViewById(R.id.no_result_found);
        setTitle(productCategoryName);
        mProgressBar = (HwProgressBar) findViewById(R.id.ota_progressbar);
        mSwipeRefreshLayout = (HwSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mProgressBar.setVisibility(View.VISIBLE);

        Map<String, Function> component = CoreManager.getComponentsConfig();
        // The search box is added only when the components config has a "search" entry that is
        // enabled; otherwise searchFragment stays null and no search area is filled.
        if (component.containsKey("search") && component.get("search").isEnable()) {
            //请求初始化搜索界面fragment
            searchFragment = initSearchViewFragment();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.ll_search_area_local, searchFragment, "search");
            ft.commit();
        }

        // This runs after mSwipeRefreshLayout is looked up, because initProblemListView installs
        // the refresh callback on it.
        initProblemListView();
    }

    /***
     * 控制跳转
     */
    @SuppressWarnings("rawtypes")
    private void invokeItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 忽略超出数据范围的位置
        if (position >= adapter.getData().size()) {
            return;
        }
        ProblemKnowBean knowNode = mProblemAdapter.getItem(position);
        if (knowNode != null) {
            Intent intent = new Intent(ProblemListActivity.this, WebViewActivity.class);
            intent.putExtra("url", knowNode.getUrl());
            // The title is parsed as HTML and passed on as its plain text.
            String titleName = Html.fromHtml(knowNode.getKnowledgeTitle()).toString();
            intent.putExtra("titleName", titleName);
            // SINGLE_TOP keeps a WebViewActivity already on top from being stacked again.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * 发送查询常见问题请求
     */
    private void sendFindProblemKnowRequest() {
        // A request is started only when there is no task or the last one has finished; while one
        // is unfinished, the call does nothing. Both task types get the category code, 20, true
        // and the current page.
        if (task == null || task.getStatus().equals(AsyncTask.Status.FINISHED)) {
            if (TYPE_DEVICE.equals(type)) {
                task = new FindDeviceKnowTask(
                        this, productCategoryCode, 20, true, curPage);
            } else {
                task = new FindProblemKnowTask(
                        this, productCategoryCode, 20, true, curPage);
            }
            task.execute();
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void viewUpdate(List result, Class refClz) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        // 结束刷新
        if (isRefresh) {
            isRefresh = false;
            mSwipeRefreshLayout.y();
        }
        // A null result counts as a failure and lets the load-more footer offer a retry; the page
        // number is rolled back, so the retry asks for the same page.
        if (result == null) {
            // Example: a failed page 3 leaves curPage at 2, while a failed page 1 stays at 1.
            if (curPage > 1) {
                curPage -= 1;
            }
            mProblemAdapter.getLoadMoreModule().loadMoreFail();
            return;
        }
        // Page 1 replaces the whole list and turns load-more back on, which the refresh callback
        // had turned off.
        if (curPage == 1) {
            mProblemAdapter.setList(result);
            mProblemAdapter.getLoadMoreModule().setEnableLoadMore(true);
            // 清空上一次的数据
            sourceData.clear();
        } else {
            mProblemAdapter.addData(result);
        }
        // 记录原始类型的数据
        sourceData.addAll(result);
        // Paging ends on an empty page or when the current page equals the task's total. Example:
        // with a total of 3, page 3 ends paging, while page 2 completes the load and allows
        // another.
        if (result.size() == 0 || curPage == task.getTotalPage()) {
            mProblemAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mProblemAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // The no-result hint is shown only when the first page is empty, and hidden when it has
        // items; an empty later page just ends paging.
        if (curPage == 1 && result.size() == 0) {
            if (noRltTips != null) {
                // 展示无结果提示
                noRltTips.setVisibility(View.VISIBLE);
            }
        } else if (curPage == 1 && noRltTips != null) {
            noRltTips.setVisibility(View.GONE);
        }
    }
}
