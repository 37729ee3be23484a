/*
 * Holds the inputs for playing the slide-back guide: the current group and list, position and
 * UI-state callbacks, lifecycle owner, direction flags and animation timing, and derives
 * direction-aware offsets.
 */
package com.dorbebex.pictorial.main.guide

import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import com.dorbebex.pictorial.common.widget.SheetState
import kotlin.math.abs
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import unnamed.PictorialGroupData

/**
 * 滑动返回引导播放的相关参数
 */
@Keep
data class SlideBackGuideParams(
    val currentGroupId: String,
    val list: List<PictorialGroupData>,
    val distance: Int,
    val isLeftSlideIn: Boolean,
    val findPosition: (String) -> Int,
    val getUiState: () -> SheetState?,
    val lifecycleOwner: LifecycleOwner,
    val isSlideInPictorial: Boolean,
    val isRTLLayout: Boolean,
    val interpolator: Interpolator = DecelerateInterpolator(),//默认非线性插值器
    val slideDuration: Long = 350,//默认滑出屏幕动画持续时间
    val stayDuration: Long = 2000//停留屏幕的持续时间
) {
    fun calculateOffset(offset: Int): Int {
        return if (!isRTLLayout) {
            offset
        } else {
            // Under RTL, a left slide-in negates the offset (40 gives -40), otherwise abs forces
            // it positive (-40 gives 40).
            if (isLeftSlideIn) -offset else abs(offset)
        }
    }

    /**
     * Positive for a left slide-in, negated otherwise.
     */
    val realDistance get() = if (isLeftSlideIn) distance else -distance
}
