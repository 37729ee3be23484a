/*
 * Each invocation returns the wrapped CollectionActivity's current adapter data as a list of
 * multi-item entities.
 */
package com.dorbebex.pictorial.main.ui.activity

import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlin.jvm.internal.Lambda

class DataListProvider(@JvmField val activity: CollectionActivity) :
    Lambda<List<MultiItemEntity>>(0), () -> List<MultiItemEntity> {
    override fun invoke(): List<MultiItemEntity> {
        val index = CollectionActivity.defaultIndex
        return activity.adapter.data
    }
}
