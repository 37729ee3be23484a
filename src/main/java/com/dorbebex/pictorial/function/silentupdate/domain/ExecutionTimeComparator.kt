/*
 * Orders pairs in ascending order of their first component, which must be a Long, or the cast
 * throws.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import kotlin.Pair

/**
 * 时间比较器
 */
class ExecutionTimeComparator<T> : Comparator<Pair<*, *>> {
    override fun compare(left: Pair<*, *>, right: Pair<*, *>): Int {
        return compareValues(left.first as Long, right.first as Long)
    }
}
