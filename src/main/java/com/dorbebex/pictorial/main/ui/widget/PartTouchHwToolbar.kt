/*
 * A toolbar that, depending on an outside touch policy, handles either all touches or only those
 * whose x falls within its navigation button or its action item's container. touchPolicy is called
 * on each dispatched event, so callers can change what it returns at any time. Both target views
 * are looked up on first use and then reused.
 */
package com.dorbebex.pictorial.main.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Toolbar
import com.hihonor.magazine.R
import com.dorbebex.pictorial.common.widget.SheetState
import unnamed.Logger2
import unnamed.TouchPolicyDefaults

class PartTouchHwToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    Toolbar(context, attrs) {

    /**
     * Touches pass through normally only when this returns the Expanded or Idle sheet state; any
     * other value limits touches to the two target views.
     */
    var touchPolicy: () -> Any = TouchPolicyDefaults.NONE

    private val navBtnViewLazy = lazy { navigationButtonView }
    private val actionViewGroupLazy = lazy {
        menu.findItem(R.id.item_action)?.actionView?.parent as? View
    }
    private val navBtnView: View? by navBtnViewLazy
    private val actionViewGroup: View? by actionViewGroupLazy

    private val navigationButtonView: View?
        get() {
            // The navigation button is the child whose content description equals the toolbar's
            // navigation content description.
            val navigationDescription = navigationContentDescription
            return (0 until childCount).map { getChildAt(it) }.firstOrNull { view ->
                view.contentDescription == navigationDescription
            }
        }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return when {
            touchPolicy() == SheetState.Expanded.instance || touchPolicy() == SheetState.Idle.instance ->
                super.dispatchTouchEvent(ev)
            else -> {
                if (actionViewGroup != null) {
                    actionViewGroup?.also {
                        Logger2.d(
                            TAG,
                            "dispatchTouchEvent -> ev.x = ${ev.x} , ${it.left} , ${it.right}"
                        )
                        // Only x is checked, so a touch anywhere in the column the view spans
                        // reaches it. The action container is tried before the navigation button.
                        if (ev.x >= it.left && ev.x <= it.right) {
                            return super.dispatchTouchEvent(ev)
                        }
                    }
                }
                if (navBtnView != null) {
                    navBtnView?.also {
                        Logger2.d(
                            TAG,
                            "dispatchTouchEvent -> ev.x = ${ev.x} , ${it.left} , ${it.right}"
                        )
                        if (ev.x >= it.left && ev.x <= it.right) {
                            return super.dispatchTouchEvent(ev)
                        }
                    }
                }
                // Returning false leaves the event unhandled by this toolbar.
                false
            }
        }
    }

    companion object {
        private const val TAG = "PartTouchHwToolbar"
    }
}
