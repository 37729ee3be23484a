/*
 * Forwards each ad-config value from the flow to the child collection view while the owner is at
 * least CREATED; repeatOnLifecycle suspends until the owner is destroyed.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class TopicObserverCoroutine5(
    private val owner: LifecycleOwner,
    private val flow: Flow<Pair<Int,Int?>?>,
    private val viewHelper: PictorialDetailViewHelper,
) {
    suspend fun invokeSuspend() {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect { value ->
                Logger2.d("PictorialDetailViewHelper", "viewModel.adConfigFlow: $value")

                // A value is dropped when no child collection view exists.
                viewHelper.childCollectionView?.onAdConfigChanged(value)
            }
        }
    }
}
