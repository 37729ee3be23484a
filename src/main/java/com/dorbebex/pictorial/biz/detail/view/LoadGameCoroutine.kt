/*
 * Builds a click-tracking URL for the given group item and requests it through the game repository
 * when one is produced.
 */
package com.dorbebex.pictorial.biz.detail.view

import com.dorbebex.pictorial.repository.GameRepository
import unnamed.PictorialGroupData

internal suspend fun loadGame(item: PictorialGroupData) {
    val clickTrackUrl = GameRepository.buildClickTrackUrl(
        item, "30001", 0, true
    )
    clickTrackUrl?.let {
        GameRepository.getInstance().accessTrackUrl(clickTrackUrl, false)
    }
}
