/*
 * Applies a collect or uncollect result to a collection item's like count: it treats the item as a
 * PictorialGroupDto, moves collectionNum up or down by one, writes it back and shows the formatted
 * count in the TextView. As a suspend function object it is meant to be invoked from a coroutine.
 */
package com.dorbebex.pictorial.main.adapter

import android.content.Context
import android.widget.TextView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto

import unnamed.LogUtil
import unnamed.TopicUtils

/**
 * 根据收藏状态更新合集的点赞数显示
 */
class LikeStateUpdater(
   private val likeTextView: TextView,
   private val entity: MultiItemEntity,
   private val context: Context
) : suspend (Boolean?) -> Unit {

    override suspend fun invoke(isCollect: Boolean?) {
        val dto = entity as PictorialGroupDto?
        if (isCollect == null) {
            LogUtil.d("PictorialTopicIssueCollectionListAdapter", "isCollect is null")
        } else {
            var currentLikes = dto?.collectionNum

            // Example: with collectionNum 10, true stores and shows 11 and false stores and shows
            // 9. A null count leaves the item unchanged and sets the text to null.
            if (isCollect) {
                if (currentLikes != null) {
                    currentLikes += 1
                    dto?.collectionNum = currentLikes
                }
                likeTextView.text = currentLikes?.let { TopicUtils.formatLikeCount(context, it) }
            } else {
                if (currentLikes != null) {
                    currentLikes -= 1
                    dto?.collectionNum = currentLikes
                }
                likeTextView.text = currentLikes?.let { TopicUtils.formatLikeCount(context, it) }
            }
        }
    }
}
