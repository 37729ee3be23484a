package unnamed

/**
 * One executor of the request engine: it hands back the runnable that does a task of its own
 * kind, or null for a task it doesn't take.
 */
interface TaskVisitor {
    fun visit(holder: RequestTask): Runnable?
}
