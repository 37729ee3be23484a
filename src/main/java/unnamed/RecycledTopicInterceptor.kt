/*
 * When init info arrives, passes its recycled topic issues to PictorialTopicManager right away. A
 * new IO coroutine then asks OperationRepository to recycle operations for each issue. A null list
 * stops after logging, and entries missing an id or a version are skipped.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.datamanager.network.entities.InitInfo
import com.dorbebex.pictorial.repository.OperationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecycledTopicInterceptor : InitInfoListener {

	override fun onInitInfoUpdated(initInfo: InitInfo) {
		val recycledIssues = initInfo.recycledTopicIssues
		ContextUtil.log(StringBuilder("recycledTopicIssues size: "), recycledIssues?.size ?: 0, "RecycledTopicInterceptor")
		if (recycledIssues == null) {
			return
		}
		PictorialTopicManager.recycleTopicIssues(recycledIssues)
		CoroutineScope(Dispatchers.IO).launch {
			recycledIssues.forEach {
				// The second value is the issue's version, passed on as issueId.
				val (topicId, issueId) = it.topicIssueId to it.topicIssueVersion
				if (topicId != null && issueId != null) {
					Logger2.d("RecycledTopicInterceptor", "To recycle $topicId, $issueId")
					OperationRepository.instance.recycleTopicOperations(topicId, issueId)
				}
			}
		}
	}
}
