/*
 * Keeps the fragment's empty view and image list in step with the view model's image list while
 * the view lifecycle is at least CREATED. run starts the collection, and ImageListRefresher
 * handles each emission, using the fragment's selectedCount to remember the previous list size.
 */
package unnamed

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.FlowCollector

class MagicImageInitObserver(private val fragment: MagicImageFragment) {

    suspend fun run() {
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        // repeatOnLifecycle suspends run and collects only while the view lifecycle is CREATED or
        // later.
        lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            fragment.viewModel.images.collect(ImageListRefresher(fragment))
        }
    }

    class ImageListRefresher(private val fragment: MagicImageFragment) : FlowCollector<List<ImageInfo>?> {

        override suspend fun emit(value: List<ImageInfo>?) {
            LogUtil.d("MagicImageFragment", "refreshImageUi: $value")
            // Null emissions are skipped, leaving selectedCount and the views unchanged.
            value ?: return

            // Fires only when a non-empty list becomes empty, e.g. 3 to 0; an empty list after an
            // empty one does not fire it, so this must run before selectedCount is overwritten.
            if (fragment.selectedCount > 0 && value.isEmpty()) {
                fragment.configViewModel.value.notifyCustomAllRemovedAction()
            }
            fragment.selectedCount = value.size

            if (value.isEmpty()) {
                // binding!! throws if the binding has been cleared.
                fragment.binding!!.emptyView.visibility = View.VISIBLE
                fragment.binding!!.imageList.visibility = View.GONE
            } else {
                fragment.binding!!.emptyView.visibility = View.GONE
                fragment.binding!!.imageList.visibility = View.VISIBLE
            }
            fragment.refreshUiByConfigChanged(value)
        }

    }


}
