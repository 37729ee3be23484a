/*
 * While the owner is at least CREATED, collects topic updates and binds each one to the child
 * collection view when it exists. Collection is cancelled and the call returns once the owner is
 * destroyed.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * 观察topic数据变化
 */
internal suspend fun topicObserverCoroutine6(owner: LifecycleOwner, flow: Flow<PictorialGroupData>, viewHelper: PictorialDetailViewHelper) {
    owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        flow.collect { topic ->
            LogUtil.debug("PictorialDetailViewHelper", "viewModel.game10DataFlow: $topic")
            viewHelper.childCollectionView?.run {
                bind(viewHelper.lifecycleOwner, topic)
            }
        }
    }
}
