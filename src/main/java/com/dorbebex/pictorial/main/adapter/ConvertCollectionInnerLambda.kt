package com.dorbebex.pictorial.main.adapter

import android.widget.TextView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import kotlinx.coroutines.flow.collectLatest
import unnamed.BookStateHolder

suspend fun ConvertCollectionInnerLambda(
    view: TextView,
    entity: MultiItemEntity,
    adapter: PictorialIssueCollectionListAdapter,
) {
    // The cast throws if the entity is not a PictorialGroupDto.
    // collectLatest cancels the previous handler when a newer value arrives.
    BookStateHolder.getInstance().getLikeStateFlow((entity as PictorialGroupDto).groupId)
        .collectLatest(LikeStateUpdater(view, entity, adapter.context))
}
