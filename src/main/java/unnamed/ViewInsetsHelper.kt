package unnamed

import android.view.View
import android.view.WindowInsets

/** Hands a view's bottom navigation-bar inset to [block] whenever the window insets change. */
object ViewInsetsHelper {
    @JvmStatic
    fun doOnNavigationBarInsets(view: View, block: (Int) -> Unit) {
        view.setOnApplyWindowInsetsListener { v, insets ->
            block(insets.getInsets(WindowInsets.Type.navigationBars()).bottom)
            v.onApplyWindowInsets(insets)
        }
        view.requestApplyInsets()
    }

    @JvmStatic
    fun observeNavInsets(view: View, block: (Int) -> Unit) = doOnNavigationBarInsets(view, block)
}
