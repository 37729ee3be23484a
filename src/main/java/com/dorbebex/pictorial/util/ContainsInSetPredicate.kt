/*
 * Tests a name for exact membership in a fixed set of names.
 */
package com.dorbebex.pictorial.util

internal class ContainsInSetPredicate(private val names: Set<String>): (String) -> Boolean {
    override fun invoke(name: String) = names.contains(name)
}
