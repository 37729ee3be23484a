/*
 * Lazily yields every descendant view depth-first, each child before its own subtree, excluding
 * the root.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

fun ViewGroup.descendants(): Sequence<View> {
    return sequence {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            yield(child)
            if (child is ViewGroup) {
                yieldAll(child.descendants())
            }
        }
    }
}
