package unnamed

/**
 * Executor for request first pictorial info.
 */
internal class FirstPictorialInfoExecutor : RunnerProvider {
    val database by lazy { PictorialDbManager }

    /**
     * Only RequestHolder is handled; any other holder yields no runner.
     */
    override fun getRunner(holder: ApiHolder): Runnable? {
        if (holder !is RequestHolder) {
            return null
        }
        return DispatchRunnable(6, holder, this)
    }
}
