/*
 * Accepts every topic id except -1 and -2.
 */
package com.dorbebex.pictorial.main.ui.widget

internal object TopicIdValidator : (Int) -> Boolean {

    override fun invoke(id: Int): Boolean {
        return id != -1 && id != -2
    }
}
