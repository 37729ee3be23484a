package unnamed

class MagazineFetchErrorHandler(
    private val viewModel: MagazineTabViewModel
) {
    /**
     * A RetryableException first emits a retry event, then is reported like any other error.
     */
    suspend operator fun invoke(throwable: Throwable) {
        if (throwable is RetryableException) {
            viewModel.retryEvents.emit(true)
        }
        // Every throwable reaches this step, whether or not it was retryable.
        viewModel.handleFetchError(throwable)
    }
}

private suspend fun MagazineTabViewModel.handleFetchError(throwable: Throwable) {
    errorMessageData.postValue(throwable.message)
    ErrorLogger2.error(
        throwable,
        StringBuilder("fetchMagazinePictureInfoList exception : "),
        "MagazineTabFragmentViewModel"
    )
}
