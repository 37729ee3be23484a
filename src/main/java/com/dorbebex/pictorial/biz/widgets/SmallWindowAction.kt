package com.dorbebex.pictorial.biz.widgets

import com.dorbebex.pictorial.biz.widgets.FloatingWindow.Companion.WindowMode.SMALL_WINDOW

/**
 * Switches the floating window to small-window mode.
 */
internal class SmallWindowAction(private val floatingWindow: FloatingWindow) : () -> Unit {

    /**
     * Used as the launch callback when the floating game window is tapped.
     */
    override fun invoke() {
        floatingWindow.switchMode(SMALL_WINDOW)
    }
}
