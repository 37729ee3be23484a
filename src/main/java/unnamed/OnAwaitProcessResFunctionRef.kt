/*
 * Wraps JobSupport.onAwaitInternalProcessResFunc as a three-argument function that takes the job
 * first.
 */
package unnamed

private val OnAwaitProcessResFunctionRef: (JobSupport, Any?, Any?) -> Any? = { p1, p2, p3 -> p1.onAwaitInternalProcessResFunc(p2, p3) }
