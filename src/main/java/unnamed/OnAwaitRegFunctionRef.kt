/*
 * Wraps JobSupport.onAwaitInternalRegFunc as a function taking the job, select instance and value.
 */
package unnamed

private val OnAwaitRegFunctionRef: (JobSupport, SelectInstance<*>, Any?) -> Unit = { p1, p2, p3 -> p1.onAwaitInternalRegFunc(p2, p3) }
