package unnamed

import android.app.Activity
import android.view.View

/**
 * Click listener that does what its id says for its target: 14 is the welcome toolbar's back
 * button, 4 a toolbar's back button or a click handed on to the target's function.
 */
class ClickAction(private val id: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            4 -> if (target is Activity) {
                target.onBackPressed()
            } else {
                @Suppress("UNCHECKED_CAST")
                (target as (View) -> Unit).invoke(v)
            }

            14 -> (target as Activity).onBackPressed()
        }
    }
}
