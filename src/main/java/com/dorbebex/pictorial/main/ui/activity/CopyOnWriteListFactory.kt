/*
 * Supplies a new empty CopyOnWriteArrayList on each invoke, and the shared zero-arity instance
 * serves wherever a no-argument function is required.
 */
package com.dorbebex.pictorial.main.ui.activity

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Lambda

class CopyOnWriteListFactory(arity: Int) : Lambda<CopyOnWriteArrayList<Any>>(arity), () -> CopyOnWriteArrayList<Any> {
    override fun invoke(): CopyOnWriteArrayList<Any> {
        return CopyOnWriteArrayList()
    }

    companion object {
        @JvmField
        val instance = CopyOnWriteListFactory(0)
    }
}
