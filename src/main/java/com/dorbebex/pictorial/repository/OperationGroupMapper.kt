/*
 * Turns each operation group into PictorialGroupData by handing it to the repository's
 * isOperationActive, together with the timestamp fixed at construction.
 */
package com.dorbebex.pictorial.repository

import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupPO
import unnamed.DeviceTypeUtil
import unnamed.PictorialGroupData

internal class OperationGroupMapper(
    private val repository: OperationRepository,
    private val timestamp: Long
) : (OperationGroupPO) -> PictorialGroupData {

    override fun invoke(group: OperationGroupPO): PictorialGroupData {
        // Foldable support is read on each call rather than stored in the mapper.
        val isFoldableSupport = DeviceTypeUtil.isFoldableSupport()
        return repository.isOperationActive(group, timestamp, isFoldableSupport)
    }

}
