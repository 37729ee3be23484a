/*
 * Singleton function object that turns a network operation group into an OperationGroup by calling
 * the toVO extension.
 */
package com.dorbebex.pictorial.repository

import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupPO
import com.dorbebex.pictorial.datamanager.network.entities.toVO

internal object OperationGroupToVoMapperSecond : (OperationGroupPO) -> OperationGroup {

    override fun invoke(group: OperationGroupPO): OperationGroup {
        return group.toVO()
    }

}
