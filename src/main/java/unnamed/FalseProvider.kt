/*
 * Holds a provider that returns false every time it is invoked.
 */
package unnamed

private val FalseProvider: () -> kotlin.Boolean = { false }
