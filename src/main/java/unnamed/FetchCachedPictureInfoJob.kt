/*
 * Reads the cached magazine picture list from the view model's items factory. A response with code
 * "200" is emitted to the ad list with the cache flag set, but only while loading is not true. Any
 * other response, including null, clears loadingData on the main dispatcher.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchCachedPictureInfoJob(
    private val viewModel: MagazineTabViewModel
) {
    suspend operator fun invoke() {
        val response =
            viewModel.itemsFactory.value.queryMagazinePictureInfoList()
        if (response != null && response.resultCode == "200") {
            val loading = viewModel.loading
            if (loading.value != true) {
                LogUtil.d(
                    "MagazineTabFragmentViewModel",
                    "fetchMagazinePictureInfoListFromCache --- emit${loading.value}"
                )
                viewModel.emitMagazineAdList(
                    response.data,
                    response.cursor ?: -1,
                    true
                )
            }
        } else {
            withContext(Dispatchers.Main) {
                ResetLoadingStateJob(viewModel)()
            }
        }
    }

    class ResetLoadingStateJob(
        private val viewModel: MagazineTabViewModel
    ) {
        operator fun invoke() {
            viewModel.loadingData.postValue(false)
        }
    }
}
