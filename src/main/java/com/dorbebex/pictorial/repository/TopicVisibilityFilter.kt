/*
 * Lets every group pass when hasThemeOps is true; otherwise only groups whose id lacks TOPIC pass.
 */
package com.dorbebex.pictorial.repository

import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupPO

internal class TopicVisibilityFilter(
    private val hasThemeOps: Boolean
) : (OperationGroupPO) -> Boolean {

    override fun invoke(group: OperationGroupPO): Boolean {
        return hasThemeOps || !group.groupId.contains("TOPIC")
    }

}
