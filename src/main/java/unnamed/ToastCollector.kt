/*
 * Shows the lock-picture-added toast for every emitted value, whether true or false;
 * requireContext throws if the fragment is not attached.
 */
package unnamed

import com.hihonor.magazine.R
import kotlinx.coroutines.flow.FlowCollector

class ToastCollector(private val fragment: MagicImageFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Logger2.d("MagicImageFragment", "dataChanged, show toast")
        val text: String = fragment.requireContext().getString(R.string.hn_pictorial_lock_picture_add_success)
        ToastUtil.createToast(text, null).show()
    }
}
