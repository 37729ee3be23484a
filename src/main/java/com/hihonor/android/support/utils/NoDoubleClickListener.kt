/*
 * A click listener that passes a click on to onNoDoubleClick only when NoDoubleClickUtil does not
 * flag it as a repeat, between instrumentation enter and exit calls.
 */
package com.hihonor.android.support.utils

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * 防抖动监听器
 */
@NBSInstrumented
abstract class NoDoubleClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (!NoDoubleClickUtil.isDoubleClick(v)) {
            onNoDoubleClick(v)
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    abstract fun onNoDoubleClick(v: View?)
}
