package unnamed

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Finds a view by id below a root, for the hand-written bindings; hands on to the view binding
 * library's lookup.
 */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? =
        ViewBindings.findChildViewById<View>(rootView, id)
}
