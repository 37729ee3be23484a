package com.dorbebex.pictorial.repository

import com.dorbebex.pictorial.datamanager.db.entities.PictorialDownloadInfo
import com.dorbebex.pictorial.datamanager.network.entities.GameAdInfo
import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupPO
import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupStatePO
import com.dorbebex.pictorial.datamanager.network.entities.OperationListDto
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.toGameInfoPO
import com.dorbebex.pictorial.datamanager.network.entities.toOperationPicturePO
import com.dorbebex.pictorial.datamanager.network.entities.toVo
import com.dorbebex.pictorial.entities.PictorialGroupTag
import com.dorbebex.pictorial.network.logic.model.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.AppHolder
import unnamed.CleanupPushedOperationsCoroutine
import unnamed.ComplementGameInfoCoroutine
import unnamed.DeviceTypeUtil
import unnamed.OperationResult
import unnamed.LogUtil
import unnamed.OperationListLoader
import unnamed.PictorialDownloader
import unnamed.PictorialGroupData
import unnamed.PictorialPictureData
import unnamed.consumeByLockscreen
import unnamed.getOperationGameAdInfoList
import unnamed.setTimeoutValidateOperations

/**
 * The operation pictorials: the groups the content server places on the slide pits and on the lock
 * screen (fetched or pushed, kept by [OperationStorageRepository]), less those consumed, recycled,
 * expired or not yet started, as the screens' [PictorialGroupData]. The lists are recomputed on
 * every change of the stored record, of the minors mode, and when a group starts or ends.
 */
class OperationRepository {

    companion object {
        private const val TAG = "OperationRepository"
        private val holder = lazy(OperationRepositoryFactory)

        @get:JvmName("instanceValue")
        val instance: OperationRepository
            get() = holder.value

        fun getInstance(): OperationRepository = holder.value
    }

    val operationStorage: OperationStorageRepository = OperationStorageRepository.getInstance()

    /** Held while the next start or end of a shown group is looked for and its timer armed. */
    val slideMutex = Mutex()

    /** Toggled (not set) on each minors-mode change and each timeout, so that the lists recompute. */
    val minorsModeState = MutableStateFlow(false)

    /** The start or end time the armed timer waits for; Long.MAX_VALUE when none is armed. */
    var nextTimeoutMillis = Long.MAX_VALUE
    private var timeoutJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private val minorsObserver = DeviceTypeUtil.SubscribeListener {
        LogUtil.d(TAG, "on minors changed: $it")
        minorsModeState.value = !minorsModeState.value
    }

    /**
     * A list recomputed on each change of [first], [second], the [consumed] and recycled states and
     * the minors toggle; empty in minors mode.
     */
    private fun <A, B, R> shownFlow(
        first: Flow<A>,
        second: Flow<B>,
        consumed: Flow<List<OperationGroupStatePO>>,
        build: (A, B, Map<String, OperationGroupStatePO>, Long) -> List<R>,
    ): StateFlow<List<R>> = combine(first, second, consumed, operationStorage.recycled, minorsModeState) { a, b, c, r, _ ->
        if (DeviceTypeUtil.isMinors()) emptyList() else build(a, b, statesOf(c, r), System.currentTimeMillis())
    }.stateIn(scope, SharingStarted.Eagerly, emptyList())

    /** The slide pits in pit order, each with its groups, pushed ones first. */
    private val slideOperations: StateFlow<List<List<PictorialGroupData>>> = shownFlow(
        operationStorage.slideOperations, operationStorage.slidePushedOperations, operationStorage.consumedBySlide,
    ) { slide, pushed, states, now ->
        val pits = (pushed + slide).flatten().groupBy { it.pitNum }.toSortedMap().values
        scheduleTimeoutRefresh(pits.flatten())
        pits.map { pit -> pit.filter(UnseenGroupFilter(states)).filter { isLive(it, now) }.filter(GamePackageFilter(this)) }
            .filter { it.isNotEmpty() }.map { pit -> pit.map(OperationGroupMapper(this, now)) }
            .sortedWith(PitOrderComparator<Any>())
    }

