/*
 * Turns each group into an entity marked with its collected state, wraps the entities with a
 * success response of the non-null groups and posts the wrapper to the view model.
 */
package unnamed

import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupWrapper
import com.dorbebex.pictorial.network.logic.model.CommonResponse

class PictorialDetailLoadCoroutine(
    private val groups: List<PictorialGroupDto?>?,
    private val viewModel: PictorialDetailViewModel2?
) {
    suspend fun invokeSuspend() {
        // Collected lookups run one group at a time in list order, and a null group throws.
        val data = groups!!.map { groupInfo: PictorialGroupDto? ->
            groupInfo!!.toEntity().copy(
                isCollected = PictorialManager.Api.awaitDetail(groupInfo.groupId)
            )
        }
        val wrapper = PictorialGroupWrapper(
            data,
            CommonResponse(success = true, data = groups.filterNotNull()),
            1
        )
        // postValue allows this to run off the main thread.
        viewModel!!.mutableGroupWrapperLiveData.postValue(wrapper)
    }
}
