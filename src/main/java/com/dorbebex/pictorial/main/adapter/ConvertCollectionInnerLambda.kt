package com.dorbebex.pictorial.main.adapter

import android.widget.TextView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import kotlinx.coroutines.flow.collectLatest
import unnamed.FollowStateRepository

suspend fun ConvertCollectionInnerLambda(
    view: TextView,
    entity: MultiItemEntity,
    adapter: PictorialIssueCollectionListAdapter,
) {
    // The cast throws if the entity is not a PictorialGroupDto; a group with no map entry returns
    // without collecting.
    FollowStateRepository.state.value.get((entity as PictorialGroupDto).groupId)?.let {
        // collectLatest cancels the previous handler when a newer value arrives.
        it.collectLatest { FollowStateLambda(view, entity, adapter) }
    }
}
