/*
 * Shows the search hits for a query and lets the user search again or open a hit. onCreate reads
 * the query, category and offering codes from the intent and sets a default search API base URL
 * when none is set. It then adds the search box fragment, builds the result list and starts a
 * SearchTask. viewUpdate replaces the whole list with each result and toggles the no-result
 * layout. Submitting from the search box stores the new query and runs doSearch again, while
 * cancelling the search box closes the page.
 */
package com.hihonor.android.support.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.R;
import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.hihonor.android.support.bean.HitItem;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.task.search.SearchTask;
import com.hihonor.android.support.ui.fragment.SearchFragment;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.android.support.view.CustomDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorResolver;
import unnamed.ContextUtil;

/**
 * 搜索结果展示页面
 */
public class SearchResultActivity extends BaseActivity {
    /**
     * 搜索结果列表
     */
    private RecyclerView searchResultRecyclerView;

    /**
     * 搜索Task
     */
    private SearchTask searchTask;

    /**
     * 查询关键词参数名
     */
    public static final String QUERY_PARAM_KEY_Q = "q";

    /**
     * 查询产品分类参数名
     */
    public static final String QUERY_PARAM_KEY_CATEGORY = "c";

    /**
     * 查询产品目录ID集合参数名
     */
    public static final String QUERY_PARAM_KEY_OFFERING_CODES = "o";

    /**
     * Used as the query when reading the intent throws.
     */
    private static final String EMPTY_STRING = "";

    private LinearLayout noResultLayout;

    /**
     * 搜索框fragment
     */
    private SearchFragment searchFragment;

    private String q;

    private String category;

    private String offerings;

    private BaseQuickAdapter<HitItem, BaseViewHolder> searchResultAdapter;

    private static final String TAG = "SearchResultActivity";

    /**
     * 开始加载时间
     */
    private long startTime;

    /**
     * 触发搜索请求
     */
    private void doSearch() {
        // The old hits are cleared before the new task starts, so stale results are not shown
        // while it runs.
        searchResultAdapter.setList(new ArrayList<>());
        searchResultAdapter.notifyDataSetChanged();
        // Each call makes a new SearchTask from the current q, category and offerings; the field
        // keeps the latest one for onDestroy.
        searchTask = new SearchTask(this, q, category, offerings);
        searchTask.execute();
    }

