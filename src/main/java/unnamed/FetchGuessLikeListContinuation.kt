/*
 * Emits true on the given view model's hideAdSignal and does nothing else.
 */
package unnamed

internal suspend fun fetchGuessLikeList(it:PictorialDetailViewModel) {
            it.hideAdSignal.emit(true)
        }
