/*
 * Summarizes a topic with its latest issue id and date, its image, its bright flag and optional
 * articles.
 */
package com.dorbebex.pictorial.entities

import androidx.annotation.Keep

@Keep
data class TopicsInfoData(
    val topicId: Int,
    val latestIssueId: Int,
    val topicName: String,
    val topicDescription: String,
    val latestIssueDate: String,
    val topicImage: String,
    val isBrightTopic: Boolean,
    val articles: List<ArticleDtoInfo>?
)
