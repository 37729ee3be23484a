package unnamed

/**
 * Coroutine body of MagicImageViewModel's notifyDataChanged: signals that the data changed.
 */
class NotifyDataChangedCoroutine(val viewModel: MagicImageViewModel) {

    suspend fun invokeSuspend() {
        // Emits true every time; collectors react to the emission, not to a value change.
        viewModel.dataChanged.emit(true)
    }
}