    /** The lock screen's operations, newest first. */
    val lockscreenOperations: StateFlow<List<PictorialGroupData>> = shownFlow(
        operationStorage.lockscreenOperations, operationStorage.lockscreenPushedOperations,
        operationStorage.consumedByLockscreen,
    ) { lockscreen, pushed, states, now ->
        val groups = (pushed + lockscreen).distinctBy { it.groupId }
        scheduleTimeoutRefresh(groups)
        groups.filter(UnseenGroupFilterSecond(states)).filter { isLive(it, now) }
            .sortedWith(OpTimeDescComparator<Any>()).map(OperationGroupMapperCopy(this, now))
    }

    /** The lock screen's topic operations that the first slide pit shows until the slide consumes them. */
    val lockscreenTopicOnSlidePit1: StateFlow<List<PictorialGroupData>> = shownFlow(
        operationStorage.lockscreenOperations, operationStorage.lockscreenPushedOperations,
        operationStorage.consumedBySlide,
    ) { lockscreen, pushed, states, now ->
        (pushed + lockscreen).distinctBy { it.groupId }.filter(TopicGroupPredicate)
            .filter(UnseenGroupFilterThird(states)).filter { isLive(it, now) }
            .sortedWith(OpTimeDescComparator<Any>()).map(OperationGroupMapperThird(this, now))
    }

    init {
        DeviceTypeUtil.subscribe(minorsObserver)
        // a change of the first pit's operation renews the first pictorial (not each recompute: the
        // renewal's own refresh recomputes the lists, with a new timestamp)
        scope.launch { slideOperations.distinctUntilChangedBy { it.firstOrNull()?.firstOrNull()?.id }.collect(PitStateCollector) }
    }

    fun getSlideOperations(): StateFlow<List<List<PictorialGroupData>>> = slideOperations

    /** The operation on the first slide pit, if the first shown pit is pit 1. */
    val firstPitOperationData: PictorialGroupData?
        get() = slideOperations.value.firstOrNull()?.firstOrNull()?.takeIf { it.position == 1 }

    private fun statesOf(consumed: List<OperationGroupStatePO>, recycled: List<OperationGroupStatePO>) =
        (consumed + recycled).associateBy { it.groupId }

    private fun isLive(group: OperationGroupPO, now: Long): Boolean =
        group.startTime <= now && !operationStorage.isExpired(group, now)

    /**
     * The stored group as the screens show it; on a foldable the picture's secondary file (the
     * inner screen's) is taken where the group has one.
     */
    fun isOperationActive(group: OperationGroupPO, timestamp: Long, isFoldableSupport: Boolean): PictorialGroupData {
        val pictures = group.imageList.sortedBy { it.orderNum }.map {
            val secondary = it.secondaryLocalPath?.takeIf { path -> isFoldableSupport && path.isNotEmpty() }
            PictorialPictureData(
                it.imageId, it.description, (if (secondary != null) it.secondaryUrl else it.pictures) ?: "",
                secondary ?: it.localPath, it.previewFile, secondary ?: it.localPath, 0, null, null, null,
            )
        }
        return PictorialGroupData(
            id = group.groupId, title = group.title ?: "", subtitle = null, description = group.anchor,
            channelName = group.mediaNameCn, media = group.mediaNameCn, coverUrl = group.mediaIconUrl,
            linkUrl = group.contentUrl, shareUrl = null, jumpUrl = group.contentUrl, channelId = group.channelId,
            subChannel = group.subChannelId, source = group.supplier, publishTime = group.opTimeStr, sortOrder = 0,
            collectionNum = group.collectionNum, author = group.mediaNameCn, authorIcon = group.mediaIconUrl,
            summary = null, pictures = pictures, position = group.pitNum, viewType = group.slotType ?: 0,
            timestamp = timestamp,
            groupTag = PictorialGroupTag(group.contentTags, group.operationTags, group.sensitiveTags),
            gameInfo = group.gameInfo?.toVo(), ext1 = null, ext2 = null, ext3 = null,
            startTime = group.startTime, endTime = group.endTime, linkText = null,
        )
    }

