/*
 * Keeps a TextView in step with one group's like state by collecting its state flow into
 * LikeStateUpdater only while the lifecycle owner is at least STARTED, restarting collection each
 * time it returns, with newer states cancelling an unfinished update.
 */
package com.dorbebex.pictorial.main.adapter

import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

import unnamed.BookStateHolder

class ConvertLifecycleCoroutine(
    private val lifecycleOwner: LifecycleOwner,
    private val item: MultiItemEntity,
    private val adapter: PictorialTopicIssueCollectionListAdapter,
    private val textView: TextView
) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends until the owner is destroyed; item must be a PictorialGroupDto or the cast throws.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Follow the group's state while the owner is at least started
            BookStateHolder.getInstance().getLikeStateFlow((item as PictorialGroupDto).groupId)
                .collectLatest(LikeStateUpdater(textView, item, adapter.context))
        }
    }
}
