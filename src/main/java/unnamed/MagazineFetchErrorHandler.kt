package unnamed

class MagazineFetchErrorHandler(
    private val viewModel: MagazineTabViewModel
) {
    /**
     * An ApiError (the network layer's failure) first emits a retry event, then is reported like any other error.
     */
    suspend operator fun invoke(throwable: Throwable) {
        if (throwable is ApiError) {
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
