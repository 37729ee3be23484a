/*
 * Records a topic issue's id and version; either may be null.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

@Keep
data class RecycledTopicIssue(val topicIssueId: Int?, val topicIssueVersion: Int?)
