/*
 * Applies a successful page to MagazineTabViewModel: logs it, saves the game-user flag, emits the
 * list and posts "200" to errorMessageData. On refresh it then saves the response on
 * Dispatchers.Default.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.network.logic.model.ApiResult
import com.dorbebex.pictorial.repository.GameStorageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MagazineFetchSuccessHandler(
    private val viewModel: MagazineTabViewModel,
    private val isRefresh: Boolean
) {
    operator fun invoke(result: ApiResult.Success<List<PictorialGroupDto>>) {
        val commonResponse = result.commonResponse
        // A null data list counts as empty, so an empty page is still emitted.
        val rawList = commonResponse.data ?: arrayListOf()
        LogUtil.i(
            "MagazineTabFragmentViewModel",
            "fetchMagazinePictureInfoList --- result:${commonResponse.totalCount} " +
                rawList.map { item -> "id=${item.groupId},title=${item.title?.let { LogUtils.anonymize(it) }}" }
        )

        // The flag is taken from the first group only; with an empty list, null is saved.
        rawList.firstOrNull()?.isGameUser.let {
            GameStorageRepository.saveGameUser(it)
        }

        // The cursor, not totalCount, is passed on, with -1 used when it is null.
        val totalCount = commonResponse.cursor ?: -1
        viewModel.emitMagazineAdList(rawList, totalCount, false)
        viewModel.errorMessageData.postValue("200")

        if (isRefresh) {
            viewModel.viewModelScope.launch(Dispatchers.Default) {
                SaveMagazinePictureSuspendLambda(viewModel, commonResponse)
            }
        }
    }
}
