/*
 * Gives the adapter a launchable suspend block for one collection item; the passed scope is never
 * read, and lifecycleOwner governs timing.
 */
package com.dorbebex.pictorial.main.adapter

import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.coroutines.CoroutineScope

/** Observes the group's state for [view] each time [lifecycleOwner] reaches STARTED. */
class ConvertCollectionLambda(
    private val lifecycleOwner: LifecycleOwner,
    private val entity: MultiItemEntity,
    private val adapter: PictorialIssueCollectionListAdapter,
    private val view: TextView,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Cancels the inner collection below STARTED and relaunches it on return; suspends until
        // the owner is destroyed.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ConvertCollectionInnerLambda(view, entity, adapter)
        }
    }
}
