package com.dorbebex.pictorial.repository

import kotlinx.coroutines.flow.FlowCollector
import unnamed.OsDbManager

class ClickTrackFlushCollector<T>(
   private val outer: GameRepository
): FlowCollector<T> {
    /**
     * The value must be a List; anything else throws ClassCastException here.
     */
    override suspend fun emit(value: T) {
        val isInList = ((value as List<*>).firstOrNull() != null)
        val isPresetStrategy = (outer.storageRepository.startPitNum.value == 1)
        // The first pictorial is written to the DB only when the list's first element is non-null
        // and the games start on the first pit.
        if (isInList && isPresetStrategy) {
            OsDbManager.updateFirstPictorial2DB(true, null)
        }
    }
}
