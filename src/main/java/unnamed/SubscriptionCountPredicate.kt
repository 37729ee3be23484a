/*
 * Lets the Lazily branch of launchSharing wait until at least one subscriber exists.
 */
package unnamed

internal inline val subscriptionCountPredicate: suspend (Int) -> Boolean get() = { it > 0 }
