/*
 * Collects topicFlow whenever the lifecycle owner is at least CREATED and appends each non-empty
 * list to the helper's child collection view.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo

class TopicObserverCoroutine2(
    private val lifecycleOwner: LifecycleOwner,
    private val topicFlow: Flow2,
    private val helper: PictorialDetailViewHelper,
) {

    suspend fun run() {

        // repeatOnLifecycle suspends until the owner is destroyed, so run does not return before
        // then.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {

            topicFlow.collect { topicGroupList ->

                val list = topicGroupList as MutableList<PictureItemInfo>?

                LogUtils2.l(
                    builder = StringBuilder("topicIssueList addData size:"),
                    info = list?.size,
                    tag = "PictorialDetailViewHelper"
                )

                // Null or empty lists are skipped, as is a null childCollectionView.
                if (!list.isNullOrEmpty()) {

                    helper.childCollectionView?.addData(list)
                }
            }
        }
    }
}
