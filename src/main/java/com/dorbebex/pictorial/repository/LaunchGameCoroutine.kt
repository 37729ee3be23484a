/*
 * Sends a click-tracking request for a group at game launch, taking the event id from the flag and
 * the group's position from the activity when it can report one.
 */
package com.dorbebex.pictorial.repository

import android.app.Activity
import unnamed.PictorialGroupData
import unnamed.PictorialPositionProvider

internal suspend fun GameRepository.launchGameCoroutine(
    localGroupData: PictorialGroupData,
    adPitNumber: Boolean, /* false for 40006 */
    activity: Activity,
    gameType: Int
) {
    val eventId = if (adPitNumber) "40005" else "40006"
    // Activities that are not a PictorialPositionProvider report position 0; the last flag is true
    // only for gameType 10.
    val pitNum = if (activity is PictorialPositionProvider) activity.positionOf(localGroupData) else 0
    // Nothing is sent when no URL is built.
    GameRepository.buildClickTrackUrl(localGroupData, eventId, pitNum, gameType == 10)?.let {
        accessTrackUrl(it, false)
    }
}
