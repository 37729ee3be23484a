package unnamed

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * Click listener that does what its id says for its target: 2 hands the click to the target's
 * function, 8 closes the target dialog (the permission dialog's confirm button).
 */
class ClickAction2(private val id: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            2 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (View) -> Unit).invoke(v)
            }

            8 -> (target as DialogFragment).dismiss()
        }
    }
}
