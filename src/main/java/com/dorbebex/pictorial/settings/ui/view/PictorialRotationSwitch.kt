package com.dorbebex.pictorial.settings.ui.view

import android.content.Context
import android.util.AttributeSet
import com.hihonor.uikit.hwswitch.widget.HwSwitch

/** The switch of the magazine's lock-screen settings rows (rotation, slide, auto update). */
open class PictorialRotationSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.switchStyle
) : HwSwitch(context, attrs, defStyleAttr)
