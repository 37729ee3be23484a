package unnamed

import kotlinx.coroutines.flow.catch

/**
 * Loads the picture gallery list of a channel and tells the view model whether the valid part of it is empty.
 */
class PicGalleryListCoroutine(
    private val viewModel: MagazineTabListActivityViewModel,
    private val channelId: String?,
) {

    /**
     * A null body list counts as empty, and invalid items are dropped before the check; with no
     * channel id nothing is reported.
     */
    suspend fun load() = viewModel.repository.value
        .getPicGalleryList(channelId, null, 0)
        .catch {
            // Upstream exceptions are only logged here, so collection ends without calling the
            // view model.
            LogHelper.logWithThrowable(
                it, StringBuilder("getPicGalleryListByChannelId exception : "),
                "MagazineTabListActivityViewModel",
            )
        }
        .collectHttpData(
            rawSuccessCallback = { response ->
                val result = (response.body.data ?: emptyList()).filter { it.isValid() }
                channelId?.let { viewModel.updateChannelEmpty(it, result.isEmpty()) }
            },
            failCallback = { error ->
                StringLogHelper.logWithString(
                    StringBuilder("getPicGalleryListByChannelId onFailure : "), error.errorMsg,
                    "MagazineTabListActivityViewModel",
                )
            },
        )

}
