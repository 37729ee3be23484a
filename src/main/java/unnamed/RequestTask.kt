package unnamed

/**
 * A request task of the engine ([RequestExecutor]): each task type offers itself to an executor.
 */
abstract class RequestTask {
    abstract fun accept(visitor: TaskVisitor): Runnable?
}