    /**
     * Arms a timer for the next start or end among [groups] when it comes before the one already
     * armed; when it fires the lists recompute and the next one is armed.
     */
    fun scheduleTimeoutRefresh(groups: List<OperationGroupPO>) {
        val now = System.currentTimeMillis()
        val next = groups.flatMap { listOf(it.startTime, it.endTime + 1) }.filter { it > now }.minOrNull()
        if (next == null || next > nextTimeoutMillis) {
            LogUtil.d(TAG, "No need to set timeout. ")
            return
        }
        nextTimeoutMillis = next
        timeoutJob?.cancel()
        timeoutJob = scope.launch { setTimeoutValidateOperations(next - now, this@OperationRepository, groups) }
        LogUtil.d(TAG, "Timeout of ${next - now} ms launched. ")
    }

    fun onPictorialConsumedBySlide(group: PictorialGroupData, image: PictorialPictureData, pitNum: Int, consumeType: Int) {
        LogUtil.d(TAG, "Operation {group: ${group.id}, image: ${image.id}} consumed by slide. ")
        scope.launch(Dispatchers.IO) { ConsumeBySlide(this@OperationRepository, group, image, pitNum, consumeType).consume() }
    }

    fun onPictorialConsumedByLockscreen(group: PictorialGroupData, pictures: List<PictorialPictureData>) {
        val image = pictures.firstOrNull() ?: return
        LogUtil.d(TAG, "Operation {group: ${group.id}, image: ${image.id}} consumed by lockscreen. ")
        scope.launch(Dispatchers.IO) { consumeByLockscreen(group, image) }
    }

    /** Recycles every stored group that holds the picture [imageId]. */
    suspend fun recycle(imageId: String) {
        allGroups().filter { group -> group.imageList.any { it.imageId == imageId } }.forEach { recycleGroup(it.groupId) }
    }

    /**
     * Recycles the topic groups ("TOPIC_<topic>_<issue>[_<version>]") of issue [issueId] up to
     * [version], the rule by which PictorialTopicManager counts an issue as recycled.
     */
    suspend fun recycleTopicOperations(issueId: Int, version: Int) {
        allGroups().filter(TopicGroupPredicate).filter {
            val parts = it.groupId.removePrefix("TOPIC_").split("_")
            parts.getOrNull(1)?.toIntOrNull() == issueId &&
                (parts.getOrNull(2)?.toIntOrNull()?.let { groupVersion -> groupVersion <= version } ?: true)
        }.forEach { recycleGroup(it.groupId) }
    }

    private suspend fun allGroups(): List<OperationGroupPO> {
        val po = operationStorage.get()
        return po.operationsSlide.flatten() + po.operationsSlidePushed.flatten() +
            po.operationsLockscreen + po.operationsLockscreenPushed
    }

    private suspend fun recycleGroup(groupId: String) {
        LogUtil.d(TAG, "To recycle $groupId. ")
        operationStorage.mutex.withLock { OperationStorageRepositoryStoreRecycledClosure2(operationStorage, groupId)() }
    }

    /** Adds pushed slide operations, one list per pit in pit order. */
    suspend fun appendPushedSlideOperations(groups: List<List<PictorialGroupDto>>) {
        val operations = withContext(Dispatchers.IO) {
            groups.map { pit -> pit.mapNotNull { it.toOperationGroupPO() } }.filter { it.isNotEmpty() }
        }
        operationStorage.mutex.withLock {
            OperationStorageRepositoryAppendPushedSlideOperationListClosure2(operationStorage, operations)()
        }
    }

