/*
 * Binds one row of the past-issue list. For item type 10 entries that are HistoryIssueEntity, it
 * shows the date, year and title, a pluralised topic count and a new-issue marker.
 */
package com.dorbebex.pictorial.main.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.hihonor.magazine.R
import unnamed.HistoryIssueEntity

/**
 * 往期专题子目录期次适配器
 */
class PictorialHistoryIssueListAdapter(private val context: Context) :
    BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.item_pictorial_history_topic_issue_list) {

    override fun convert(holder: BaseViewHolder, item: Any?) {
        // A null item returns early, but a non-null item that is not a MultiItemEntity still
        // throws on the cast.
        val multiItem = item as MultiItemEntity? ?: return
        if (multiItem.getItemType() == 10) {
            val issue = multiItem as? HistoryIssueEntity
            if (issue != null) {
                holder.setText(R.id.tv_issue_date, issue.date)
                holder.setText(R.id.tv_issue_year, issue.year.toString())
                holder.setText(R.id.tv_issue_title, issue.title)
                val totalCount = issue.topicList.size
                // The count is passed twice. For example, 3 picks the plural form for 3 and is
                // also the number formatted into it.
                holder.setText(
                    R.id.tv_issue_total,
                    context.resources.getQuantityString(
                        R.plurals.hn_pictorial_topics_issues_number, totalCount, totalCount
                    )
                )
                val iv = holder.getView<ImageView>(R.id.iv_issue_is_new)
                // GONE rather than INVISIBLE, so the marker takes no space. It is set on every
                // bind because the holder may be reused for another issue.
                iv.visibility = if (issue.isNew) View.VISIBLE else View.GONE
            }
        }
    }
}
