/*
 * Carries everything one first-slot step needs in a single immutable value: three repositories,
 * paging ids, the candidate, push and list group data, result flags and callback functions.
 */
package com.dorbebex.pictorial.main.chain

import com.dorbebex.pictorial.repository.GameRepository

import unnamed.PictorialGroupData
import unnamed.PictorialRepository
import unnamed.ScreenAdRepository
import unnamed.sL

/**
 * With defaults, every flag is false, getSplashData is null, dataIsExitInList answers false for
 * any input, the operation list supplier returns empty and the other callbacks do nothing.
 */
@sL
data class FirstSlotWrapper(
    val screenAdRepository: ScreenAdRepository,
    val gameRepository: GameRepository,
    val pictorialRepository: PictorialRepository,
    val nextId: String?,
    val list: List<PictorialGroupData>,
    val startId: String,
    val pictorialGroupData: PictorialGroupData?,
    val pushData: PictorialGroupData?,
    val operationHandleResult: Boolean = false,
    val screenGroupInsertFirstSlot: Boolean = false,
    val getSplashData: (suspend () -> PictorialGroupData?)? = null,
    val isFromPush: Boolean = false,
    val getFirstSlotOperationListInfo: () -> List<PictorialGroupData> = { emptyList() },
    val dataIsExitInList: (PictorialGroupData, List<PictorialGroupData>, Boolean) -> Boolean = { _, _, _ -> false },
    val updateOperationIndex: () -> Unit = {},
    val updateLoadingStatus: (Boolean) -> Unit = {},
)
