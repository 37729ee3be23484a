/*
 * Creates a new CollectionItem on every invoke, and the shared zero-arity instance is a reusable
 * no-argument factory.
 */
package com.dorbebex.pictorial.main.ui.activity

import kotlin.jvm.internal.Lambda
import unnamed.CollectionItem

class ItemFactory(arity: Int) : Lambda<CollectionItem>(arity), () -> CollectionItem {
    override fun invoke(): CollectionItem {
        return CollectionItem()
    }

    companion object {
        @JvmField
        val instance = ItemFactory(0)
    }
}
