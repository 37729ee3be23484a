/*
 * While the fragment's view is at least CREATED, shows a toast for each value emitted by the view
 * model's dataChanged flow.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun initObserver(fragment: MagicImageFragment) {
    fragment.run {
        viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.CREATED) {
            viewModel.dataChanged.collect(ToastCollector(fragment))
        }
    }
}
