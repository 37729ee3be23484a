/*
 * Inflates a layout resource with this ViewGroup's context and returns it without attaching it to
 * the group.
 */
package com.hihonor.android.support.adapter.base.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Get the shared layout file
 * */
fun ViewGroup.getItemView(layoutResId: Int): View {
    return LayoutInflater.from(this.context).inflate(layoutResId, this, false)
}