    /**
     * 初始化搜索界面的Fragment
     */
    private void initSearchViewFragment() {
        // The fragment is created and added only once; later calls return at once.
        if (searchFragment != null) {
            return;
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        searchFragment = SearchFragment.newInstance(q, true, this);
        // These callbacks read searchResultRecyclerView and noResultLayout, which initView assigns
        // after this method runs in onCreate, so they work only once initView has run.
        searchFragment.setHostViewOperator(new SearchFragment.HostViewOperator() {
            @Override
            public void hideHostViewOnHistPanelShow() {
                searchResultRecyclerView.setVisibility(View.GONE);
                // Only a visible hint is set to INVISIBLE, and the restore step below acts only on
                // INVISIBLE, so a GONE hint stays hidden.
                if (noResultLayout.getVisibility() == View.VISIBLE) {
                    noResultLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void showHostViewOnHistPanelGone() {
                searchResultRecyclerView.setVisibility(View.VISIBLE);
                if (noResultLayout.getVisibility() == View.INVISIBLE) {
                    noResultLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        searchFragment.setCustomCancelOperator(new SearchFragment.CustomCancelOperator() {
            @Override
            public void onSearchCancel() {
                finish();
            }
        });
        searchFragment.setSearchSubmitListener(new SearchFragment.SearchSubmitListener() {
            @Override
            public boolean doSearch(String queryStr) {
                // The submitted text becomes the new query and is written back to the search box
                // before doSearch runs with it.
                q = queryStr;
                if (searchFragment != null) {
                    searchFragment.setQuery(q);
                }
                SearchResultActivity.this.doSearch();
                return true;
            }
        });
        ft.replace(R.id.ll_search_area, searchFragment, "search_view");
        ft.commit();
    }

    /***
     * 添加fragment、初始化搜索结果列表
     */
    private void initView() {
        noResultLayout = (LinearLayout) findViewById(R.id.no_result_found);
        setTitle(getString(R.string.support_search_res_title));
        searchResultRecyclerView = (RecyclerView) findViewById(R.id.rv_search_result_list);
        searchResultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        CustomDecoration customDecoration = new CustomDecoration(this, 1, false);
        Drawable drawable = ColorResolver.INSTANCE.getDrawable(this, R.color.magic_support_color_divider_horizontal);
        customDecoration.setDrawable(drawable);
        searchResultRecyclerView.addItemDecoration(customDecoration);
        searchResultAdapter = new BaseQuickAdapter<HitItem, BaseViewHolder>(R.layout.activity_problem_item_list) {
            @Override
            public void convert(BaseViewHolder holder, HitItem item) {
                // Highlight markers become font tags coloured with the blue resource; the title is
                // used when it contains "<em>", and otherwise the content. Example:
                // "<em>battery</em> tips" becomes "<font color='N'>battery</font> tips", where N
                // is the int that getColor returns.
                String text = item.getHighlightTitle().contains("<em>") ? (item.getHighlightTitle().
                        replace("<em>", "<font color='" +
                                SearchResultActivity.this.getColor(R.color.magic_functional_blue) + "'>"). // magic_functional_blue是搜索文本高亮的颜色
                                replace("</em>", "</font>")) : (item.getHighlightContent().
                        replace("<em>", "<font color='" +
                                SearchResultActivity.this.getColor(R.color.magic_functional_blue) + "'>"). // magic_functional_blue是搜索文本高亮的颜色
                                replace("</em>", "</font>"));
                holder.setText(R.id.tv_title, Html.fromHtml(text));
            }
        };

        searchResultAdapter.setOnItemClickListener((adapter, view, position) -> invokeItemClick(adapter, view, position));
        searchResultRecyclerView.setAdapter(searchResultAdapter);
    }

    /***
     * 点击事件触发跳转
     */
    @SuppressWarnings("rawtypes")
    public void invokeItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions at or past the adapter's item count are ignored before getItem is called.
        if (position >= searchResultAdapter.getItemCount()) {
            return;
        }

        HitItem hitItem = searchResultAdapter.getItem(position);
        if (hitItem != null) {
            // 解析 html title
            Intent intent = new Intent(SearchResultActivity.this, WebViewActivity.class);
            // The detail URL is the base-URL string resource with the hit's id appended; the title
            // is the highlighted title parsed as HTML and reduced to plain text.
            intent.putExtra("url", getString(R.string.support_knowledge_details_base_url) + hitItem.get_id());
            intent.putExtra("titleName", Html.fromHtml(hitItem.getHighlightTitle()).toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "SEARCH_RESULT_VIEW_ON_CREATE");
        startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        try {
            Intent intent = getIntent();
            q = intent.getStringExtra(QUERY_PARAM_KEY_Q);
            category = intent.getStringExtra(QUERY_PARAM_KEY_CATEGORY);
            offerings = intent.getStringExtra(QUERY_PARAM_KEY_OFFERING_CODES);
        } catch (Exception e) {
            // On failure q falls back to the empty string, while category and offerings keep
            // whatever was read before the exception.
            ContextUtil.logException(e, new StringBuilder("获取待查询参数失败 "), TAG);
            q = EMPTY_STRING;
        }
        // A base URL already set on CoreManager is kept; only a null one is replaced with the
        // string resource.
        if (CoreManager.searchApiBaseUrl == null) {
            CoreManager.searchApiBaseUrl = getString(R.string.support_search_base_url);
        }
        initSearchViewFragment();
        initView();
        ScreenUtil.updateView(this, findViewById(R.id.main_content_view));
        Log.i(TAG, "SEARCH_START");
        doSearch();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void viewUpdate(List result, Class refClz) {
        // A null result is passed to setList as it is; both null and empty results show the
        // no-result layout.
        searchResultAdapter.setList(result);
        searchResultAdapter.notifyDataSetChanged();
        if (result == null || result.isEmpty()) {
            noResultLayout.setVisibility(View.VISIBLE);
        } else {
            noResultLayout.setVisibility(View.GONE);
        }
        Log.i(TAG, "SEARCH_FINISH");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenUtil.updateView(this, findViewById(R.id.main_content_view));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchTask != null) {
            // Only the latest search task is cancelled when the page closes.
            searchTask.cancel(true);
        }
    }

    @Override
    public void setChildVisibility(int visibility) {
        findViewById(R.id.fl_search_result).setVisibility(visibility);
    }
}
