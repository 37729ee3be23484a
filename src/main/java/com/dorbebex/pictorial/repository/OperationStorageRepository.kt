/*
 * Keeps the persisted operation store in step with a set of read-only StateFlows, one per list in
 * OperationStoragePO. The constructor starts a coroutine on Dispatchers.IO that runs queued write
 * tasks one at a time. It then blocks to load the stored object, writing an empty one first if
 * none exists, and seeds every flow from it. Writers read the stored object, build an updated
 * copy, save it with putObj and then set the matching flow. They go through the channel, through
 * the mutex, or are called directly.
 */
package com.dorbebex.pictorial.repository

import com.dorbebex.pictorial.datamanager.db.JsonFileStorage
import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupPO
import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupStatePO
import com.dorbebex.pictorial.datamanager.network.entities.OperationStoragePO
import unnamed.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class OperationStorageRepository {
    internal val storage = JsonFileStorage(STORAGE_NAME, true)

    /**
     * Each internal MutableStateFlow is written only by this class and its closure classes, while
     * the public asStateFlow view is read-only.
     */
    internal val slideOperationsState = MutableStateFlow<List<List<OperationGroupPO>>>(emptyList())
    val slideOperations = slideOperationsState.asStateFlow()

    internal val slidePushedOperationsState = MutableStateFlow<List<List<OperationGroupPO>>>(emptyList())
    val slidePushedOperations = slidePushedOperationsState.asStateFlow()

    internal val lockscreenOperationsState = MutableStateFlow<List<OperationGroupPO>>(emptyList())
    val lockscreenOperations = lockscreenOperationsState.asStateFlow()

    internal val lockscreenPushedOperationsState = MutableStateFlow<List<OperationGroupPO>>(emptyList())
    val lockscreenPushedOperations = lockscreenPushedOperationsState.asStateFlow()

    internal val consumedBySlideState = MutableStateFlow<List<OperationGroupStatePO>>(emptyList())
    val consumedBySlide = consumedBySlideState.asStateFlow()

    internal val consumedByLockscreenState = MutableStateFlow<List<OperationGroupStatePO>>(emptyList())
    val consumedByLockscreen = consumedByLockscreenState.asStateFlow()

    internal val recycledState = MutableStateFlow<List<OperationGroupStatePO>>(emptyList())
    val recycled = recycledState.asStateFlow()

    /** Held by the callers that write a consumed or recycled state (ConsumeBySlide, consumeByLockscreen). */
    val mutex = Mutex()

    /** 串行执行写入任务的队列 **/
    private val channel = Channel<suspend () -> Unit>()

    init {
        // The consumer is launched before the blocking load so that later sends have a receiver.
        // Tasks run strictly in arrival order, and each finishes before the next starts.
        CoroutineScope(Dispatchers.IO).launch {
            channel.consumeEach { it() }
        }
        // runBlocking holds the constructing thread until the store is loaded, so the flows are
        // seeded before the instance is handed out.
        runBlocking {
            val po = storage.getObj<OperationStoragePO>()
            if (po == null) {
                // A missing store is replaced by a default OperationStoragePO, so the read below
                // normally finds an object.
                clear()
            }
            storage.getObj<OperationStoragePO>()?.let { po ->
                slideOperationsState.value = po.operationsSlide
                slidePushedOperationsState.value = po.operationsSlidePushed
                lockscreenOperationsState.value = po.operationsLockscreen
                lockscreenPushedOperationsState.value = po.operationsLockscreenPushed
                consumedBySlideState.value = po.operationsConsumedBySlide
                consumedByLockscreenState.value = po.operationsConsumedByLockscreen
                recycledState.value = po.operationsRecycled
            }
        }
    }

    internal fun isExpired(group: OperationGroupPO, now: Long): Boolean {
        // The comparison is strict: with endTime 1000, now 1000 is not expired, but now 1001 is.
        return group.endTime < now
    }

    /**
     * The extension compiles to the same JVM signature as isExpired(group, now), so it needs a
     * distinct JVM name.
     */
    @JvmName("isGroupExpired")
    internal fun OperationGroupPO.isExpired(now: Long): Boolean = isExpired(this, now)

    /** 用传入的运营组补全已存储滑动运营内容中缺失的gameInfo **/
    internal suspend fun complementGameInfoInner(operations: List<OperationGroupPO>) {
        LogUtil.d(TAG, "complementGameInfoInner started.")

        val withGameInfo = operations.filter { it.gameInfo != null }
        // If two groups share a groupId, put keeps the later one.
        val byId = mutableMapOf<String, OperationGroupPO>().apply {
            withGameInfo.forEach { group ->
                put(group.groupId, group)
            }
        }

        // When no incoming group carries gameInfo, storage is neither read nor written.
        if (byId.isEmpty()) return

        val po = storage.getObj<OperationStoragePO>() ?: return

        fun fillGameInfo(groups: List<List<OperationGroupPO>>): List<List<OperationGroupPO>> {
            return groups.map { group ->
                group.map { op ->
                    if (byId.containsKey(op.groupId) && op.gameInfo == null) {
                        op.copy(gameInfo = byId[op.groupId]?.gameInfo)
                    } else {
                        op
                    }
                }
            }
        }

        val updatedSlide = fillGameInfo(po.operationsSlide)
        val updatedPushed = fillGameInfo(po.operationsSlidePushed)

        val updated = po.copy(operationsSlide = updatedSlide, operationsSlidePushed = updatedPushed)
        // Lockscreen lists are carried over unchanged, and the flows are updated only after the
        // write.
        storage.putObj(updated)

        slideOperationsState.value = updatedSlide
        slidePushedOperationsState.value = updatedPushed
    }

    companion object {
        /**
         * lazy uses its default synchronized mode, so the constructor, with its blocking load,
         * runs once on the first getInstance call.
         */
        val lazyHolder = lazy(Factory)

        fun getInstance(): OperationStorageRepository = lazyHolder.value
        private const val STORAGE_NAME = "operation_pictorial.json"
        private const val TAG = "OperationStorageRepository"
    }

    suspend fun get(): OperationStoragePO {
        val po = storage.getObj<OperationStoragePO>()
        // The is check also rules out null.
        if (po is OperationStoragePO) {
            return po
        }
        LogUtil.e(TAG, "Got null OperationStoragePO. ")
        clear()
        // The !! throws NullPointerException if storage still returns null after clear.
        return storage.getObj<OperationStoragePO>()!!
    }

    private suspend fun clear() {
        val emptyPO = OperationStoragePO()
        storage.putObj(emptyPO)
    }

    suspend fun storeOperationList(
        slideItems: List<List<OperationGroupPO>>, lockscreen: List<OperationGroupPO>
    ) {
        // With the default rendezvous channel, send resumes once the consumer takes the task, so
        // the caller may return before the write has finished.
        channel.send(OperationStorageRepositoryStoreOperationListClosure2(this, slideItems, lockscreen))
    }

    /** Trims the pushed slide operations to the local cache limit (expired first, then oldest). */
    suspend fun cleanupOperationsSlidePushed() =
        mutex.withLock { OperationStorageRepositoryCleanupOperationsSlidePushedClosure2(this)() }

    /** Trims the pushed lockscreen operations to the local cache limit (expired first, then oldest). */
    suspend fun cleanupOperationsLockscreenPushed() =
        mutex.withLock { OperationStorageRepositoryCleanupOperationsLockscreenPushedClosure2(this)() }
}
