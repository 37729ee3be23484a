package unnamed

import android.view.View
import androidx.viewbinding.ViewBindings

/** A child view looked up by id under a root view, as generated view bindings do (androidx ViewBindings). */
object ViewBindingUtils {
    @JvmStatic
    fun findChildViewById(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    fun findViewByIdRecursive(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
}
