/*
 * Removes one issue from the on-slide topic cache while holding the repository mutex. It finds the
 * topic and the issue by id, rebuilds the list without that issue, and writes it back only when
 * both were found.
 */
package com.dorbebex.pictorial.datamanager.network.depository

import com.dorbebex.pictorial.network.logic.model.TopicDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import unnamed.TopicRepository

/**
 * Removes one issue from the cached slide topics; a topic left without issues is removed too.
 */
class TopicRepositoryRemoveLockscreenTopicOnSlidePit1Closure(
    private val repository: TopicRepository,
    private val topicId: Int,
    private val issueId: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repository.getMutex().withLock {
            val cacheList = repository.brightTopicOnSlideStorage.getObj<List<TopicDto>>() ?: emptyList()

            var targetTopicPos = -1
            var targetIssuePos = -1

            // The scan never stops early, so if ids repeat, the last match is used.
            cacheList.forEachIndexed { index, topic ->
                if (topic.id == topicId) {
                    targetTopicPos = index
                }
            }

            if (targetTopicPos != -1) {
                cacheList[targetTopicPos].issues.forEachIndexed { index, issue ->
                    if (issue.id == issueId) {
                        targetIssuePos = index
                    }
                }
            }

            if (targetTopicPos != -1 && targetIssuePos != -1) {
                // Both lists are copied to mutable lists before editing, and the topic is replaced
                // through copy rather than changed in place.
                val mList = cacheList.toMutableList()
                val mIssues = mList[targetTopicPos].issues.toMutableList()
                mIssues.removeAt(targetIssuePos)

                if (mIssues.size == 0) {
                    //没有issue，移除这个topic
                    mList.removeAt(targetTopicPos)
                } else {
                    mList[targetTopicPos] = mList[targetTopicPos].copy(issues = mIssues)
                }

                // For example, with topic 7 holding issues [3, 5], removing 5 stores topic 7 with
                // [3], and then removing 3 drops topic 7 entirely.
                repository.brightTopicOnSlideStorage.putObj(mList)
            }
        }
    }
}
