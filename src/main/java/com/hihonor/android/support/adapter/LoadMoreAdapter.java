/*
 * Binds each problem entry to one row of a single layout, showing its title with any HTML markup
 * rendered down to plain text.
 */
package com.hihonor.android.support.adapter;

import android.text.Html;

import com.hihonor.android.support.R;
import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.hihonor.android.support.bean.ProblemKnowBean;

/**
 * The problems of a category, page by page: each row shows a problem's title.
 */
public class LoadMoreAdapter extends BaseQuickAdapter<ProblemKnowBean, BaseViewHolder> {
    public LoadMoreAdapter() {
        super(R.layout.activity_problem_item_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProblemKnowBean item) {
        // A null title becomes an empty string, so Html.fromHtml always gets text and only the
        // rendered characters are set on the row.
        String title = item.getKnowledgeTitle() == null ? "" : item.getKnowledgeTitle();
        holder.setText(R.id.tv_title, Html.fromHtml(title).toString());
    }
}
