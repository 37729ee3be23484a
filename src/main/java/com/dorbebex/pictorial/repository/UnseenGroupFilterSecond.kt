/*
 * Returns true for groups whose id has no stored state in the map passed in, and false for any id
 * already recorded.
 */
package com.dorbebex.pictorial.repository

import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupPO
import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupStatePO

internal class UnseenGroupFilterSecond(
    private val statesMap: Map<String, OperationGroupStatePO>
) : (OperationGroupPO) -> Boolean {

    override fun invoke(group: OperationGroupPO): Boolean {
        return !statesMap.containsKey(group.groupId)
    }

}
