/*
 * Gives a group's state its own type over an Int; three constants name 0, 1, 2.
 */
package com.dorbebex.pictorial.datamanager.network.entities

@JvmInline
value class PictorialGroupState(val value: Int) {
    companion object {
        val INITIAL = PictorialGroupState(0)
        val CONSUMED = PictorialGroupState(1)
        val RECYCLED = PictorialGroupState(2)
    }
}
