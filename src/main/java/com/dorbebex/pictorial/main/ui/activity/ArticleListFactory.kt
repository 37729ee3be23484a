/*
 * Returns a new, empty CopyOnWriteArrayList on every call, serving as a no-argument factory
 * function.
 */
package com.dorbebex.pictorial.main.ui.activity

import java.util.concurrent.CopyOnWriteArrayList

object ArticleListFactory : Function0<CopyOnWriteArrayList<Any>> {
    override fun invoke(): CopyOnWriteArrayList<Any> {
        return CopyOnWriteArrayList()
    }
}
