/*
 * Wraps GameRepository.mergeGroupStates as a four-argument suspend function value. It passes the
 * groups, both state lists and the flag through unchanged and returns the merged
 * PictorialGroupData list, so the merge can be passed where a function type is expected.
 */
package com.dorbebex.pictorial.repository

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupPO
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupStatePO
import unnamed.PictorialGroupData

class GroupStateMerger(
    private val outer: GameRepository
): suspend (List<PictorialGroupPO>, List<PictorialGroupStatePO>, List<PictorialGroupStatePO>, Boolean) -> List<PictorialGroupData> {
    override suspend fun invoke(
        groups: List<PictorialGroupPO>,
        states: List<PictorialGroupStatePO>,
        extraStates: List<PictorialGroupStatePO>,
        flag: Boolean
    ): List<PictorialGroupData> {
        return outer.mergeGroupStates(groups, states, extraStates, flag)
    }
}
