package com.hihonor.android.support.adapter.base.viewholder

import android.view.View
import unnamed.BaseDetailBinding
import unnamed.BindingUtil

/**
 * 通用ViewDataBindingViewHolder
 *
 * @property dataBinding BD
 */
open class BaseDataBindingHolder<BD : BaseDetailBinding>(view: View) : BaseViewHolder(view) {
    /**
     * Nullable because the bind result is stored as returned and may be null; callers must check
     * before use.
     */
    val dataBinding: BD? = BindingUtil.bind(view)
}
