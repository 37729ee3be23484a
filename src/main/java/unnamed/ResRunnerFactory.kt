/*
 * Builds a MultiTaskRunnable2 for each ResTask it visits; any other RequestTask yields null,
 * meaning no runner.
 */
package unnamed

class ResRunnerFactory : TaskVisitor {
    override fun visit(task: RequestTask): Runnable?{
        var runner: Runnable? = null
        when(task){
            is ResTask -> {
                runner = MultiTaskRunnable2(3, task, this)
            }
            else -> {}
        }
        return runner
    }
}
