package unnamed

/**
 * The kind of a timer execution (ITaskExecution's constants); two ids are equal when their numbers
 * are.
 */
data class ExecutionId(val id: Int)
