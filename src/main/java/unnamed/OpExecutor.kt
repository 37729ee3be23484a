/*
 * Maps OpTask requests to a MultiTaskRunnable and opens the database lazily on first use.
 */
package unnamed

class OpExecutor : TaskVisitor {

    private val databaseLazy = lazy(DatabaseSupplier)

    override fun visit(task: RequestTask): Runnable? {
        // Tasks of any other type yield null.
        if (task !is OpTask) {
            return null
        }
        return MultiTaskRunnable(5, task, this)
    }

    fun getDatabase() = databaseLazy.value
}
