/*
 * Preloads cached topic data into PictorialTopicManager's shared state on the IO dispatcher. It
 * clears mDataLoaded, then runs the repository's topic and bright-topic cache loads one after the
 * other. Next it replaces the in-memory recycled and newly exposed issue maps with their stored
 * copies. Only after that is mDataLoaded set to true, and any cached subscription is passed to
 * updateUserSubscription.
 */
package com.dorbebex.pictorial.datamanager.db

import com.dorbebex.pictorial.datamanager.network.depository.TopicRepositoryLoadBrightTopicsFromCacheClosure2
import com.dorbebex.pictorial.datamanager.network.depository.TopicRepositoryLoadTopicsFromCacheClosure2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LogUtils2
import unnamed.Logger2

/**
 * 开始加载缓存数据
 */
class StartPreloadCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        //状态变量还原
        PictorialTopicManager.mDataLoaded.set(false)
        Logger2.d("PictorialTopicManager", "start loading data")
        // Each cache load finishes before the next step starts, because withContext suspends until
        // its block returns.
        withContext(Dispatchers.IO) {
            withContext(
                Dispatchers.IO,
                TopicRepositoryLoadTopicsFromCacheClosure2(PictorialTopicManager.mRepository)
            )
            withContext(
                Dispatchers.IO,
                TopicRepositoryLoadBrightTopicsFromCacheClosure2(PictorialTopicManager.mRepository)
            )
            //回收话题批量缓存
            run {
                // Clearing first means the map ends up holding only the stored entries, or stays
                // empty when nothing is stored.
                PictorialTopicManager.recycledTopicIssues.clear()
                val recycledSet = PictorialTopicManager.topicRecycledTopicIssue.getObj<Map<Int, Int>>()

                if (recycledSet != null) {
                    Logger2.d("PictorialTopicManager", "recycled topic issues size: ${recycledSet.size}")
                    PictorialTopicManager.recycledTopicIssues.putAll(recycledSet)
                } else {
                    Logger2.d("PictorialTopicManager", "no topic issues recycled")
                }
            }
            //新增话题暴光批量缓存
            run {
                // This repeats the replace-from-storage step above, for issues already exposed as
                // new.
                PictorialTopicManager.newTopicIssues.clear()
                val newTopicSet = PictorialTopicManager.topicNewState.getObj<Map<Int, String>>()

                if (newTopicSet != null) {
                    Logger2.d("PictorialTopicManager", "exposed new topic issues size: ${newTopicSet.size}")
                    PictorialTopicManager.newTopicIssues.putAll(newTopicSet)
                } else {
                    Logger2.d("PictorialTopicManager", "no topic issues exposed")
                }
            }

            // The flag is set only after both maps are refilled, and the subscription update below
            // runs after it is set.
            PictorialTopicManager.mDataLoaded.set(true)  //第一波数据已经加载完成
            Logger2.d("PictorialTopicManager", "Data loaded. ")

            PictorialTopicManager.mRepository.getSubscription()?.let { subscription ->
                LogUtils2.appendSizeAndLog(
                    subscription,
                    StringBuilder("preload user subscription size: "),
                    "PictorialTopicManager"
                )
                // This is skipped when the repository has no cached subscription.
                PictorialTopicManager.updateUserSubscription(subscription)
            }
        }
    }
}
