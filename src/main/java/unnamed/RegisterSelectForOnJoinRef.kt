/*
 * Wraps JobSupport.registerSelectForOnJoin as a function taking the job, select instance and
 * value.
 */
package unnamed

private val RegisterSelectForOnJoinRef: (JobSupport, SelectInstance<*>, Any?) -> Unit = { p1, p2, p3 -> p1.registerSelectForOnJoin(p2, p3) }
