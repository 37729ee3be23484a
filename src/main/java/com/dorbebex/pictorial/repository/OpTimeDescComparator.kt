/*
 * Orders operation groups newest first: comparing o2 against o1 reverses the ascending opTime
 * order.
 */
package com.dorbebex.pictorial.repository

import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupPO

internal class OpTimeDescComparator<T> : Comparator<OperationGroupPO> {
    override fun compare(o1: OperationGroupPO, o2: OperationGroupPO): Int {
        return o2.opTime.compareTo(o1.opTime)
    }
}
