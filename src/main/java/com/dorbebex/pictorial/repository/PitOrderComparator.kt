/*
 * Orders lists of PictorialGroupData ascending by the position of each list's first element.
 */
package com.dorbebex.pictorial.repository

import unnamed.PictorialGroupData

internal class PitOrderComparator<T> : Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int {
        // Each argument must be a non-empty list starting with PictorialGroupData, or first() or
        // the cast throws.
        val group1 = ((o1 as List<*>).first() as PictorialGroupData)
        val group2 = ((o2 as List<*>).first() as PictorialGroupData)
        return group1.position.compareTo(group2.position)
    }

}
