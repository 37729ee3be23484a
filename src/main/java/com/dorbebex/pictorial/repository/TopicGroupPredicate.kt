/*
 * Matches groups whose id contains the case-sensitive substring TOPIC, such as "A_TOPIC_1".
 */
package com.dorbebex.pictorial.repository

import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupPO

internal object TopicGroupPredicate : (OperationGroupPO) -> Boolean {

    override fun invoke(group: OperationGroupPO): Boolean {
        return group.groupId.contains("TOPIC")
    }

}
