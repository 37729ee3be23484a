/*
 * A toolbar that, unless dispatchTouch is true, passes a touch event on only when its x lies
 * between the left and right edges of the child whose contentDescription equals the navigation
 * description; otherwise it reports the event as unhandled.
 */
package com.dorbebex.pictorial.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.hihonor.android.widget.HwToolbar
import unnamed.LogUtil

/**
 * description: 导航栏自定义，未开启 dispatchTouch 时只分发落在导航按钮范围内的触摸事件
 */
class CustomTouchHwToolbar : HwToolbar {

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  /**
   * The lookup runs on the first touch, and its result, null included, is kept for the toolbar's
   * lifetime.
   */
  private val navBtnViewLazy = lazy { getNavigationButtonView() }

  private fun getNavBtnView(): View? {
    return navBtnViewLazy.value
  }

  private fun getNavigationButtonView(): View? {
    val count = childCount
    for (i in 0 until count) {
      val child = getChildAt(i)

      if (child.contentDescription == navigationContentDescription) {
        return child
      }
    }

    return null
  }

  var dispatchTouch = false

  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    if (dispatchTouch) {
      return super.dispatchTouchEvent(ev)
    }

    getNavBtnView()?.apply {
      LogUtil.debug("CustomTouchHwToolbar", "dispatchTouchEvent -> ev.x = ${ev.x} , $left , $right")

      return if (ev.x < left || ev.x > right) {
        false
      } else {
        super.dispatchTouchEvent(ev)
      }
    }

    return false
  }
}
