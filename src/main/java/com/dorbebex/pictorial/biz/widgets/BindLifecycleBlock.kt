/*
 * Binds a download button to a game's status flow from the repository by acting as a suspend
 * function value; each time the owner reaches STARTED, collection restarts, and it is cancelled
 * when the owner falls below STARTED.
 */
package com.dorbebex.pictorial.biz.widgets

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.repository.GameRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import unnamed.PictorialGroupData

class BindLifecycleBlock(
    private val owner: LifecycleOwner,
    private val item: PictorialGroupData,
    private val button: GameAdDownloadButton
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the owner's lifecycle is DESTROYED.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Follows the game's reservation status while the owner is at least STARTED.
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Subscribes inside the repeating block, so each restart gets a fresh flow.
            val flow = GameRepository.instance().subscribeReverseStatus(item)
            // A null flow means nothing is collected; collectLatest cancels handling of an older
            // status once a newer one arrives.
            flow?.collectLatest(ReverseStatusCollector(button))
        }
    }
}
