package com.dorbebex.pictorial.main.ui.activity

import java.util.concurrent.CopyOnWriteArrayList

object CopyOnWriteListFactory : Function0<Any?> {

    /**
     * Each call returns a new, empty list.
     */
    override fun invoke() : CopyOnWriteArrayList<Any?> {
        return CopyOnWriteArrayList()
    }
}
