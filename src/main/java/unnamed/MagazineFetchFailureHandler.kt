/*
 * Logs a fetch ApiError's message and posts its errorCode, or "none" if that is null, to
 * errorMessageData.
 */
package unnamed

class MagazineFetchFailureHandler(
    private val viewModel: MagazineTabViewModel
) {
    operator fun invoke(apiError: ApiError) {
        LogUtils.appendAndLog(
            StringBuilder("fetchMagazinePictureInfoList exception : "),
            apiError.message, "MagazineTabFragmentViewModel"
        )
        viewModel.errorMessageData.postValue(apiError.errorCode ?: "none")
    }
}
