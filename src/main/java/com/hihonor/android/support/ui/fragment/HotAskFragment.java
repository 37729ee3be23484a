/*
 * Shows a list of frequently asked problems with their titles stripped of HTML, and opens the
 * linked page in WebViewActivity on tap. The data lives in a static list guarded by a fair
 * read-write lock, and both are handed to every FindProblemKnowTask, including the context-free
 * preload from preLoadData. onCreate builds the first task, and the view setup executes it,
 * building a replacement if that task is no longer pending. viewUpdate then pushes the shared list
 * into the adapter.
 */
package com.hihonor.android.support.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.R;
import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.hihonor.android.support.bean.ProblemKnowBean;
import com.hihonor.android.support.task.basic.FindProblemKnowTask;
import com.hihonor.android.support.ui.WebViewActivity;
import com.hihonor.android.support.view.CustomDecoration;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.ColorResolver;

@NBSInstrumented
public class HotAskFragment extends UpdatableFragment<ProblemKnowBean> {

    /**
     * 常见问题列表
     */
    private BaseQuickAdapter<ProblemKnowBean, BaseViewHolder> mProblemAdapter = null;
    /**
     * Static and never reassigned here, so the preload, every instance and getmProblemKnowList
     * share one list.
     */
    private static List<ProblemKnowBean> mProblemKnowList = new ArrayList<>();

    private View problemsTitle;
    /**
     * Created in onCreate and executed when the view is built.
     */
    private AsyncTask problemKnowRequesTask;
    private AsyncTask refreshProblemKnowTask;

    private RecyclerView mProblemListView;

    /**
     * Fair lock shared with the list and exposed by getProblemKnownReadWriteLock.
     */
    private static ReadWriteLock problemKnownReadWriteLock = new ReentrantReadWriteLock(true);

    private void initProblemListView(View rootView) {
        problemsTitle = rootView.findViewById(R.id.problems_title);
        mProblemListView = (RecyclerView) rootView.findViewById(R.id.rv_problem_list);
        // Vertical scrolling is turned off here, and nested scrolling further down, so the list
        // itself never scrolls.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            /**
             * 禁止list滑动
             */
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mProblemListView.setLayoutManager(linearLayoutManager);

        CustomDecoration customDecoration = new CustomDecoration(getActivity(), LinearLayoutManager.VERTICAL, false);
        customDecoration.setDrawable(ColorResolver.INSTANCE.getDrawable(getActivity(), R.color.magic_support_color_divider_horizontal));
        mProblemListView.addItemDecoration(customDecoration);

        mProblemAdapter = new BaseQuickAdapter<ProblemKnowBean, BaseViewHolder>(R.layout.activity_problem_item_list) {

            @Override
            public void convert(BaseViewHolder helper, ProblemKnowBean item) {
                // fromHtml turns markup and entities into text, and toString drops the styling, so
                // no tags appear in the title.
                helper.setText(R.id.tv_title, Html.fromHtml(item.getKnowledgeTitle()).toString());
            }
        };
        mProblemAdapter.setOnItemClickListener((adapter, view, position) -> handleProblemItemClick(adapter, view, position));

        mProblemListView.setAdapter(mProblemAdapter);
        //设置Item是否支持嵌套滚动事件
        mProblemListView.setNestedScrollingEnabled(false);

        // An AsyncTask can be executed only once. The first view uses the task from onCreate; if
        // the view is rebuilt after that task has started or finished, a new task takes its place.
        if (problemKnowRequesTask.getStatus() != AsyncTask.Status.PENDING) {
            problemKnowRequesTask = new FindProblemKnowTask(getActivity(), problemKnownReadWriteLock, mProblemKnowList);
        }
        problemKnowRequesTask.execute();
    }

    private void handleProblemItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position past the adapter data, or a null item, ignores the tap.
        if (position < adapter.getData().size()) {
            ProblemKnowBean item = mProblemAdapter.getItem(position);
            if (item == null) {
                return;
            }

            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", item.getUrl());
            intent.putExtra("titleName", Html.fromHtml(item.getKnowledgeTitle()).toString());
            // SINGLE_TOP reuses a WebViewActivity already at the top of the stack instead of
            // stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this,container);
        View rootView = inflater.inflate(R.layout.fragment_hot_ask,
                container, false);
        initProblemListView(rootView);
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
        problemKnowRequesTask = new FindProblemKnowTask(getActivity(), problemKnownReadWriteLock, mProblemKnowList);
    }

    @Override
    public void viewUpdate(List<ProblemKnowBean> item) {
        // Ignores its argument. The title shows only when the shared list has items, and the
        // adapter receives the list either way.
        if (mProblemKnowList == null || mProblemKnowList.size() == 0) {
            problemsTitle.setVisibility(View.GONE);
        } else {
            problemsTitle.setVisibility(View.VISIBLE);
        }
        mProblemAdapter.setList(mProblemKnowList);
        mProblemAdapter.notifyDataSetChanged();
    }

    @Override
    public void preload() {

    }

    @Override
    public void refresh() {
        // The list is not emptied first, and each refresh builds a new task because a task that
        // has run cannot be executed again.
        refreshProblemKnowTask = new FindProblemKnowTask(getActivity(), problemKnownReadWriteLock, mProblemKnowList);
        refreshProblemKnowTask.execute();
    }


    /**
     * A null activity lets this run before any fragment exists, against the same static list and
     * lock.
     */
    public static void preLoadData() {
        FindProblemKnowTask preLoadTask =
                new FindProblemKnowTask(null, problemKnownReadWriteLock, mProblemKnowList);
        preLoadTask.execute();
    }

    public static List<ProblemKnowBean> getmProblemKnowList() {
        return mProblemKnowList;
    }

    public static ReadWriteLock getProblemKnownReadWriteLock() {
        return problemKnownReadWriteLock;
    }

}
