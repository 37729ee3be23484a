/*
 * Binds a past-issue header row. For entries of item type 10 that are HistoryIssueEntity, it fills
 * in the date, the year and the title of the first topic. Other item types are left unbound.
 */
package com.dorbebex.pictorial.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.hihonor.magazine.R
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import unnamed.HistoryIssueEntity

/**
 * 往期专题头部标题栏适配器
 */
internal class PictorialHistoryCollectionListAdapter protected constructor() :
    BaseQuickAdapter<Any?, BaseViewHolder>(0) {

    override fun convert(holder: BaseViewHolder, item: Any?) {
        // A plain cast, so a null item, or one that is not a MultiItemEntity, throws here.
        val multiItem = item as MultiItemEntity
        if (multiItem.getItemType() == 10) {
            val issue = multiItem as? HistoryIssueEntity
            if (issue != null) {
                holder.setText(R.id.history_collection_list_month_day, issue.date)
                holder.setText(R.id.history_collection_list_year, issue.year.toString())
                // With no first topic the title text is set from null. A first element that is not
                // a PictorialGroupDto throws on this cast.
                val topic = issue.topicList?.firstOrNull() as PictorialGroupDto?
                holder.setText(R.id.history_collection_list_title, topic?.title)
            }
        }
    }
}
