package com.dorbebex.pictorial.function.silentupdate.domain

import kotlin.Pair as IndexedPair

/**
 * 时间比较器
 */
class ExecutionTimeComparator<T> : Comparator<IndexedPair<*, *>> {
    /**
     * Throws ClassCastException if either first value is not a Long; orders ascending by that
     * time.
     */
    override fun compare(left: IndexedPair<*, *>, right: IndexedPair<*, *>): Int {
        return compareValues(left.first as Long, right.first as Long)
    }
}
