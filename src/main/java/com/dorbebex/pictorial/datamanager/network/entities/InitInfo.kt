/*
 * Models the init response data; every field is nullable, so any section may be missing.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

/**
 * Shrinkers may not remove or rename this class.
 */
@Keep
data class InitInfo(
    val systemTableVersion: Map<String, Int>?,
    val recycledPictorial: List<String>?,
    val userFlagInfo: UserFlagInfo?,
    val guidePictorial: GuidePictorial?,
    val topicDeliveryConfig: TopicDeliveryConfig?,
    val recycledTopicIssues: List<RecycledTopicIssue>?
)
