package unnamed

import kotlinx.coroutines.flow.Flow

private const val TAG = "PictorialViewModel"

/**
 * Suspends for as long as flow keeps emitting, running the comparison once for every list emitted.
 */
suspend fun collectAllPictorialInfo4Compared(
    flow: Flow<List<Pictorial>>,
    viewModel: PictorialViewModel
) {
    flow.collect { getAllPictorialInfo4Compared(it, viewModel) }
}

/**
 * Picks the pictorials that pass two checks and posts them to the view model as a DELETED change.
 */
suspend fun getAllPictorialInfo4Compared(
    it: List<Pictorial>,
    viewModel: PictorialViewModel
) {
    // First check: the item is an ad or every picture exists on disk. Second check: every
    // picture's localPath is null, blank or judged invalid by PathUtil. Because all() is true on
    // an empty list, a pictorial with no pictures passes both and is kept.
    val tmp = it.filter { pictorial ->
        var mainValid = pictorial.isAd() || pictorial.pictures.all { picture ->
            picture.existsOnDisk()
        }
        LogUtil.d(TAG, "localPathInvalidPictorial, mainValid -> $mainValid")

        if (mainValid) {
            val value = pictorial.pictures.all { pic ->
                pic.localPath.let { path ->
                    path.isNullOrBlank() || PathUtil.isPathInvalid(path)
                }
            }
            LogUtil.d(TAG, "localPathInvalidPictorial value: $value")
            value
        } else {
            false
        }
    }

    // Posted even when tmp is empty, so observers get a change for every emission.
    viewModel.let { model ->
        model.compareChange.j(
            PictorialViewModel.CompareChange(
                PictorialViewModel.CompareDirection.DELETED,
                tmp
            )
        )
    }

    // Logs the size of the input list, not of the filtered one.
    LogUtil.d(TAG, "getAllPictorialInfo4Compared done: list size = ${it.size}")
}