    /**
     * Fetches the operation lists from the content server and stores them; 1 when stored, 2 when
     * the fetch failed, 3 in minors mode (no operations are shown then).
     */
    suspend fun silentUpdateOperations(isFromClient: Boolean): OperationResult {
        LogUtil.d(TAG, "silentUpdateOperations, from client: $isFromClient")
        if (DeviceTypeUtil.isMinors()) return OperationResult(3)
        val dto = when (val result = OperationListLoader.getOperationList()) {
            is ApiResult.Success<*> -> result.commonResponse.data
            is ApiResult.DataSuccess<*> -> result.commonResponse.data
            else -> null
        } as? OperationListDto ?: return OperationResult(2)
        val (slide, lockscreen) = withContext(Dispatchers.IO) {
            dto.swipeOperationList.orEmpty().map { pit -> pit.mapNotNull { it.toOperationGroupPO() } }
                .filter { it.isNotEmpty() } to dto.brightOperationList.orEmpty().mapNotNull { it.toOperationGroupPO() }
        }
        operationStorage.storeOperationList(slide, lockscreen)
        // The slide's games (a package named, no game info yet) get their info from the server.
        val games = slide.flatten().filter { !it.gamePackageName.isNullOrBlank() && it.gameInfo == null }
        if (games.isNotEmpty()) {
            val infos = (getOperationGameAdInfoList(games).commonResponse?.data as? List<*>).orEmpty().filterIsInstance<GameAdInfo>()
            val filled = games.mapNotNull { op -> infos.firstOrNull { it.groupId == op.groupId }?.let { op.copy(gameInfo = it.gameInfo.toGameInfoPO()) } }
            operationStorage.mutex.withLock { ComplementGameInfoCoroutine(operationStorage, filled)() }
        }
        return OperationResult(1)
    }

    /** Run while the lock screen shows: its operations are fetched anew. */
    suspend fun updateLockscreenOperations() {
        silentUpdateOperations(false)
    }

    /** Drops pushed operations over the local cache limit, then recomputes the lists. */
    suspend fun refresh() {
        CleanupPushedOperationsCoroutine(this).cleanup()
        minorsModeState.value = !minorsModeState.value
    }

    /** After brights were inserted: the lists are recomputed against them. */
    fun trySyncDupList() {
        scope.launch(Dispatchers.IO) { refresh() }
    }

    /** After pictorials were inserted: the lists are recomputed against them. */
    fun trySyncPictorialDupList() {
        scope.launch(Dispatchers.IO) { refresh() }
    }

    /**
     * The group as stored, its pictures downloaded (hash-checked) by PictorialDownloader; null when
     * a picture failed, as a group is only stored with all its pictures.
     */
    private fun PictorialGroupDto.toOperationGroupPO(): OperationGroupPO? {
        val images = imageList.orEmpty().map {
            val info = PictorialDownloadInfo(it.imageId, it.pictures ?: "", it.imageId, it.hashAlgorithm, it.hash, false, 0)
            val path = PictorialDownloader.downloadSinglePic(AppHolder.getContext(), info) ?: run {
                LogUtil.w(TAG, "Download of ${it.imageId} failed, group $groupId not stored. ")
                return null
            }
            it.toOperationPicturePO(path, null, null, null, null)
        }
        return OperationGroupPO(
            groupId, totalNum, algoTraceId, algoId, developerId, supplier, mediaId, mediaNameCn, mediaNameEn,
            mediaIconUrl, pipeline, channelId, channelType, subChannelId, subChannelType, title, contentUrl, anchor,
            extension, collectionFlag, collectionNum, disableSave, opTime, opTimeStr, endTime, endTimeStr, startTime,
            startTimeStr, images, pitNum, createTime, contentTags, operationTags, sensitiveTags, slotType,
            gamePackageName, gameInfo?.toGameInfoPO(), collectionId, collectionName, collectionDescription,
            collectionViewCount, collectionContentCount, collectionPreviewUrl,
        )
    }
}
