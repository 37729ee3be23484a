/*
 * Keeps an operation group unless it names a non-blank game package but has no game info.
 */
package com.dorbebex.pictorial.repository

import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupPO

internal class GamePackageFilter(
    private val repository: OperationRepository
) : (OperationGroupPO) -> Boolean {

    override fun invoke(group: OperationGroupPO): Boolean {
        val hasPackageName = !group.gamePackageName.isNullOrBlank()
        val hasGameInfo = group.gameInfo != null
        
        // A null or blank package name always passes; package "x" with null gameInfo returns
        // false.
        return !hasPackageName || hasGameInfo
    }

}
