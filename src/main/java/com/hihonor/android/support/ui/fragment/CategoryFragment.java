/*
 * Shows product categories as a paged grid with a page indicator. The data lives in a static list,
 * guarded by a fair read-write lock, and both are handed to every FindCategoryTask, including the
 * preload that preLoadData starts without any fragment. onCreateView binds the views, links page
 * swipes to the indicator and starts a load. viewUpdate then renders whatever the shared list
 * holds. refresh empties that list and runs a new task against the same list and lock.
 */
package com.hihonor.android.support.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hihonor.android.support.R;
import com.hihonor.android.support.bean.CategoryBean;
import com.hihonor.android.support.pagemenu.PageMenuLayout;
import com.hihonor.android.support.pagemenu.holder.PageMenuViewHolderCreator;
import com.hihonor.android.support.task.basic.FindCategoryTask;
import com.hihonor.android.support.view.IndicatorView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 分类--category
 */
@NBSInstrumented
public class CategoryFragment extends UpdatableFragment<CategoryBean> {

    /**
     * Static and never reassigned here, so every instance, the preload and getmCategoryList share
     * one list object, which each task receives directly.
     */
    private static List<CategoryBean> mCategoryList = new ArrayList<>();

    private View categoryTitle;

    /**
     * Read only while the view is built, so setDeviceCategoryEnable must be called before
     * onCreateView for the title text to change.
     */
    private boolean isDeviceCategoryEnable;

    /**
     * Fair lock (constructor argument true), shared statically with the list and exposed through
     * getCategoryReadWriteLock beside getmCategoryList.
     */
    private static ReadWriteLock categoryReadWriteLock = new ReentrantReadWriteLock(true);

    private PageMenuLayout mPageMenuLayout;

    private IndicatorView entranceIndicatorView;

    private PageMenuViewHolderCreator mPageMenuViewHolderCreator;

    /**
     * Binds the views and starts the initial load with a task built for this view.
     */
    private void initCategoryListView(View rootView) {

        categoryTitle = rootView.findViewById(R.id.category_title);

        // When enabled, the title text is replaced by the app-problem string. The local TextView
        // shadows the field, which keeps the outer title view that viewUpdate shows and hides.
        if (isDeviceCategoryEnable) {
            TextView categoryTitle =
                    (TextView) rootView.findViewById(R.id.tv_category_title);
            String categoryTitleName =
                    getResources().getString(R.string.app_problem_title);
            categoryTitle.setText(categoryTitleName);
        }

        entranceIndicatorView =
                rootView.findViewById(R.id.main_home_entrance_indicator);
        mPageMenuLayout = rootView.findViewById(R.id.pagemenu);
        // Keeps the selected indicator dot in step with the swiped page, reaching this instance's
        // indicator through the static accessor.
        mPageMenuLayout.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getEntranceIndicatorView(CategoryFragment.this).setCurrentIndicator(position);
            }
        });

        mPageMenuViewHolderCreator = new CategoryHolderCreator(this);

        // Builds a new task for each created view; executing the same instance twice would fail,
        // so refresh builds a new one too.
        requestTask = new FindCategoryTask(getActivity(), categoryReadWriteLock, mCategoryList);
        requestTask.execute();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this,container);
        View rootView = inflater.inflate(R.layout.fragment_category,
                container, false);
        this.initCategoryListView(rootView);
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
        requestTask = new FindCategoryTask(getActivity(), categoryReadWriteLock, mCategoryList);
    }

    /**
     * Ignores its argument and renders the static list. An empty list hides the title and
     * indicator, but the empty list is still passed to the page menu.
     */
    @Override
    public void viewUpdate(List<CategoryBean> item) {
        if (mCategoryList.size() == 0) {
            categoryTitle.setVisibility(View.GONE);
            //更新数据
            mPageMenuLayout.setPageDatas(mCategoryList,mPageMenuViewHolderCreator);
            entranceIndicatorView.setVisibility(View.GONE);
        } else {
            categoryTitle.setVisibility(View.VISIBLE);

            //更新数据
            mPageMenuLayout.setPageDatas(mCategoryList,mPageMenuViewHolderCreator);
            // The indicator appears only for more than one page. A page count of 3 shows three
            // dots with the first selected; a count of 1 hides it.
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

    }

    @Override
    public void refresh() {
        // Because the list is emptied first, a viewUpdate that runs before the new task fills it
        // takes the empty branch and hides the title.
        mCategoryList.clear();
        refreshTask = new FindCategoryTask(getActivity(), categoryReadWriteLock, mCategoryList);
        refreshTask.execute();
    }

    public void setDeviceCategoryEnable(boolean enable) {
        isDeviceCategoryEnable = enable;
    }

    /**
     * Passes a null activity, so it can run before any fragment exists. It targets the same static
     * list and lock that the fragments later render and use.
     */
    public static void preLoadData() {
        FindCategoryTask preLoadTask =
                new FindCategoryTask(null, categoryReadWriteLock, mCategoryList);
        preLoadTask.execute();
    }

    public static List<CategoryBean> getmCategoryList() {
        return mCategoryList;
    }

    public static ReadWriteLock getCategoryReadWriteLock() {
        return categoryReadWriteLock;
    }

    /**
     * Static accessor used by the page listener to reach the instance's indicator.
     */
    public static IndicatorView getEntranceIndicatorView(CategoryFragment categoryFragment) {
        return categoryFragment.entranceIndicatorView;
    }

}
