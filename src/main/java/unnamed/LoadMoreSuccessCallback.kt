/*
 * Turns a successful gallery-list response into a page update. It stores the first group's
 * game-user value and hands the non-null groups and the cursor to the view model. It then resumes
 * the caller with 1.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.network.logic.model.ApiResult
import com.dorbebex.pictorial.repository.GameStorageRepository
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.launch

internal class LoadMoreSuccessCallback(
    private val viewModel: PictorialDetailViewModel2,
    private val refresh: Boolean,
    private val continuation: Continuation<Int>
) : Function1<ApiResult.Success<*>, Unit> {
    override fun invoke(response: ApiResult.Success<*>) {
        val commonResponse = response.commonResponse;
        val rawData = commonResponse.data as List<PictorialGroupDto?>?;
        // A null data list is treated as empty, so firstOrNull gives null and null is saved as the
        // game-user value.
        val allGroupData: List<PictorialGroupDto?> = rawData ?: ArrayList();
        val cursor = commonResponse.cursor;
        Logger2.debug(
            "PictorialDetailActivityViewModel",
            "onFlowLoadMoreTask --- cursor: " + cursor
        );
        val firstGroup = allGroupData.firstOrNull();
        val isGameUserNum = if (firstGroup != null) firstGroup.isGameUser else null;
        GameStorageRepository.saveGameUser(isGameUserNum);
        // The emit runs in a new viewModelScope coroutine, so the continuation below may resume
        // before the list is emitted; a null cursor is passed as -1.
        viewModel.viewModelScope.launch {
            viewModel.emitMoreMagazineDetailList(cursor ?: -1, allGroupData.filterNotNull(), refresh)
        }
        this.continuation.resumeWith(Result.success(1));
    }
}
