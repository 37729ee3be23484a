package com.dorbebex.pictorial.biz.widgets

import android.content.Context
import android.util.AttributeSet
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView

/**
 * @description 带跑马灯效果的文本控件
 */
class MarqueeTextView(
    context: Context,
    attrs: AttributeSet?
) : HwTextView(context, attrs){

    /**
     * 始终视为已获取焦点，以触发跑马灯的效果
     */
    override fun isFocused() = true
}
