package unnamed

/**
 * Executor for request first pictorial info.
 */
internal class FirstPictorialInfoExecutor : TaskVisitor {
    val database by lazy { PictorialDbManager }

    /**
     * Only RequestHolder is handled; any other holder yields no runner.
     */
    override fun visit(holder: ViewModelHolder): Runnable? {
        if (holder !is RequestHolder) {
            return null
        }
        return DispatchRunnable(6, holder, this)
    }
}
