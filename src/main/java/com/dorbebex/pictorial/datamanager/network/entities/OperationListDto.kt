/*
 * Carries operation content as flat lists and lists of lists, for both group entries and topic
 * entries.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import com.dorbebex.pictorial.network.logic.model.TopicDto

/**
 * All four lists default to null, so an absent list stays null rather than empty.
 */
data class OperationListDto(
    val brightOperationList: List<PictorialGroupDto>? = null,
    val swipeOperationList: List<List<PictorialGroupDto>>? = null,
    val brightTopicOperationList:List<TopicDto>? =null,
    val swipeTopicOperationList: List<List<TopicDto>>? = null)
