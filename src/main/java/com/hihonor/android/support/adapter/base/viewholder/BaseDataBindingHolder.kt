/*
 * A view holder that creates its data binding object from the item view at construction; the
 * binding is typed by BD and may be null.
 */
package com.hihonor.android.support.adapter.base.viewholder

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * 通用ViewDataBindingViewHolder
 *
 * @property dataBinding BD
 */
open class BaseDataBindingHolder<BD : ViewDataBinding>(view: View) : BaseViewHolder(view) {
    val dataBinding: BD? = DataBindingUtil.bind(view)
}
