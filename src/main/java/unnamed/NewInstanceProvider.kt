/*
 * Holds a provider that builds a new MagazineRepository on every call.
 */
package unnamed

private val NewInstanceProvider: () -> kotlin.Any = ::MagazineRepository
