/*
 * Stores two picture feeds, slide "pictorial" groups and lock-screen "bright" groups, in a local
 * database and keeps a copy of each in a copy-on-write list in memory, which the read paths use. A
 * page request (getPictorialInfoList, getBrightPictorialInfo) scans the memory list from the group
 * after the last shown picture; when too few groups lie ahead, it starts a server fetch. That
 * fetch downloads the images, numbers the groups with rising dataIndex values, writes them to the
 * database and merges them back into the list. Silent updates, deletion, hiding and expiry cleanup
 * change both the database and the memory lists, usually by editing a copy and then clearing and
 * refilling the shared list. Server cursors and last-shown ids are kept in the
 * "pictorial_res_manager" cache and zeroed on each new day, while pictorialInitializing and
 * brightInitializing allow one fetch of each kind at a time.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import com.dorbebex.pictorial.FileLockHolder
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.db.database.PictorialDatabase
import com.dorbebex.pictorial.datamanager.db.entities.BasePictureInfo
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupInfo
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import com.dorbebex.pictorial.datamanager.db.entities.BrightPictureInfo
import com.dorbebex.pictorial.datamanager.db.entities.FirstPictorialInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictorialDownloadInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictureInfo
import com.dorbebex.pictorial.datamanager.db.entities.toQuMinString
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictorialListRequestParams
import com.dorbebex.pictorial.datamanager.network.entities.PictorialPictureDto
import com.dorbebex.pictorial.datamanager.network.entities.fromTempToPictorialGroupDto
import com.dorbebex.pictorial.network.logic.model.ApiResult
import com.dorbebex.pictorial.network.logic.model.TopicDto
import com.dorbebex.pictorial.network.logic.model.toPictorialGroupTempDto
import com.dorbebex.pictorial.repository.OperationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.internal.toImmutableList
import java.io.File
import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.SimpleFileVisitor
import java.nio.file.attribute.BasicFileAttributes
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * One process-wide instance: every field below is shared by all callers and threads, so the memory
 * lists and flags are the common state that the read, load and delete paths coordinate through.
 */
object PictorialDbManager : PictorialDataSource {
    /**
     * In-memory copy of the cached "last_bright_image_id_key"; null means it has not been read
     * yet, and readers then load it from the cache. getBrightPictorialInfo starts its scan at the
     * group after this id, and putLastBrightImageId keeps the field and the cache in step.
     */
    @JvmField
    var lastBrightImageId: String? = null

    /**
     * In-memory copy of "last_cache_bright_image_id_key": when the bright scan runs off the end of
     * the list, it restarts at the group after this id instead of at the start.
     */
    @JvmField
    var lastCacheBrightImageId: String? = null

    /**
     * Holds the same list object that getBrightPictorialInfo returns on its normal path, so the
     * preset and locked groups added to that list afterwards also appear here.
     */
    @JvmField
    var lastBrightResult: List<BrightGroupWithPicture>? = null

    /**
     * Names from the magazine picture store: initPictorialInfo assigns a newly filled set, and
     * saveMagazine2Pictorial clears and refills it. While it is null the ?. calls in
     * saveMagazine2Pictorial do nothing.
     */
    @JvmField
    var carouselPicIds: ConcurrentHashMap.KeySetView<String, Boolean>? = null

    /**
     * dataIndex of the last group returned by getPictorialInfoList; silentUpdatePictorials numbers
     * new groups above it, and resetInitializingState sets it back to 0.
     */
    @JvmField
    var lastPictorialDataIndex: Int = 0

    /**
     * Memory copy of the stored pictorial groups, kept in dataIndex order by
     * insertOrUpdatePictorialGroupList. Being copy-on-write, every iteration works on a snapshot,
     * so readers need no lock while writers replace the contents.
     */
    val activePictorials: MutableList<PictorialGroupWithPicture> by lazy {
        CopyOnWriteArrayList<PictorialGroupWithPicture>()
    }
    /**
     * Memory copy of the stored bright groups, filled lazily by initBrightPictorialInfo and
     * renumbered and sorted by insertOrUpdateBrightGroupList.
     */
    val activeBrights: MutableList<BrightGroupWithPicture> by lazy {
        CopyOnWriteArrayList<BrightGroupWithPicture>()
    }
    /**
     * True while a pictorial server load runs: set by compareAndSet(false, true) before a load and
     * cleared by the load callback, by resetInitializingState or when insertPictorialGroup2DB gets
     * no groups.
     */
    val pictorialInitializing: AtomicBoolean by lazy { AtomicBoolean(false) }
    /**
     * True while a bright load runs; getBrightPictorialInfo sets it, and the callback it hands to
     * loadNewBrights clears it again on every path that invokes that callback.
     */
    val brightInitializing: AtomicBoolean by lazy { AtomicBoolean(false) }
    val database: PictorialDatabase by lazy {
        PictorialDatabase.getInstance()
    }

    /**
     * Runs on first use of the object. If inserting presets throws IllegalStateException, the
     * database is closed and "pictorial.db" is deleted from device-protected storage before the
     * exception is rethrown, so object initialisation fails and a later start finds no old
     * database file.
     */
    init {
        try {
            initPresetPictorials()
        } catch (e: IllegalStateException) {
            PictorialLog.i("DBManager", "init exception ${e.message}")
            database.close()
            AppContextHolder.getContext().createDeviceProtectedStorageContext().deleteDatabase("pictorial.db")
            PictorialLog.i("DBManager", "init exception ${e.message}")
            throw e
        }
    }

    /**
     * 获取所有的精选数据，从数据库或者缓存加载
     */
    override fun getAllPictorialInfo(): List<PictorialGroupWithPicture> {
        // Lock-free fast path: when the memory list already holds groups, a copy is returned
        // without touching the database.
        if (activePictorials.isNotEmpty()) {
            PictorialLog.d("DBManager", "getAllPictorialInfo, before synchronized activePictorials has data")
            return ArrayList(activePictorials)
        }
        // Second check under the lock: another thread may have filled the list while this one
        // waited, and querying again would add every group twice.
        synchronized(activePictorials) {
            if (activePictorials.isNotEmpty()) {
                PictorialLog.d("DBManager", "getAllPictorialInfo, after synchronized activePictorials has data")
                return ArrayList(activePictorials)
            }
            val pictorialList = database.pictorialGroupDao().queryAll()
            PictorialLog.d("DBManager", "getAllPictorialInfo, pictorials size -> ${pictorialList.size}")
            // Only a non-empty query result is kept in memory, so an empty table is queried again
            // on the next call.
            if (pictorialList.isNotEmpty()) {
                PictorialLog.d("DBManager", "getAllPictorialInfo Add all to activePictorials: ${pictorialList.joinToString(", ") { it.groupInfo.groupId }}")
                activePictorials.addAll(pictorialList)
                return ArrayList(activePictorials)
            }
        }
        // Reached only when the database has no groups; the shared, empty list itself is returned
        // rather than a copy.
        return activePictorials
    }

    /**
     * Returns up to `size` groups starting after the group that holds startId, and may start a
     * server load whose outcome code goes to callback. The steps run in this order: drop the
     * first-picture group from memory, refill from the database if empty, scan forward, decide on
     * a load, pad with presets on init, and finally move nextId's group to position 1.
     * getAllPictorialInfo, getNextPictorialGroupIndexById and loadNewPictorialsFromServer do the
     * lookup and loading.
     */
    override fun getPictorialInfoList(
        startId: String?,
        size: Int?,
        nextId: String?,
        isInit: Boolean,
        callback: ((Int) -> Unit)?
    ): ArrayList<PictorialGroupWithPicture> {
        val result = ArrayList<PictorialGroupWithPicture>()
        PictorialLog.d("DBManager", "getPictorialInfoList startId: $startId  size: $size  nextId: $nextId  isInit: $isInit")
        // A null size returns an empty list at once: no load is started and callback is never
        // invoked.
        if (size == null) {
            PictorialLog.d("DBManager", "getPictorialInfoList size is null return empty list")
            return result
        }
        val pictorials = activePictorials
        runCatching {
            val copyList = CopyOnWriteArrayList(pictorials)
            PictorialLog.d(
                "DBManager",
                "getPictorialInfoList before remove list size: ${copyList.size} ids: ${copyList.map { "${it.groupInfo.groupId}---${it.groupInfo.dataIndex}" }}"
            )
            // The group to drop is the one whose groupId equals nextId or, when nextId is null,
            // the stored first picture's imageId; a group id is compared with an image id, so only
            // groups whose id equals that image id are removed.
            val firstImageId = nextId ?: database.firstPictorialDao().query()?.imageId
            val matcher: (PictorialGroupWithPicture) -> Boolean = { it.groupInfo.groupId == firstImageId }
            copyList.removeIf(FunctionPredicate(matcher))
            PictorialLog.d(
                "DBManager",
                "getPictorialInfoList after remove list size: ${copyList.size} ids: ${copyList.map { "${it.groupInfo.groupId}---${it.groupInfo.dataIndex}" }}"
            )
            // The edited copy replaces the shared contents; any exception inside runCatching is
            // only logged under "OsUtil".
            pictorials.clear()
            pictorials.addAll(copyList)
        }.exceptionOrNull()?.let {
            PictorialLog.i("OsUtil", "withCopyOnWrite error: ${it.message}")
        }
        PictorialLog.d("DBManager", "initPictorialInfo")
        // Refills activePictorials from the database only if the removal above, or earlier
        // deletes, left it empty.
        getAllPictorialInfo()
        val targetList = activePictorials.toList()
        PictorialLog.d(
            "DBManager",
            "getPictorialInfoList list size: ${targetList.size} ids: ${targetList.map { "${it.groupInfo.groupId}---${it.groupInfo.dataIndex}" }}"
        )
        val tempScanList = ArrayList<PictorialGroupWithPicture>()
        // Index of the group after the one holding startId, or 0 when startId is not found
        // (indexOfFirst gives -1, plus 1). With isResetWhenOverflow false it may equal
        // targetList.size, in which case the scan below collects nothing.
        val index = getNextPictorialGroupIndexById(startId, false)
        PictorialLog.d("DBManager", "getPictorialInfoList, start index is $index")
        var endIndex: Int
        val beginIndex: Int
        if (targetList.isNotEmpty()) {
            // targetList holds the same objects as activePictorials, so clearing adData here
            // clears it on the shared groups too.
            targetList.forEach { it.groupInfo.adData = null }

            // Collects groups from index until `size` are taken or the list ends. Example: 10
            // groups, index 7, size 5 adds 7, 8, 9 and leaves endIndex 10; index 2, size 3 adds 2,
            // 3, 4 and stops with endIndex 4, the last index taken.
            endIndex = index
            while (endIndex < targetList.size) {
                synchronized(this) {
                    PictorialLog.d("DBManager", "TEMP INDEX -> $endIndex")
                    val group = targetList[endIndex]
                    if (!tempScanList.contains(group)) {
                        tempScanList.add(group)
                    }
                }
                if (tempScanList.size >= size) break
                endIndex++
            }
            beginIndex = index
        } else {
            endIndex = 0
            beginIndex = 0
        }
        // compareAndSet lets only one caller start a load; loadCallback clears the flag before
        // passing the code on, so each finished load reopens the gate.
        if (pictorialInitializing.compareAndSet(false, true)) {
            val loadNum = size
            val loadCallback: (Int) -> Unit = { code -> pictorialInitializing.set(false); callback?.invoke(code) }
            val loadList = activePictorials
            runCatching {
                val copyList = CopyOnWriteArrayList(loadList)
                val isAllowMobileData = SystemParamsManager.getInstance().isAllowLoading4g5g()
                run loadBlock@{
                    // When the system parameter forbids 4G/5G loading and the active network is
                    // available and of type 0 (ConnectivityManager.TYPE_MOBILE), no load starts
                    // and the callback receives -9.
                    if (!isAllowMobileData) {
                        val context = AppContextHolder.getContext()
                        val activeNetworkInfo =
                            (context.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                        if (activeNetworkInfo != null && (activeNetworkInfo.isAvailable && activeNetworkInfo.type == 0)) {
                            PictorialLog.e(
                                "DBManager",
                                "loadNewPictorials system param do not allow load by 4G 5G, and current network is mobile data!"
                            )
                            pictorialInitializing.set(false)
                            loadCallback(-9)
                            return@loadBlock
                        }
                    }
                    // Zeroes all stored cursors on the first call of a new calendar day, before
                    // the cursor is read.
                    resetCursorIfNewDay()
                    val manager = CacheRegistry.get("pictorial_res_manager")
                    var cursor = manager.getInt("pictorial_cursor_key", 0)
                    var needLoad = true
                    // Look-ahead from endIndex + 1: re-inserts the pictures of up to loadNum
                    // following groups. needLoad turns false only when at least loadNum + 1 groups
                    // follow endIndex. Example: 10 groups, loadNum 3, endIndex 5 inserts 6, 7, 8
                    // and skips loading; endIndex 6 inserts 7, 8, 9, reaches the end and loads.
                    if (beginIndex <= endIndex && copyList.isNotEmpty()) {
                        var currentIndex = endIndex + 1
                        var i = 0
                        while (true) {
                            if (i >= loadNum) {
                                needLoad = false
                                break
                            }
                            if (currentIndex >= copyList.size || currentIndex < 0) {
                                break
                            }
                            insertPictures(copyList[currentIndex].pictureList)
                            currentIndex++
                            if (currentIndex >= copyList.size) {
                                break
                            }
                            i++
                        }
                    }
                    PictorialLog.d("DBManager", "loadNewPictorials needLoad: $needLoad")
                    if (needLoad) {
                        // New groups are numbered after the last one in memory: a last dataIndex
                        // of 41 gives 42, a null dataIndex counts as 0 (giving 1), and an empty
                        // list starts at 0.
                        val startDataIndex = if (copyList.isEmpty()) {
                            0
                        } else {
                            (copyList[copyList.lastIndex].groupInfo.dataIndex ?: 0) + 1
                        }
                        // A negative forward cursor is set back to 0 only when CursorResetChecker
                        // allows it. A cursor of 0 or more loads forward and updates the stored
                        // cursor; otherwise the load goes backward from the reverse cursor and
                        // leaves the stored cursor unchanged.
                        if (cursor < 0 && CursorResetChecker.shouldReset()) {
                            cursor = 0
                        }
                        if (cursor >= 0) {
                            loadNewPictorialsFromServer(cursor, loadNum, startDataIndex, true, true, loadCallback)
                            return@loadBlock
                        }
                        val reverseCursor = CacheRegistry.get("pictorial_res_manager").getInt("pictorial_reverse_cursor_key", 0)
                        loadNewPictorialsFromServer(reverseCursor, loadNum, startDataIndex, false, false, loadCallback)
                        return@loadBlock
                    }
                    PictorialLog.d("DBManager", "loadNewPictorials no need load data")
                    // Enough groups already lie ahead: the flag is cleared through loadCallback
                    // and the caller gets -9.
                    loadCallback(-9)
                }
                // return@loadBlock only leaves the run block, so this write-back of the copy runs
                // on every path above, including the early returns.
                loadList.clear()
                loadList.addAll(copyList)
            }.exceptionOrNull()?.let {
                PictorialLog.i("OsUtil", "withCopyOnWrite error: ${it.message}")
            }
        } else {
            // A load is already running: the caller gets -2 at once, and the flag stays set for
            // the running load to clear.
            callback?.invoke(-2)
        }

        if (nextId != null) {
            // Stores nextId on the first-picture record, so later calls with a null nextId remove
            // that id's group from memory at the start of this method.
            database.firstPictorialDao().updateNextImageId(nextId)
        }

        val finalList = tempScanList
        // 初始化情况下，确保有第一组数据
        if (isInit && startId == null) {
            when (finalList.size) {
                1, 2 -> {
                    val dbImageList = getPresetPictorialInfo()
                    val needNum = 3 - finalList.size
                    val list = dbImageList.subList(0, if (needNum > dbImageList.size) dbImageList.size else needNum)
                    finalList.addAll(list)
                }
            }
            if (finalList.isEmpty()) {
                finalList.addAll(getPresetPictorialInfo())
            }
        }

        // 处理next有效时是第二组数据与第一组重复的情况
        if (!nextId.isNullOrEmpty()) {
            if (finalList.size > 1 &&
                finalList[1].pictureList.isNotEmpty() &&
                finalList[1].pictureList.first().imageId == nextId
            ) {
                PictorialLog.d("DBManager", "dealNextPictorialList: next image is same with first image")
            } else {
                val nextGroup = CopyOnWriteArrayList(activePictorials).firstOrNull { group ->
                    group.pictureList.any { it.imageId == nextId }
                } ?: finalList.firstOrNull { group ->
                    group.pictureList.any { it.imageId == nextId }
                }
                PictorialLog.e("DBManager", "dealNextPictorialList: tempList -> $nextGroup")
                if (nextGroup != null) {
                    finalList.removeIf { it.groupInfo.groupId == nextGroup.groupInfo.groupId }
                    if (finalList.size >= 1) {
                        finalList.add(1, nextGroup)
                    } else {
                        finalList.add(nextGroup)
                    }
                }
            }
        } else {
            PictorialLog.d("DBManager", "dealNextPictorialList params invalid")
        }

        // On init, when the start index ran past the list and nothing was collected, the last
        // stored group is returned so that the first page is not empty.
        if (isInit && index >= targetList.size && finalList.isEmpty() && targetList.isNotEmpty()) {
            finalList.add(targetList.last())
        }

        PictorialLog.i(
            "DBManager",
            "getPictorialInfoList, finally result size -> ${finalList.size} id -> ${
                finalList.map { "${it.groupInfo.groupId}---${it.groupInfo.dataIndex}---${it.groupInfo.adData?.adIndex}" }
            }"
        )
        result.addAll(finalList)
        val prePictorial = finalList.lastOrNull()
        // Remembers the last returned group's dataIndex for silentUpdatePictorials; an empty
        // result or a null dataIndex keeps the previous value.
        lastPictorialDataIndex = prePictorial?.groupInfo?.dataIndex ?: lastPictorialDataIndex
        return result
    }

    /**
     * Stored presets come first. If none are stored, groups are built in memory from
     * PresetPictorialProvider without saving them; group id and image id are both the hash of the
     * path, the same ids that initPresetPictorials writes. A null provider list gives the empty
     * query result.
     */
    override fun getPresetPictorialInfo(): List<PictorialGroupWithPicture> {
        var list: List<PictorialGroupWithPicture> = database.pictorialGroupDao().queryPreset()
        PictorialLog.d("DBManager", "getPresetPictorialInfo queryPresetPictorials -> $list")
        if (list.isEmpty()) {
            val presetGroups = PresetPictorialProvider.getPresetList()?.map { item ->
                val groupInfo = PictorialGroupInfo(
                    HashUtil.hash(item.path.toByteArray(Charsets.UTF_8)), 1, item.title, null,
                    null, null, null, null, null, null, null, null, null, null, null,
                    0, 1
                )
                val pictureInfo = PictureInfo(
                    HashUtil.hash(item.path.toByteArray(Charsets.UTF_8)),
                    HashUtil.hash(item.path.toByteArray(Charsets.UTF_8)),
                    "", item.path, 0, null, item.secondaryPath, item.description
                )
                PictorialGroupWithPicture(groupInfo, listOf(pictureInfo))
            }
            if (presetGroups != null) {
                list = presetGroups
            }
        }
        return list
    }

    /**
     * Clears the pictorial load flag, the last dataIndex, the ad slot configs and the two
     * TaskPriorityQueue timestamps, so the next page request can start a load again.
     */
    override fun resetInitializingState() {
        pictorialInitializing.set(false)
        lastPictorialDataIndex = 0
        AdSlotManager.slotConfigInfos.clear()
        TaskPriorityQueue.lastSlideTimeStamp = -1
        TaskPriorityQueue.lastVisibleTimeStamp = -1
    }

    /**
     * Writes the state row, then attaches it to the matching group in memory; a group that is not
     * in memory is only updated in the database.
     */
    override fun saveStateInfo(info: PictorialStateInfo) {
        val groupId = info.id
        database.pictorialStateDao().insertOrUpdate(info)
        updateStateInfo(groupId, info)
    }

    /**
     * 删除过期的精彩组以及精彩图
     */
    override fun deleteOverTimePictorial() {
        PictorialLog.d("DBManager", "deleteOverTimePictorial")
        val overTimePictorial = database.pictorialGroupDao().queryOverTime()
        val overTimeBrightPictorial = database.brightGroupDao().queryOverTime()

        val deletePictorialIds = overTimePictorial.map { it.groupInfo.groupId }
        PictorialLog.d("DBManager", "deleteOverTimePictorial overTimePictorial size: ${overTimePictorial.size} ids: ${deletePictorialIds}")
        overTimePictorial.forEach { info ->
            deletePictorialInfo(info.groupInfo.groupId)
        }

        val deleteBrightIds = overTimeBrightPictorial.map { it.groupInfo.groupId }
        PictorialLog.d("DBManager", "deleteOverTimePictorial overTimeBrightPictorial size: ${overTimeBrightPictorial.size} ids: ${deleteBrightIds}")
        overTimeBrightPictorial.forEach { pictorial ->
            deleteBrightInfo(pictorial.groupInfo.groupId)
        }
    }

    /**
     * 删除pictorial表中指定的id对应的group数据
     */
    fun deletePictorialInfo(id: String): Boolean {
        PictorialLog.d("DBManager", "deletePictorialInfo id: $id")
        val selectedPictorial = database.pictorialGroupDao().queryById(id)
        val effectRow = database.pictorialGroupDao().deleteById(id)
        val pictorials = activePictorials
        runCatching {
            val copyList = CopyOnWriteArrayList(pictorials)
            val matcher: (PictorialGroupWithPicture) -> Boolean = { group -> group.groupInfo.groupId == id }
            copyList.removeIf(FunctionPredicate(matcher))
            // For groups that are not custom, every picture with a path gets a
            // PictorialWorkerEvent(3) carrying that path, logged as a file delete.
            if (selectedPictorial != null && selectedPictorial.pictureList.isNotEmpty() && selectedPictorial.groupInfo.isCustom != 1) {
                selectedPictorial.pictureList.forEach {
                    if (it.path.isNotEmpty()) {
                        PictorialLog.d("DBManager", "deletePictorialInfo delete file path: ${it.path}")
                        PictorialWorkerEvent(3).apply {
                            this.localPath = it.path
                            PictorialWorker.post(this)
                        }
                    }
                }
            }
            // Custom groups (isCustom 1) are removed from the magazine content provider instead of
            // through the worker.
            if (selectedPictorial != null && selectedPictorial.pictureList.isNotEmpty() &&
                selectedPictorial.groupInfo.isCustom == 1
            ) {
                PictorialLog.d("DBManager", "deletePictorialInfo start delete magazine pictures")
                deleteMagazinePictures(selectedPictorial)
            }
            pictorials.clear()
            pictorials.addAll(copyList)
        }.exceptionOrNull()?.let {
            PictorialLog.i("OsUtil", "withCopyOnWrite error: ${it.message}")
        }
        PictorialLog.d("DBManager", "deletePictorialInfo: $id result: $effectRow")
        return effectRow > 0
    }

    /**
     * 删除bright表中指定id对应的数据并从内存中清除对应group数据
     */
    fun deleteBrightInfo(id: String): Boolean {
        PictorialLog.d("DBManager", "deleteBrightInfo id: $id")
        val selectedBright = database.brightGroupDao().queryById(id)
        if ((selectedBright?.groupInfo?.isCustom == 1) || (selectedBright?.groupInfo?.isPreset == 1)) {
            PictorialLog.d("DBManager", "deleteBrightInfo picture is custom or is preset")
            return false
        }
        val effectRow = database.brightGroupDao().deleteById(id)

        val idsOfCustom = listOf(id)
        val brights = activeBrights
        runCatching {
            val groupsInList = CopyOnWriteArrayList(brights)
            var currentGroupId = lastBrightImageId
            // Lazily loads the saved last id from the cache the first time and keeps it in the
            // field; a null from the cache is treated as no id.
            if (currentGroupId == null) {
                currentGroupId = CacheRegistry.get("pictorial_res_manager").getString("last_bright_image_id_key", "")
                lastBrightImageId = currentGroupId
                if (currentGroupId == null) {
                    currentGroupId = ""
                }
            }
            // When the deleted group is the saved last-shown one, the saved id moves to the
            // nearest earlier group, so the next scan starts where the deleted group stood. This
            // happens only at index 2 or later: in [A, B, C, D], deleting C saves B, and deleting
            // B changes nothing.
            if (idsOfCustom.contains(currentGroupId)) {
                val lastId = currentGroupId
                val index = groupsInList.indexOfFirst { it.groupInfo.groupId == lastId }
                if (index > 1) {
                    for (i in (index - 1) downTo 0) {
                        if (!idsOfCustom.contains(groupsInList[i].groupInfo.groupId)) {
                            saveLastBrightImageId(groupsInList[i].groupInfo.groupId, false)
                            break
                        }
                    }
                }
            }
            val matcher: (BrightGroupWithPicture) -> Boolean = { idsOfCustom.contains(it.groupInfo.groupId) }
            groupsInList.removeIf(FunctionPredicate(matcher))
            brights.clear()
            brights.addAll(groupsInList)
        }.exceptionOrNull()?.let {
            PictorialLog.i("OsUtil", "withCopyOnWrite error: ${it.message}")
        }
        // The file is handed to the worker only for groups that are neither custom nor locked and
        // whose first picture has a path; only that first picture's path is sent.
        if (selectedBright != null && selectedBright.pictureList.isNotEmpty() && selectedBright.pictureList.first().path.isNotEmpty() && selectedBright.groupInfo.isCustom != 1 && selectedBright.groupInfo.isLocked != 1) {
            PictorialLog.d("DBManager", "deleteBrightInfo delete local file path: ${selectedBright.pictureList.first().path}")
            PictorialWorkerEvent(3).apply {
                this.localPath = selectedBright.pictureList.first().path
                PictorialWorker.post(this)
            }
        }
        PictorialLog.d("DBManager", "deleteBrightInfo \uff1a$id result: $effectRow")
        return effectRow > 0
    }

    /**
     * Removes the group from the table and from memory only: unlike deleteBrightInfo there is no
     * custom or preset check, no last-id adjustment and no file removal.
     */
    fun deleteBrightGroupById(id: String): Boolean {
        val isDeleted = database.brightGroupDao().deleteById(id) > 0
        val brights = activeBrights
        runCatching {
            val copyList = CopyOnWriteArrayList(brights)
            val matcher: (BrightGroupWithPicture) -> Boolean = { it.groupInfo.groupId == id }
            copyList.removeIf(FunctionPredicate(matcher))
            brights.clear()
            brights.addAll(copyList)
        }.exceptionOrNull()?.let {
            PictorialLog.i("OsUtil", "withCopyOnWrite error: ${it.message}")
        }
        return isDeleted
    }

    /**
     * Deletes every stored bright group that has a picture at localPath; the deleted row counts
     * are summed, so true means at least one row went. Memory groups are matched with
     * BrightGroupPathMatcher.
     */
    fun deleteBrightPictorialInfoByLocalPath(localPath: String): Boolean {
        PictorialLog.d("DBManager", "deleteBrightPictorialInfoByLocalPath localPath: $localPath")
        val isDeleted = database.brightGroupDao().queryAll()
            .filter { group -> group.pictureList.any { it.path == localPath } }
            .sumOf { database.brightGroupDao().deleteById(it.groupInfo.groupId) } > 0
        val brights = activeBrights
        runCatching {
            val copyList = CopyOnWriteArrayList(brights)
            val removed = copyList.removeIf(FunctionPredicate(BrightGroupPathMatcher(localPath)))
            PictorialLog.d("DBManager", "deleteBrightPictorialInfoByLocalPath ${File(localPath).name} $isDeleted $removed")
            brights.clear()
            brights.addAll(copyList)
        }.exceptionOrNull()?.let {
            PictorialLog.i("OsUtil", "withCopyOnWrite error: ${it.message}")
        }
        return isDeleted
    }

    /**
     * Deletes the magazine provider row of the group's first picture, selected by its path under
     * the ".../pictures" URI; failures are only logged, and an empty picture list does nothing.
     */
    fun deleteMagazinePictures(pictorial: PictorialGroupWithPicture) {
        if (pictorial.pictureList.isEmpty()) {
            return
        }
        PictorialLog.d("DBManager", "deleteMagazinePictures imageLocalPath: ${pictorial.pictureList.first().path}")
        val pictorialUri = Uri.parse(AccountUtils.getMagazineUnlockUri()).buildUpon().appendPath("pictures").build()
        val resolver = AppContextHolder.getContext().contentResolver
        try {
            val result = resolver.delete(
                pictorialUri,
                "path = ?",
                arrayOf(pictorial.pictureList.first().path)
            )
            PictorialLog.d("DBManager", "deleteMagazinePictures result \uff1a$result")
        } catch (e: Exception) {
            PictorialLog.e("DBManager", "deleteMagazinePictures error :${e.message}")
        }
    }

    /**
     * Tries each id in both tables. The call stands left of ||, so it runs even after an earlier
     * success; true when any bright or pictorial row was deleted.
     */
    override fun deleteDataInfoByIds(ids: Array<String>): Boolean {
        PictorialLog.d("DBManager", "deleteDataInfoByIds ids: ${ids.toList()}")
        var isBrightDeleted = false
        var isPictorialDeleted = false
        for (id in ids) {
            isBrightDeleted = deleteBrightInfo(id) || isBrightDeleted
            isPictorialDeleted = deletePictorialInfo(id) || isPictorialDeleted
        }
        return isBrightDeleted || isPictorialDeleted
    }

    override fun deleteStateInfoById(id: String): Boolean {
        return database.pictorialStateDao().deleteById(id) > 0
    }

    /** Whether the group's state (its collection, as saveStateInfo writes it) is stored. */
    override fun hasDataInfo(id: String): Boolean {
        return database.pictorialStateDao().getStateInfo(id) != null
    }

    /**
     * Checks the gates in this order and returns the matching code: slide switch off 3, silent
     * update not allowed 4 (ignored when debug), downloading not allowed 5, already updated today
     * 11, nothing to update 6. Once a request has been made it returns 1, even when the response
     * is null.
     */
    override suspend fun silentUpdatePictorials(isFromClient: Boolean, debug: Boolean): SlideResult {
        PictorialLog.d("DBManager", "silentUpdatePictorials enter")
        if (!PictorialSettings.isSlideSwitchOn()) {
            PictorialLog.d("DBManager", "slide switch is close")
            return SlideResult(3)
        }
        if (!SilentUpdateManager.getInstance().canSilentUpdate("PIC")) {
            PictorialLog.d("DBManager", "silentUpdatePictorials can silent update is false")
            if (!debug) return SlideResult(4)
        }
        // Returns 5 only when downloading is not allowed at all, mobile downloading is not allowed
        // either and the call did not come from the client.
        if (!SilentUpdateManager.getInstance().isDownloadAllowed() && !isFromClient &&
            !SilentUpdateManager.getInstance().isMobileDownloadAllowed()
        ) {
            PictorialLog.e("DBManager", "silentUpdatePictorials can silent update down load is false")
            return SlideResult(5)
        }
        if (SilentUpdateManager.getInstance().hasUpdatedToday("PIC")) {
            return SlideResult(11)
        }
        val isExpired = isFirstPicExpired()
        val todayConsumedCount = PictorialConsumedStats.getTodayConsumedCount()
        val config = SystemParamsManager.getInstance()
        config.ensureLoaded()
        // The switch is a string in the system parameter cache; a missing or unparsable value
        // counts as 0.
        val switchValue = config.cache?.get("silent_update_switch")
        val silentUpdateSwitch = if (switchValue != null) {
            try {
                switchValue.toInt()
            } catch (e: Throwable) {
                PictorialLog.d("SystemParamsManager", "silent update switch exception, return: 0")
                0
            }
        } else {
            PictorialLog.d("SystemParamsManager", "silent update switch null, return: 0")
            0
        }
        // Skips the request only when nothing was consumed today, the switch is 0, the client did
        // not ask and the first picture has not expired; any one of these forces the request.
        if ((todayConsumedCount == 0) && (silentUpdateSwitch == 0) && !isFromClient && !isExpired) {
            PictorialLog.d("DBManager", "silentUpdatePictorials end because not consume")
            return SlideResult(6)
        }
        val excludeIdList = getCheckedChannelIds()
        val language = LanguageUtils.getLanguage()
        val needToObtainAdData = if (PictorialSettings.isAdEnabled(false)) 1 else 0
        val response = PictorialServiceV2Depository.requestPictorialList(
            PictorialListRequestParams(SignUtils.getSign(), 0, null, excludeIdList, needToObtainAdData, consumeNum = todayConsumedCount),
            true
        )
        if (response != null) {
            // New groups are numbered after the group that follows the last shown image. Example:
            // that next group has dataIndex 5 and lastPictorialDataIndex is 8, so the start
            // becomes 9, staying above everything already returned.
            val imageId = LastImageRecorder.getLastImageId()
            val lastImageId = LastImageRecorder.getLastImageId()
            val index = getNextPictorialGroupIndexById(lastImageId, true)
            var startNextIndex = 0
            if (index >= 0 && index <= activePictorials.lastIndex) {
                val dataIndex = activePictorials[index].groupInfo.dataIndex
                if (dataIndex != null) {
                    startNextIndex = dataIndex
                }
            }
            PictorialLog.d("DBManager", "getSilentStartIndex ----> $lastImageId, ------, $index, ------------, $startNextIndex")
            if (startNextIndex <= lastPictorialDataIndex) {
                startNextIndex = lastPictorialDataIndex + 1
            }
            PictorialLog.d("DBManager", "silentUpdatePictorials flow collect, startIndex -> $startNextIndex")
            // Debug runs do not record the update time, so hasUpdatedToday does not block the next
            // real silent update.
            if (!debug) {
                SilentUpdateManager.getInstance().saveSilentUpdateTime("PIC", System.currentTimeMillis())
            }
            // Topics from the response go to PictorialTopicManager and are also merged into the
            // group list by index before insertion; the callback receives the last image id and
            // the response.
            val topics = response.extData?.topics ?: emptyList()
            PictorialTopicManager.appendTopicsFromSlide(topics)
            insertPictorialGroup2DB(
                mergeTopicGroups(response.data, topics),
                startNextIndex,
                true,
                PictorialSilentUpdateCallback(imageId, response)
            )
        }
        return SlideResult(1)
    }

    /**
     * Bright counterpart of silentUpdatePictorials with codes 3, 4 (ignored when debug), 11, 5 and
     * 6, and 1 once a request was made. Memory is loaded before the download check so that
     * startDataIndex below can use the last stored group.
     */
    override suspend fun silentUpdateBrights(isFromClient: Boolean, debug: Boolean): LockscreenResult {
        PictorialLog.d("DBManager", "silentUpdateBrights")
        if (!PictorialSettings.isCarouselSwitchOn()) {
            PictorialLog.d("DBManager", "carousel switch is close")
            return LockscreenResult(3)
        }
        if (!SilentUpdateManager.getInstance().canSilentUpdate("BRIGHT_PIC")) {
            PictorialLog.d("DBManager", "silentUpdateBrights can silent update is false")
            if (!debug) return LockscreenResult(4)
        }
        if (SilentUpdateManager.getInstance().hasUpdatedToday("BRIGHT_PIC")) {
            return LockscreenResult(11)
        }
        initBrightPictorialInfo()
        if (!SilentUpdateManager.getInstance().isDownloadAllowed() &&
            !SilentUpdateManager.getInstance().isMobileDownloadAllowed()
        ) {
            PictorialLog.e("DBManager", "silentUpdateBrights can silent update down load is false")
            return LockscreenResult(5)
        }
        // The key is "bright_count_" plus yesterday's ISO date from LocalDate.toString; the
        // request count adds today's pictorial consumption count to yesterday's bright count.
        val yesterdayDate = LocalDate.now().minusDays(1L).toString()
        val yesterdayKey = "bright_count_$yesterdayDate"
        val yesterdayCount = BrightPictorialConsumedStats.getPreferences().getInt(yesterdayKey, 0)
        PictorialLog.d("BrightPictorialConsumedStats_TAG", "getYesterdayConsumedCount: $yesterdayCount")
        val requestCount = yesterdayCount + PictorialConsumedStats.getTodayConsumedCount()
        val switchConfig = SystemParamsManager.getInstance()
        switchConfig.ensureLoaded()
        val switchValue = switchConfig.cache?.get("silent_update_bright_switch")
        val brightUpdateSwitch = if (switchValue != null) {
            try {
                switchValue.toInt()
            } catch (e: Throwable) {
                PictorialLog.d("SystemParamsManager", "silent update bright switch exception, return: 0")
                0
            }
        } else {
            PictorialLog.d("SystemParamsManager", "silent update bright switch null, return: 0")
            0
        }
        // With no stored expiry the default 0 is earlier than now, so bright data counts as
        // expired; isFirstPicExpired uses Long.MAX_VALUE instead and reports false when unset.
        val expireTime = ContextUtil.get(AppContextHolder.getContext(), "SP_BRIGHT_PIC_EXPIRE_TIME", 0L)
        val isExpired = (expireTime as Long) < System.currentTimeMillis()
        if ((requestCount == 0) && (brightUpdateSwitch == 0) && !isFromClient && !isExpired) {
            PictorialLog.d("DBManager", "silentUpdateBrights end because not consume")
            return LockscreenResult(6)
        }
        val brightList = CopyOnWriteArrayList(activeBrights)
        val excludeIdList = getCheckedChannelIds()
        var startDataIndex = 0
        if (brightList.size > 0) {
            // Numbers new groups after the last memory group: dataIndex 12 gives 13, and a null
            // group or null dataIndex gives -1 + 1 = 0.
            val brightGroupWithPicture = getLastSafely(brightList, 3)
            startDataIndex = (brightGroupWithPicture?.groupInfo?.dataIndex ?: -1) + 1
        }
        val startConfig = SystemParamsManager.getInstance()
        startConfig.ensureLoaded()
        val startValue = startConfig.cache?.get("key_silent_set_bright_size_start")
        val brightSilentUpdateStart = if (startValue != null) {
            try {
                startValue.toInt()
            } catch (e: Throwable) {
                PictorialLog.d("SystemParamsManager", "silent update bright switch exception, return: 0")
                0
            }
        } else {
            PictorialLog.d("SystemParamsManager", "silent update bright switch null, return: 0")
            0
        }
        val endConfig = SystemParamsManager.getInstance()
        endConfig.ensureLoaded()
        val endValue = endConfig.cache?.get("key_silent_set_bright_size_end")
        var brightSilentUpdateEnd = 8
        if (endValue != null) {
            try {
                brightSilentUpdateEnd = endValue.toInt()
            } catch (e: Throwable) {
                PictorialLog.d("SystemParamsManager", "silent update bright switch exception, return: 8")
            }
        } else {
            PictorialLog.d("SystemParamsManager", "silent update bright switch null, return: 8")
        }
        val sizeConfig = SystemParamsManager.getInstance()
        sizeConfig.ensureLoaded()
        val sizeValue = sizeConfig.cache?.get("key_silent_set_bright_size")
        var brightSize = 40
        if (sizeValue != null) {
            try {
                brightSize = sizeValue.toInt()
            } catch (e: Throwable) {
                PictorialLog.d("SystemParamsManager", "silent update bright switch exception, return: 40")
            }
        } else {
            PictorialLog.d("SystemParamsManager", "silent update bright switch null, return: 40")
        }
        // The request is clipped to brightSize only when the current hour lies in [start, end -
        // 1]. With the defaults 0, 8 and 40, hour 7 sends 40 and hour 8 sends null, meaning no
        // clip.
        val lastHour = brightSilentUpdateEnd - 1
        val hour = LocalTime.now().hour
        val brightListClip: Int? = if (brightSilentUpdateStart <= hour && hour <= lastHour) brightSize else null
        val language = LanguageUtils.getLanguage()
        val needToObtainAdData = if (PictorialSettings.isAdEnabled(false)) 1 else 0
        val response = PictorialServiceV2Depository.requestBrightList(
            PictorialListRequestParams(SignUtils.getSign(), 0, brightListClip, excludeIdList, needToObtainAdData, consumeNum = requestCount),
            true
        )
        if (response != null) {
            PictorialLog.d("DBManager", "silentUpdateBrights flow collect")
            if (!debug) {
                SilentUpdateManager.getInstance().saveSilentUpdateTime("BRIGHT_PIC", System.currentTimeMillis())
            }
            // Downloads and merges the groups in the background; BrightSilentUpdateCallback
            // receives whether the bright data had expired.
            insertBrightGroup2DB(
                response.data,
                startDataIndex,
                true,
                BrightSilentUpdateCallback(isExpired)
            )
        }
        return LockscreenResult(1)
    }

    /**
     * Returns the index of the group after the one holding imageId; not found gives 0. If the next
     * group's dataIndex is at or below the cached "key_pictorial_group_sublist_max_data_index",
     * the index jumps to the first group above that maximum. Example: dataIndex [0, 1, 2, 3, 4],
     * image in group 1, max 2 gives 3.
     */
    fun getNextPictorialGroupIndexById(imageId: String?, isResetWhenOverflow: Boolean): Int {
        val groupInfoList = CopyOnWriteArrayList(activePictorials)
        var index = groupInfoList.indexOfFirst { currentInfo ->
            currentInfo.pictureList.isNotEmpty() && currentInfo.pictureList.any { it.imageId == imageId }
        }
        index += 1
        if (groupInfoList.size > index) {
            val nextGroupInfo = groupInfoList[index]
            val maxDataIndex = CacheRegistry.get("pictorial_res_manager")
                .getInt("key_pictorial_group_sublist_max_data_index", 0)
            PictorialLog.d(
                "DBManager",
                "getNextPictorialGroupIndexById maxDataIndex -> $maxDataIndex, tempNextData.groupInfo.dataIndex -> ${nextGroupInfo.groupInfo.dataIndex}"
            )
            // A null dataIndex counts as 0; when no group is above the maximum, the index stays at
            // the next group.
            if ((nextGroupInfo.groupInfo.dataIndex ?: 0) <= maxDataIndex) {
                val overIndex = groupInfoList.indexOfFirst { (it.groupInfo.dataIndex ?: 0) > maxDataIndex }
                if (overIndex >= 0) {
                    index = overIndex
                }
            }
        }
        PictorialLog.d("DBManager", "getNextPictorialGroupIndexById -> $imageId, $index, size: ${groupInfoList.size} ")
        // Past the end, the index is returned unchanged when isResetWhenOverflow is false and
        // becomes 0 when it is true.
        return if (groupInfoList.size > index || !isResetWhenOverflow) {
            index
        } else 0
    }

    /**
     * The stored group that the first slide shows when nothing else claims it: the one after the
     * group of the picture shown last ([currentImageId]), from the start again past the end.
     */
    fun getLastImagePictorialGroupByCurrentId(currentImageId: String?): PictorialGroupWithPicture? {
        val groups = getAllPictorialInfo()
        return groups.getOrNull(getNextPictorialGroupIndexById(currentImageId, true))
    }

    /**
     * Returns at once; UpdateFirstPicAction runs in a new scope with no dispatcher given, so
     * kotlinx uses Dispatchers.Default.
     */
    override fun updateFirstPic(lastImageId: String?) {
        PictorialLog.d("DBManager", "updateFirstPic lastImageId: $lastImageId")
        CoroutineScope(SupervisorJob()).launch(block = UpdateFirstPicAction(lastImageId))
    }

    override fun recycledPictorial() {
        PictorialLog.d("DBManager", "recycledPictorial")
        val isPictorialEmpty = activePictorials.isEmpty()
        val isBrightEmpty = activeBrights.isEmpty()
        PictorialLog.d("DBManager", "getRecycledPictorial, activeBrightsIsEmpty= $isBrightEmpty,activePictorialsIsEmpty=$isPictorialEmpty")
        // When both memory lists are empty, the recycle query is not started at all.
        if (isPictorialEmpty && isBrightEmpty) {
            PictorialLog.d("DBManager", "do not call getRecycledPictorial")
            return
        }
        val preferences = AppContextHolder.getContext().createDeviceProtectedStorageContext()
            .getSharedPreferences("pictorial_res_manager", Context.MODE_PRIVATE)
        // 2592000000 ms is 30 days, so without a stored time the query covers the last 30 days.
        val queryTime = preferences.getLong("recycled_query_time_key", System.currentTimeMillis() - 2592000000L)
        CoroutineScope(SupervisorJob()).launch(block = RecycledPictorialAction(queryTime, preferences))
    }

    /**
     * Starts a background bright load with LoadNewBrightGroupCoroutine. With no connected network
     * or a negative cursor, callback is invoked at once instead, so a caller waiting on it (such
     * as the brightInitializing reset) is not left hanging.
     */
    fun loadNewBrightsFromServer(
        cursor: Int,
        loadNum: Int,
        startDataIndex: Int,
        isForward: Boolean,
        isUpdateCursor: Boolean,
        callback: (() -> Unit)?
    ) {
        val activeNetworkInfo = (AppContextHolder.getContext()
            .getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
        if (!(activeNetworkInfo != null && activeNetworkInfo.isConnected)) {
            PictorialLog.e("DBManager", "loadNewPictorialsFromServer network is not connected,so do not request")
            callback?.invoke()
            return
        }
        if (cursor < 0) {
            PictorialLog.d("DBManager", "Initializing done: cursor is -1")
            callback?.invoke()
            return
        }
        CoroutineScope(SupervisorJob()).launch(
            block = LoadNewBrightGroupCoroutine(isForward, callback, cursor, loadNum, isUpdateCursor, startDataIndex)
        )
    }

    /**
     * Starts a background pictorial load. Before that it checks in order: a connected network
     * (else -4), the accepted agreement (else -10), the mobile-data rule (else -9) and a
     * non-negative cursor (else -9), each reported through callback.
     */
    fun loadNewPictorialsFromServer(
        cursor: Int,
        loadNum: Int,
        startDataIndex: Int,
        isForward: Boolean,
        isUpdateCursor: Boolean,
        callback: ((Int) -> Unit)?
    ) {
        val activeNetworkInfo = (AppContextHolder.getContext()
            .getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
        if (!(activeNetworkInfo != null && activeNetworkInfo.isConnected)) {
            PictorialLog.e("DBManager", "loadNewPictorialsFromServer network is not connected,so do not request")
            callback?.invoke(-4)
            return
        }
        if (!PictorialSettings.isAgreementAccepted()) {
            PictorialLog.e("DBManager", "loadNewPictorialsFromServer network is not connected,so do not request")
            callback?.invoke(-10)
            return
        }
        if (!SystemParamsManager.getInstance().isAllowLoading4g5g()) {
            val info = NetworkUtil2.getActiveNetworkInfo2()
            if (info != null && info.isAvailable && info.type == 0) {
                PictorialLog.e(
                    "DBManager",
                    "loadNewPictorialsFromServer system param do not allow load by 4G 5G, and current network is mobile data!"
                )
                callback?.invoke(-9)
                return
            }
        }
        if (cursor < 0) {
            PictorialLog.d("DBManager", "loadNewPictorialsFromServer Initializing done: cursor exception: $cursor")
            callback?.invoke(-9)
            return
        }
        CoroutineScope(SupervisorJob()).launch(
            block = LoadNewPictorialGroupsCoroutine(isForward, callback, cursor, loadNum, isUpdateCursor, startDataIndex)
        )
    }

    /**
     * Bright counterpart of the pictorial look-ahead: up to loadNum groups after endIndex are
     * checked, and any whose files are missing get a BrightRedownloadTask. With fewer than loadNum
     * + 1 groups after endIndex, a server load starts. Every path ends by invoking callback,
     * directly or through loadNewBrightsFromServer.
     */
    fun loadNewBrights(startIndex: Int, endIndex: Int, loadNum: Int, callback: (() -> Unit)?) {
        PictorialLog.d("DBManager", "loadNewBrights, startIndex -> $startIndex, endIndex -> $endIndex")
        val brights = activeBrights
        runCatching {
            val copyList = CopyOnWriteArrayList(brights)
            resetCursorIfNewDay()
            var brightPictorialCursor = CacheRegistry.get("pictorial_res_manager").getInt("bright_pictorial_cursor_key", 0)
            var needLoad = true
            if (startIndex <= endIndex && copyList.isNotEmpty()) {
                var currentIndex = endIndex + 1
                var i = 0
                while (true) {
                    if (i >= loadNum) {
                        needLoad = false
                        break
                    }
                    if (currentIndex >= copyList.size || currentIndex < 0) {
                        break
                    }
                    val group = copyList[currentIndex]
                    if (!hasLocalPath(group.pictureList)) {
                        CoroutineScope(SupervisorJob()).launch(block = BrightRedownloadTask(group))
                    }
                    currentIndex++
                    if (currentIndex >= copyList.size) {
                        break
                    }
                    i++
                }
            }
            PictorialLog.d("DBManager", "loadNewBrights, needLoad -> $needLoad")
            if (needLoad) {
                // The next dataIndex is the last memory group's dataIndex + 1 (null counts as 0),
                // or 0 for an empty list.
                val maxDataIndexInDb = if (copyList.isEmpty()) 0 else (copyList[copyList.lastIndex].groupInfo.dataIndex ?: 0) + 1
                if (brightPictorialCursor < 0 && CursorResetChecker.shouldReset()) {
                    brightPictorialCursor = 0
                }
                if (brightPictorialCursor >= 0) {
                    loadNewBrightsFromServer(brightPictorialCursor, loadNum, maxDataIndexInDb, true, true, callback)
                } else {
                    val reverseCursor = CacheRegistry.get("pictorial_res_manager").getInt("bright_pictorial_reverse_cursor_key", 0)
                    loadNewBrightsFromServer(reverseCursor, loadNum, maxDataIndexInDb, false, false, callback)
                }
            } else {
                callback?.invoke()
            }
            brights.clear()
            brights.addAll(copyList)
        }.exceptionOrNull()?.let {
            PictorialLog.i("OsUtil", "withCopyOnWrite error: ${it.message}")
        }
    }

    /**
     * Compares today's yyyy-MM-dd in the default locale with the stored date; on the first call or
     * a changed date it stores the date and zeroes the forward and reverse cursors of both feeds.
     */
    internal fun resetCursorIfNewDay() {
        val manager = CacheRegistry.get("pictorial_res_manager")
        val lastDate = manager.getString("last_use_date", null)
        val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        if (lastDate == null || lastDate != currentDate) {
            manager.putString("last_use_date", currentDate)
            manager.putInt("pictorial_cursor_key", 0, false)
            manager.putInt("pictorial_reverse_cursor_key", 0, false)
            manager.putInt("bright_pictorial_cursor_key", 0, false)
            manager.putInt("bright_pictorial_reverse_cursor_key", 0, false)
        }
    }

    /**
     * Puts locked groups at the front of the given list. When none are stored, the locked magazine
     * picture is imported once and the query is repeated, so the list may still get nothing.
     */
    fun dealLockedPictorialList(activeBrightList: MutableList<BrightGroupWithPicture>) {
        PictorialLog.d("DBManager", "dealLockedPictorialList start")
        var lockedBrightList = database.brightGroupDao().queryLocked()
        if (lockedBrightList.isEmpty()) {
            PictorialLog.d("DBManager", "dealLockedPictorialList isEmpty")
            saveLockedMagazineBrightGroup()
            lockedBrightList = database.brightGroupDao().queryLocked()
        }
        if (lockedBrightList.isNotEmpty()) {
            PictorialLog.d("DBManager", "dealLockedPictorialList isNotEmpty")
            activeBrightList.addAll(0, lockedBrightList)
        }
    }

    /**
     * Acts only on an empty list: it adds the stored bright presets, calling initPresetPictorials
     * first when none are stored.
     */
    fun dealPresetBrightList(activeBrightList: MutableList<BrightGroupWithPicture>) {
        if (activeBrightList.isNotEmpty()) return
        PictorialLog.d("DBManager", "dealPresetBrightList start")
        var presetBrightList = database.brightGroupDao().queryPreset()
        if (presetBrightList.isEmpty()) {
            initPresetPictorials()
            presetBrightList = database.brightGroupDao().queryPreset()
        }
        activeBrightList.addAll(presetBrightList)
    }

    /**
     * Double-checked fill of activeBrights from the database; a query error is logged and leaves
     * the list empty, so the next call tries again.
     */
    fun initBrightPictorialInfo() {
        PictorialLog.d("DBManager", "initBrightPictorialInfo size: ${activeBrights.size}")
        if (activeBrights.isEmpty()) {
            synchronized(activeBrights) {
                if (activeBrights.isEmpty()) {
                    val result = runCatching {
                        database.brightGroupDao().queryAll()
                    }
                    result.exceptionOrNull()?.let {
                        PictorialLog.i("DBManager", "initBrightPictorialInfo err msg -> ${it.message}")
                    }
                    result.getOrNull()?.let {
                        activeBrights.addAll(it)
                    }
                }
            }
        }
    }

    /**
     * 首次进入,保存预置数据到数据库
     */
    fun initPresetPictorials() {
        // Presence of pictorial presets decides for both feeds: if any are stored, neither
        // pictorial nor bright presets are inserted.
        if (database.pictorialGroupDao().queryPreset().isNotEmpty()) return
        val items = PresetPictorialProvider.getPresetList()

        val groupInfoList = ArrayList<PictorialGroupInfo>()
        val presetPictorialList = ArrayList<PictureInfo>()
        val brightGroupInfoList = ArrayList<BrightGroupInfo>()
        val presetBrightList = ArrayList<BrightPictureInfo>()
        // Each provider item becomes one pictorial group and one bright group, each with one
        // picture; all ids are the hash of the path, so getPresetPictorialInfo and these rows
        // agree on ids.
        items?.forEach { item ->
            val groupInfo = PictorialGroupInfo(
                HashUtil.hash(item.path.toByteArray(Charsets.UTF_8)), 1, item.title, item.summary,
                null, null, null, null, null, null, null, null, null, null, null,
                0, 1, 0, 0, 0L,
                null, null, null, null, null, null, null, null, null, null,
                System.currentTimeMillis()
            )
            val pictureInfo = PictureInfo(
                HashUtil.hash(item.path.toByteArray(Charsets.UTF_8)),
                groupInfo.groupId, "", item.path, 0, null, item.secondaryPath, item.description
            )
            presetPictorialList.add(pictureInfo)
            groupInfoList.add(groupInfo)

            val brightGroupInfo = BrightGroupInfo(
                HashUtil.hash(item.path.toByteArray(Charsets.UTF_8)), 1, item.title, item.summary,
                null, null, null, null, null, null, null, null, null, null, null,
                0, 1, 0, 0, 0L,
                null, null, null, null, null, null, null, null, null, null,
                System.currentTimeMillis()
            )
            val brightPresetPictureInfo = BrightPictureInfo(
                HashUtil.hash(item.path.toByteArray(Charsets.UTF_8)),
                groupInfo.groupId, "", item.path, 0, null, item.secondaryPath, item.description
            )
            presetBrightList.add(brightPresetPictureInfo)
            brightGroupInfoList.add(brightGroupInfo)
        }
        if (groupInfoList.isNotEmpty()) {
            database.pictorialGroupDao().insertAll(groupInfoList)
            insertPictures(presetPictorialList)
        }
        if (brightGroupInfoList.isNotEmpty()) {
            database.brightGroupDao().insertAll(brightGroupInfoList)
            insertPictures(presetBrightList)
        }
    }

    override fun getCustomBrightPictorialInfo(): List<BrightGroupWithPicture> {
        return database.brightGroupDao().queryCustom()
    }

    /**
     * Builds the lock-screen list. With recommendations off it returns only custom groups, and a
     * non-empty push cache is returned as it is. Otherwise memory is scanned from after the last
     * shown id, wrapping to the cache position, for up to loadNum groups with local files; then it
     * starts a bright load, saves the last id, updates the carousel and puts locked groups first.
     */
    override suspend fun getBrightPictorialInfo(): List<BrightGroupWithPicture> {
        val resultList = ArrayList<BrightGroupWithPicture>()
        // Compared with false, so a null switch value goes on to the recommended path.
        if (PictorialSettings.getRecommendSwitch() == false) {
            PictorialLog.d("DBManager", "getBrightPictorialInfo, only custom image")
            resultList.addAll(database.brightGroupDao().queryCustom())
            CarouselDataManager.updateCarousel(resultList)
            return resultList
        }

        val cacheResult = BrightPushPictorialManager.getBrightPictorialInfo()
        if (cacheResult.isNotEmpty()) {
            return cacheResult
        }

        if (CacheRegistry.get("pictorial_bright_res_manager").getBoolean("is_showing_push")) {
            CacheRegistry.get("pictorial_bright_res_manager").putBoolean("is_showing_push", false)
        }

        initBrightPictorialInfo()
        val operationSize = getLockScreenOptionsSize()
        val brightNum = SystemParamsManager.getInstance().slideLoadBrightNum
        PictorialLog.d("DBManager", "getBrightPictorialInfo operation size: $operationSize brightNum: $brightNum")
        // Operation and splash slots take part of slideLoadBrightNum: with 10 and 3 operations,
        // loadNum is 7; when the slots fill it, an empty list is returned without locked or preset
        // groups.
        if (operationSize >= brightNum) return ArrayList()
        val loadNum = brightNum - operationSize
        var isUseCache = activeBrights.isEmpty()
        PictorialLog.d("DBManager", "init isUseCache: $isUseCache")
        try {
            val brights = activeBrights
            runCatching {
                val copyList = CopyOnWriteArrayList(brights)
                PictorialLog.d(
                    "DBManager",
                    "getBrightPictorialInfo before remove list size: ${copyList.size} ids: ${copyList.map { "${it.groupInfo.groupId}---${it.groupInfo.dataIndex}" }}"
                )
                // Locked groups are taken out of memory here; dealLockedPictorialList adds them
                // back at the front of the result at the end.
                val lockedMatcher: (BrightGroupWithPicture) -> Boolean = { it.groupInfo.isLocked == 1 }
                copyList.removeIf(FunctionPredicate(lockedMatcher))
                PictorialLog.d(
                    "DBManager",
                    "getBrightPictorialInfo after remove list size: ${copyList.size} ids: ${copyList.map { "${it.groupInfo.groupId}---${it.groupInfo.dataIndex}" }}"
                )
                brights.clear()
                brights.addAll(copyList)
            }.exceptionOrNull()?.let {
                PictorialLog.i("OsUtil", "withCopyOnWrite error: ${it.message}")
            }
            var lastImageId = lastBrightImageId
            if (lastImageId == null) {
                lastImageId = CacheRegistry.get("pictorial_res_manager").getString("last_bright_image_id_key", "")
                lastBrightImageId = lastImageId
                if (lastImageId == null) {
                    lastImageId = ""
                }
            }
            var lastCacheImageId = lastCacheBrightImageId
            if (lastCacheImageId == null) {
                lastCacheImageId = CacheRegistry.get("pictorial_res_manager").getString("last_cache_bright_image_id_key", "")
                lastCacheBrightImageId = lastCacheImageId
                if (lastCacheImageId == null) {
                    lastCacheImageId = ""
                }
            }
            val activeList = activeBrights.toList()
            PictorialLog.d("DBManager", "getBrightPictorialInfo, lastImageId id is $lastImageId, slide_load_bright_num is $loadNum")
            PictorialLog.d(
                "DBManager",
                "activeBrights.size -> ${activeList.size} id -> ${activeList.map { "${it.groupInfo.groupId}---${it.groupInfo.dataIndex}" }}"
            )
            val tempList = ArrayList<BrightGroupWithPicture>()
            val startIndex: Int
            var currentIndex: Int
            if (activeList.isNotEmpty()) {
                // Both indices are the position after the saved id, 0 when not found; an
                // out-of-range cache index falls back to 0.
                startIndex = getNextBrightIndex(lastImageId, activeList)
                var cacheIndex = getNextBrightIndex(lastCacheImageId, activeList)
                if (cacheIndex >= activeList.size || cacheIndex < 0) {
                    cacheIndex = 0
                }
                PictorialLog.d("DBManager", "getBrightPictorialInfo, DBManagerCursor_TAG start index is $startIndex")
                PictorialLog.d("DBManager", "getBrightPictorialInfo, DBManagerCursor_TAG cache index is $cacheIndex")
                currentIndex = startIndex
                // Collects until loadNum groups, a group already taken or a return to startIndex;
                // past the end it goes on at cacheIndex in cache mode. Example: 5 groups,
                // startIndex 3, cacheIndex 1, loadNum 4, all downloaded gives [3, 4, 1, 2] with
                // isUseCache true.
                do {
                    if (currentIndex >= activeList.size || currentIndex < 0) {
                        currentIndex = cacheIndex
                        isUseCache = true
                    }
                    PictorialLog.d("DBManager", "getBrightPictorialInfo, TEMP INDEX -> $currentIndex")
                    val picture = activeList[currentIndex]
                    if (tempList.contains(picture)) {
                        break
                    }
                    // Only groups whose files all exist are taken; others get a background
                    // redownload and are skipped for this page.
                    if (hasLocalPath(picture.pictureList)) {
                        PictorialLog.d("DBManager", "imageid: ${picture.groupInfo.groupId}, has local path")
                        if (isUseCache) {
                            // In cache mode, unless "bright_request_num_over_max_key" is 1, a
                            // connected network is reported through
                            // NetworkUtil.notifyNetworkConnected.
                            if (CacheRegistry.get("").getInt("bright_request_num_over_max_key", 0) != 1) {
                                val info = NetworkUtil2.getActiveNetworkInfo2()
                                if (info != null && info.isConnected) {
                                    NetworkUtil.notifyNetworkConnected(AppContextHolder.getContext())
                                }
                            }
                        }
                        tempList.add(picture)
                    } else {
                        PictorialLog.e("DBManager", "imageid: ${picture.groupInfo.groupId}, no has local path")
                        CoroutineScope(SupervisorJob()).launch(block = BrightRedownloadTask(picture))
                    }
                    if (tempList.size >= loadNum) {
                        PictorialLog.d("DBManager", "getPictorialInfoList subList size great then size")
                        break
                    }
                    currentIndex++
                    if (currentIndex >= activeList.size) {
                        // A second wrap while already in cache mode restarts at 0 rather than at
                        // the cache position.
                        if (isUseCache) {
                            cacheIndex = 0
                        }
                        if (currentIndex == startIndex) {
                            isUseCache = true
                            break
                        }
                        currentIndex = cacheIndex
                        isUseCache = true
                    }
                } while (currentIndex != startIndex)
            } else {
                startIndex = 0
                currentIndex = 0
            }
            // Stores whether this page came partly or wholly from the wrap-around.
            CacheRegistry.get("pictorial_res_manager").putBoolean("key_is_use_cache", isUseCache)
            PictorialLog.d("DBManager", "result isUseCache: $isUseCache")
            // Starts a new load only when none is running; the callback clears the flag again.
            if (!brightInitializing.compareAndSet(false, true)) {
                PictorialLog.d("DBManager", "getBrightPictorialInfo brightInitializing is true, so don't load new bright22")
            } else {
                PictorialLog.d("DBManager", "getBrightPictorialInfo brightInitializing is false, so load new datas")
                loadNewBrights(startIndex, currentIndex, loadNum) { brightInitializing.set(false) }
            }
            // Files are checked again here, so a file removed during the scan does not reach the
            // caller.
            resultList.addAll(tempList.filter { hasLocalPath(it.pictureList) })
            lastBrightResult = resultList
            // An empty page falls back to presets; otherwise the last group's id is saved, and in
            // cache mode saveLastBrightImageId also points the last id at the end of memory.
            if (resultList.isEmpty()) {
                dealPresetBrightList(resultList)
            } else {
                PictorialLog.d("DBManager", "put last bright imageId, resultList  ${resultList.size}")
                saveLastBrightImageId(resultList.last().groupInfo.groupId, isUseCache)
            }
            if (PictorialSettings.isCarouselSwitchOn() == true) {
                CarouselDataManager.updateCarousel(resultList)
            }
            dealLockedPictorialList(resultList)
            PictorialLog.d(
                "DBManager",
                "getBrightPictorialInfo, resultList  ${resultList.size} id -> ${resultList.map { "${it.groupInfo.groupId}---${it.groupInfo.dataIndex}" }}"
            )
            return resultList
        } catch (e: Exception) {
            PictorialLog.d("DBManager", "getBrightPictorialInfo error, msg is ${e.message}")
            if (resultList.isNotEmpty()) {
                saveLastBrightImageId(resultList.last().groupInfo.groupId, isUseCache)
            } else {
                dealPresetBrightList(resultList)
            }
            CarouselDataManager.updateCarousel(resultList)
        }
        dealLockedPictorialList(resultList)
        PictorialLog.d("DBManager", "getBrightPictorialInfo, exception resultList  ${resultList.size}")
        return resultList
    }

    override fun clearStateInfo(id: String) {
        database.pictorialStateDao().deleteById(id)
        updateStateInfo(id, null)
    }

    /**
     * Hides the id in both tables, notifies the "pictures" provider when asked, then drops the id
     * from both memory lists, so it leaves the next pages whichever feed it belonged to.
     */
    override fun hidePictorialInfo(id: String, isNotifyOs: Boolean) {
        database.pictorialGroupDao().hideById(id)
        database.brightGroupDao().hideById(id)
        if (isNotifyOs) {
            PictorialLog.d("DBManager", "hidePictorialInfo notify os")
            PictorialRefresher.notifyProvider("pictures")
        }
        val pictorials = activePictorials
        runCatching {
            val copyList = CopyOnWriteArrayList(pictorials)
            val pictorialMatcher: (PictorialGroupWithPicture) -> Boolean = { hiddenPictorial -> hiddenPictorial.groupInfo.groupId == id }
            copyList.removeIf(FunctionPredicate(pictorialMatcher))
            pictorials.clear()
            pictorials.addAll(copyList)
        }.exceptionOrNull()?.let {
            PictorialLog.i("OsUtil", "withCopyOnWrite error: ${it.message}")
        }
        val brights = activeBrights
        runCatching {
            val copyList = CopyOnWriteArrayList(brights)
            val brightMatcher: (BrightGroupWithPicture) -> Boolean = { hiddenBright -> hiddenBright.groupInfo.groupId == id }
            copyList.removeIf(FunctionPredicate(brightMatcher))
            brights.clear()
            brights.addAll(copyList)
        }.exceptionOrNull()?.let {
            PictorialLog.i("OsUtil", "withCopyOnWrite error: ${it.message}")
        }
        PictorialLog.d("DBManager", "hidePictorialInfo \uff1a$id notifyOs: $isNotifyOs")
    }

    fun findBrightFromMemCache(groupId: String?): BrightGroupWithPicture? =
        activeBrights.firstOrNull { it.groupInfo.groupId == groupId }

    fun findBrightFromDb(groupId: String?): BrightGroupWithPicture? {
        PictorialLog.d("DBManager", "findBrightFromDb groupId: $groupId")
        return database.brightGroupDao().queryById(groupId ?: "")
    }

    /**
     * Empties memory and the table and removes both cursors, so the read below gives 0. It then
     * reloads from dataIndex 0 without updating the cursor, but only when no other load is
     * running.
     */
    fun clearPictorialData() {
        activePictorials.clear()
        database.pictorialGroupDao().deleteAll()
        CacheRegistry.get("pictorial_res_manager").remove("pictorial_cursor_key")
        CacheRegistry.get("pictorial_res_manager").remove("pictorial_reverse_cursor_key")
        val cursor = CacheRegistry.get("pictorial_res_manager").getInt("pictorial_cursor_key", 0)
        val pictorialInfoNum = SystemParamsManager.getInstance().slideLoadPictorialNum
        if (pictorialInitializing.compareAndSet(false, true)) {
            loadNewPictorialsFromServer(cursor, pictorialInfoNum, 0, true, false) { pictorialInitializing.set(false) }
        }
    }

    override fun resetAllData() {
        clearPictorialData()
        CarouselDataManager.clearCarousel()
    }

    /**
     * Merges new groups into tempList (the caller's copy of memory) and writes each one. A known
     * id keeps its dataIndex; a new one gets the last dataIndex + 1 + its position in the input.
     * Example: last 9 and input [X new, Y known at 4, Z new] gives X 10, Y 4, Z 12.
     */
    @Synchronized
    fun insertOrUpdateBrightGroupList(
        pictorialGroupList: ArrayList<BrightGroupWithPicture>,
        tempList: CopyOnWriteArrayList<BrightGroupWithPicture>
    ) {
        if (pictorialGroupList.isEmpty()) {
            return
        }
        // Read from tempList's last item before any change, so the input is numbered from one
        // fixed base; tempList is expected to be in dataIndex order.
        var dataIndex = -1
        if (tempList.isNotEmpty()) {
            val lastDataIndex = tempList.last().groupInfo.dataIndex
            if (lastDataIndex != null) {
                dataIndex = lastDataIndex
            }
        }

        pictorialGroupList.forEachIndexed { indexOfNeedInsert, pictorialGroup ->
            PictorialLog.d("DBManager", "insertOrUpdateBrightGroupList ready insertOrUpdate pictorial: ${pictorialGroup.groupInfo.groupId}")
            val group = tempList.find { item ->
                pictorialGroup.groupInfo.groupId == item.groupInfo.groupId
            }

            // 新一轮的dataIndex要大于上一轮的dataIndex
            pictorialGroup.groupInfo.dataIndex = if (group == null) {
                1 + dataIndex + indexOfNeedInsert
            } else {
                group.groupInfo.dataIndex
            }
            tempList.removeIf { item ->
                item.groupInfo.groupId == pictorialGroup.groupInfo.groupId
            }
            // An insertTime of 0 means not set yet; a known insert time is kept.
            if (pictorialGroup.groupInfo.insertTime == 0L) {
                pictorialGroup.groupInfo.insertTime = System.currentTimeMillis()
            }
            tempList.add(pictorialGroup)

            updateBrightGroupWithPicture(pictorialGroup)
        }

        if (tempList.size > 1) {
            // compareBy puts null dataIndex values first, so groups without an index sort to the
            // front.
            tempList.sortWith(compareBy { it.groupInfo.dataIndex })
        }

        PictorialLog.d("DBManager", "insertOrUpdateBrightGroupList dataIndex: ${tempList.map { it.groupInfo.dataIndex }}")
    }

    /**
     * Writes one bright group and its pictures (insertOrUpdateBrightGroupList, SaveBrightPictureCoroutine) in one
     * transaction: a reader (queryAll) never sees the group without its pictures.
     */
    fun updateBrightGroupWithPicture(group: BrightGroupWithPicture) {
        // Writes the group row and its pictures in one transaction, so a reader (queryAll) never
        // sees the group without its pictures.
        database.runInTransaction {
            database.brightGroupDao().insertOrUpdate(group.groupInfo)
            insertPictures(group.pictureList)
        }
    }

    /**
     * Same merge and numbering as insertOrUpdateBrightGroupList, written straight to the pictorial
     * tables, with each group's stored state attached. Afterwards it may refresh the first
     * picture, as described below.
     */
    @Synchronized
    fun insertOrUpdatePictorialGroupList(
        pictorialGroupList: ArrayList<PictorialGroupWithPicture>,
        tempList: CopyOnWriteArrayList<PictorialGroupWithPicture>
    ) {
        if (pictorialGroupList.isEmpty()) {
            return
        }
        var dataIndex = -1
        if (tempList.isNotEmpty()) {
            val lastDataIndex = tempList.last().groupInfo.dataIndex
            if (lastDataIndex != null) {
                dataIndex = lastDataIndex
            }
        }
        // Read once before the loop: states whose only image file is missing are left out, so no
        // group gets a state that points at a deleted file.
        val statusList = getAvailableStateInfos()

        pictorialGroupList.forEachIndexed { indexOfNeedInsert, pictorialGroup ->
            PictorialLog.d("DBManager", "insertOrUpdatePictorialGroupList ready insertOrUpdate pictorial: ${pictorialGroup.groupInfo.groupId}")
            val group = tempList.find { item ->
                pictorialGroup.groupInfo.groupId == item.groupInfo.groupId
            }

            if (group == null) {
                pictorialGroup.groupInfo.dataIndex = 1 + dataIndex + indexOfNeedInsert
            } else {
                PictorialLog.d("DBManager", "use exist dataIndex ${group.groupInfo.groupId}, ${group.groupInfo.title}, ${pictorialGroup.groupInfo.title}")
                pictorialGroup.groupInfo.dataIndex = group.groupInfo.dataIndex
            }
            tempList.removeIf { item ->
                item.groupInfo.groupId == pictorialGroup.groupInfo.groupId
            }
            if (pictorialGroup.groupInfo.insertTime == 0L) {
                pictorialGroup.groupInfo.insertTime = System.currentTimeMillis()
            }
            tempList.add(pictorialGroup)

            PictorialLog.d("DBManager", "pictorial final insert: ${pictorialGroup.groupInfo.dataIndex}")
            database.pictorialGroupDao().insertOrUpdate(pictorialGroup.groupInfo)
            insertPictures(pictorialGroup.pictureList)
            val status = statusList.firstOrNull {
                it.id == pictorialGroup.groupInfo.groupId
            }
            pictorialGroup.stateInfo = status
        }

        if (tempList.size > 1) {
            tempList.sortWith(compareBy { it.groupInfo.dataIndex })
        }

        // A first input group numbered 0 (an empty tempList, or a known group at 0) updates the
        // first picture from the last shown image.
        val firstDataIndex = pictorialGroupList.first().groupInfo.dataIndex
        if (firstDataIndex != null && firstDataIndex == 0) {
            PictorialLog.d("DBManager", "----------------initFirstPictorialUpdateNextPic-------------------")
            val lastImageId = LastImageRecorder.getLastImageId()
            PictorialLog.d("DBManager", "initFirstPictorialUpdateNextPic lastImageId: $lastImageId")
            updateFirstPic(lastImageId)
        }

        // If the first picture has expired, the first group whose endTime is still in the future
        // becomes the first picture; with no such group, null is passed.
        if (isFirstPicExpired()) {
            val group = tempList.firstOrNull { item ->
                System.currentTimeMillis() < (item.groupInfo.endTime ?: 0L)
            }
            updateFirstPic(group?.pictureList?.firstOrNull()?.imageId)
        }
    }

    fun updateStateInfo(groupId: String, pictorialState: PictorialStateInfo?) {
        val selectPictorial = activePictorials.firstOrNull { it.groupInfo.groupId == groupId } ?: return
        selectPictorial.stateInfo = pictorialState
    }

    /**
     * True only when every picture has a non-empty path to an existing file and, where a secondary
     * path is set and not blank, that file exists too; an empty list gives true.
     */
    fun hasLocalPath(pictureInfoList: List<BasePictureInfo>): Boolean {
        for (info in pictureInfoList) {
            val path = info.path
            if (path.isNullOrEmpty() || !File(path).exists()) return false
            val secondaryPath = info.imageSecondaryLocalPath
            if (secondaryPath != null && secondaryPath.isNotBlank()) {
                val secondaryLocalPath = info.imageSecondaryLocalPath
                if (secondaryLocalPath.isNullOrEmpty() || !File(secondaryLocalPath).exists()) return false
            }
        }
        return true
    }

    /**
     * Merges finished downloads into memory and the database. Stored rows for these ids are read
     * under the BrightPushPictorialManager lock; their status is carried over, and push-type
     * groups are left out. Memory groups at or above startIndex are renumbered after the finished
     * ones: memory 0..5, startIndex 4 and finished [N1, N2] gives N1 4, N2 5, old 4 → 6, old 5 →
     * 7.
     */
    internal fun dealDownloadFinishedBright(startIndex: Int, list: List<BrightGroupWithPicture>) {
        val existedGroups = synchronized(BrightPushPictorialManager) {
            val ids = list.map { it.groupInfo.groupId }.toList()
            PictorialLog.d("BrightsDBManager", "query existed : ${ids.joinToString(",")}")
            database.brightGroupDao().queryByIds(ids)
        }
        val pushIds = ArrayList<String>()
        for (info in existedGroups) {
            val picture = list.firstOrNull { it.groupInfo.groupId == info.groupId }
            PictorialLog.d("DBManager", "dealDownloadFinishedBright reset status for: ${info.groupId}  ${info.status}")
            picture?.groupInfo?.status = info.status
            if (info.isCustom == BrightGroupInfo.CustomType.CUSTOM_TYPE_PUSH) {
                pushIds.add(info.groupId)
            }
        }
        val finishedList = list.filter { !pushIds.contains(it.groupInfo.groupId) }
        PictorialLog.d("DBManager", "dealDownloadFinishedBright downloadFinishedData: ${finishedList.size}  ")
        val brights = activeBrights
        runCatching {
            val copyList = CopyOnWriteArrayList(brights)
            val updateList = ArrayList<BrightGroupWithPicture>()
            updateList.addAll(copyList.filter {
                val dataIndex = it.groupInfo.dataIndex
                dataIndex != null && dataIndex >= startIndex
            })
            for (picture in updateList) {
                copyList.remove(picture)
            }
            for (picture in finishedList) {
                val matcher: (BrightGroupWithPicture) -> Boolean = { it.groupInfo.groupId == picture.groupInfo.groupId }
                updateList.removeIf(FunctionPredicate(matcher))
            }
            // Finished groups go before the old tail; the old tail groups were removed from
            // copyList above, so insertOrUpdateBrightGroupList treats them as new and numbers them
            // after the finished ones.
            updateList.addAll(0, finishedList)
            PictorialLog.d("DBManager", "dealDownloadFinishedBright insertOrUpdateBrightGroupList: ${updateList.size} , ${copyList.size} ")
            insertOrUpdateBrightGroupList(updateList, copyList)
            brights.clear()
            brights.addAll(copyList)
        }.exceptionOrNull()?.let {
            PictorialLog.i("OsUtil", "withCopyOnWrite error: ${it.message}")
        }
    }

    /**
     * Runs one BrightDownloadTask per group in parallel on IO and waits for all; failed groups
     * (null) are dropped, and the rest keep their input order.
     */
    internal suspend fun downloadBrightGroups(
        data: ArrayList<BrightGroupWithPicture>,
        isSilentUpdate: Boolean
    ): List<BrightGroupWithPicture> {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val deferredList = ArrayList<Deferred<BrightGroupWithPicture?>>(data.size)
        for (picture in data) {
            deferredList.add(scope.async(block = BrightDownloadTask(isSilentUpdate, picture)))
        }
        return deferredList.awaitAll().filterNotNull()
    }

    suspend fun downloadBrightGroup(group: BrightGroupWithPicture): BrightGroupWithPicture? {
        return if (downloadPicture(group.pictureList, 1) == null) null else group
    }

    suspend fun downloadPictorialGroup(group: PictorialGroupWithPicture): PictorialGroupWithPicture? {
        return if (downloadPicture(group.pictureList, 0) == null) null else group
    }

    /**
     * Downloads all primary images in parallel. If any path is null or empty, the whole list fails
     * and no path is written. On foldables and tablets the secondary images follow; a failed
     * secondary keeps its old value without failing the list. The given objects are changed in
     * place.
     */
    suspend fun downloadPicture(pictureList: List<BasePictureInfo>, type: Int): List<BasePictureInfo>? {
        PictorialLog.d("DBManager", "downloadPicture start ")
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val pathDeferredList = ArrayList<Deferred<String?>>(pictureList.size)
        for (info in pictureList) {
            pathDeferredList.add(scope.async(block = PictureDownloadTask(info, type)))
        }
        val paths = pathDeferredList.awaitAll()
        PictorialLog.i("DBManager", "downloadPicture paths -> $paths, pictureList.size -> ${pictureList.size}")
        if (paths.size < pictureList.size || paths.contains(null) || paths.contains("")) {
            PictorialLog.i("DBManager", "downloadPicture some images download failed, so return null")
            return null
        }
        pictureList.forEachIndexed { index, info ->
            val path = paths[index]
            if (path != null) {
                PictorialLog.d("DBManager", "downloadPicture localPath: $path")
                info.path = path
            }
        }
        if (!DeviceUtil.isFoldable() && !DeviceUtil.isTablet()) {
            return pictureList
        }
        val secondaryDeferredList = ArrayList<Deferred<String?>>(pictureList.size)
        for (info in pictureList) {
            secondaryDeferredList.add(scope.async(block = SecondaryPictureDownloadTask(info)))
        }
        val secondaryPaths = secondaryDeferredList.awaitAll()
        pictureList.forEachIndexed { index, info ->
            if (index < secondaryPaths.size) {
                val secondaryPath = secondaryPaths[index]
                if (secondaryPath != null) {
                    PictorialLog.d("DBManager", "downloadPicture imageSecondaryLocalPath: $secondaryPath")
                    info.imageSecondaryLocalPath = secondaryPath
                }
            }
        }
        return pictureList
    }

    /**
     * Converts the DTOs and downloads them in the background. Groups that fail are retried once;
     * if the retry brings any, results are merged in input order, otherwise only the first-round
     * successes are merged. callback runs after the merge, or at once when nothing could be
     * downloaded.
     */
    fun insertBrightGroup2DB(
        pictorialGroupList: List<PictorialGroupDto>?,
        startIndex: Int,
        isSilentUpdate: Boolean,
        callback: (() -> Unit)?
    ) {
        PictorialLog.d(
            "DBManager",
            "insertBright2DB pictures size: ${pictorialGroupList?.size ?: 0}  startIndex: $startIndex isSilentUpdate: $isSilentUpdate ids: ${pictorialGroupList?.map { it.groupId }}"
        )
        if (!pictorialGroupList.isNullOrEmpty()) {
            val groups = toPictorialGroups(pictorialGroupList)
            val brightGroups = ArrayList<BrightGroupWithPicture>(groups.size)
            for (group in groups) {
                brightGroups.add(BrightGroupWithPicture(group))
            }
            if (brightGroups.isEmpty()) {
                callback?.invoke()
                return
            }
            CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                val downloadedList = downloadBrightGroups(brightGroups, isSilentUpdate)
                if (downloadedList.isEmpty()) {
                    callback?.invoke()
                    return@launch
                }
                if (downloadedList.size < brightGroups.size) {
                    PictorialLog.d("DBManager", "enter retry")
                    val downloadedIds = downloadedList.map { it.groupInfo.groupId }.toList()
                    val retryList = ArrayList<BrightGroupWithPicture>()
                    for (group in brightGroups) {
                        if (!downloadedIds.contains(group.groupInfo.groupId)) {
                            retryList.add(group)
                        }
                    }
                    val retryResult = downloadBrightGroups(retryList, isSilentUpdate)
                    if (retryResult.isNotEmpty()) {
                        val finalList = ArrayList<BrightGroupWithPicture>()
                        for (group in brightGroups) {
                            val downloaded = downloadedList.firstOrNull { it.groupInfo.groupId == group.groupInfo.groupId }
                            if (downloaded != null) {
                                finalList.add(downloaded)
                            } else {
                                val retried = retryResult.firstOrNull { it.groupInfo.groupId == group.groupInfo.groupId }
                                if (retried != null) {
                                    finalList.add(retried)
                                }
                            }
                        }
                        PictorialLog.d("DBManager", "enter retry ${finalList.size}")
                        dealDownloadFinishedBright(startIndex, finalList)
                        callback?.invoke()
                        return@launch
                    }
                }
                dealDownloadFinishedBright(startIndex, downloadedList)
                callback?.invoke()
            }
            return
        }
        // Null or empty input clears the bright flag itself, since no download callback will run.
        PictorialLog.d("DBManager", "insertBright2DB Initializing done: pictures is null or empty")
        brightInitializing.set(false)
        callback?.invoke()
    }

    /**
     * Converts the DTOs and hands them to InsertPictorialGroupCoroutine on IO; null or empty input
     * clears the pictorial flag and calls back at once.
     */
    fun insertPictorialGroup2DB(
        pictorialGroupList: List<PictorialGroupDto>?,
        startIndex: Int,
        isSilentUpdate: Boolean,
        callback: (() -> Unit)?
    ) {
        PictorialLog.d(
            "DBManager",
            "insertPictorialGroup2DB pictures size: ${pictorialGroupList?.size ?: 0}  startIndex: $startIndex isSilentUpdate: $isSilentUpdate ids: ${pictorialGroupList?.map { it.groupId }}"
        )
        if (!pictorialGroupList.isNullOrEmpty()) {
            val groups = toPictorialGroups(pictorialGroupList)
            if (groups.isEmpty()) {
                callback?.invoke()
                return
            }
            CoroutineScope(SupervisorJob() + Dispatchers.IO).launch(
                block = InsertPictorialGroupCoroutine(startIndex, groups, callback)
            )
            return
        }
        PictorialLog.d("DBManager", "insertPictorialGroup2DB Initializing done: pictures is null or empty")
        pictorialInitializing.set(false)
        callback?.invoke()
    }

    /**
     * Skips DTOs without an image list and images without a picture URL. Ids ending "_land" or
     * "_fold" become the secondary image of the first portrait whose URL stem they start with:
     * "a/img.jpg" has stem "a/img", and "a/img_land.jpg" (stem "a/img_land") pairs with it. Land
     * and fold images get no picture of their own.
     */
    fun toPictorialGroups(groups: List<PictorialGroupDto>): ArrayList<PictorialGroupWithPicture> {
        val result = ArrayList<PictorialGroupWithPicture>()
        for (dto in groups) {
            val imageList = dto.imageList ?: continue
            val pictureList = ArrayList<PictureInfo>()
            val portraitList = ArrayList<PictorialPictureDto>()
            val landOrFoldList = ArrayList<PictorialPictureDto>()
            for (picture in imageList) {
                if (picture.pictures == null) {
                    continue
                }
                val imageId = picture.imageId
                PictorialLog.d("DBManager", "isLandOrFoldUrl imageId: $imageId")
                if (!imageId.endsWith("_land") && !imageId.endsWith("_fold")) {
                    portraitList.add(picture)
                    continue
                }
                landOrFoldList.add(picture)
            }
            for (picture in portraitList) {
                val pictures = picture.pictures ?: continue
                val subUrl = getSubUrl(pictures)
                val secondary = landOrFoldList.firstOrNull {
                    getSubUrl(it.pictures ?: "").startsWith(subUrl, false)
                }
                pictureList.add(
                    PictureInfo(
                        picture.imageId, dto.groupId, pictures, "", picture.orderNum,
                        secondary?.pictures, null, picture.description, picture.picSize,
                        picture.picResolution, picture.hash, picture.hashAlgorithm,
                        secondary?.hash, secondary?.hashAlgorithm,
                        picture.previewFile
                    )
                )
            }
            result.add(PictorialGroupWithPicture(PictorialGroupInfo(dto), pictureList))
        }
        return result
    }

    /**
     * Cuts the string at its last dot: "a/b/img.jpg" becomes "a/b/img", and a string without a dot
     * is returned unchanged.
     */
    fun getSubUrl(imageUrl: String): String {
        PictorialLog.d("DBManager", "getSubUrl imageUrl: $imageUrl")
        var subUrl = imageUrl
        val index = subUrl.lastIndexOf(".")
        if (index >= 0) {
            subUrl = subUrl.substring(0, index)
        }
        return subUrl
    }

    /**
     * Chooses the table by runtime type; a failed insert is logged and the loop goes on, and other
     * picture types are ignored.
     */
    fun insertPictures(list: List<BasePictureInfo>) {
        for (info in list) {
            if (info is PictureInfo) {
                runCatching {
                    database.pictureDao().insert(info)
                }.exceptionOrNull()?.let {
                    PictorialLog.e("DBManager", "insert picture info failed: ${it.message}")
                }
                continue
            }
            if (info is BrightPictureInfo) {
                runCatching {
                    database.brightPictureDao().insert(info)
                }.exceptionOrNull()?.let {
                    PictorialLog.e("DBManager", "insert bright picture info failed: ${it.message}")
                }
            }
        }
    }

    fun isFirstPicExpired(): Boolean {
        // Long.MAX_VALUE as the default means an unset expiry never counts as expired.
        val expireTime = ContextUtil.get(AppContextHolder.getContext(), "SP_FIRST_PIC_EXPIRE_TIME", Long.MAX_VALUE)
        return (expireTime as Long) < System.currentTimeMillis()
    }

    /**
     * Finds the locked magazine wallpaper and stores it as a bright group with isLocked 1. The row
     * id comes from the magazine preferences, or from the keyguard provider when they have none.
     * Nothing is stored when the magazine database or the row is missing.
     */
    fun saveLockedMagazineBrightGroup() {
        val context = AppContextHolder.getContext().createDeviceProtectedStorageContext()
        // Gets or creates the shared preferences holder; the second lookup under the class lock
        // keeps two threads from each creating one.
        var holder = PreferencesHolder.instances["magazine_preferences"]
        if (holder == null) {
            synchronized(PreferencesHolder::class.java) {
                holder = PreferencesHolder.instances["magazine_preferences"]
                if (holder == null) {
                    val newHolder = PreferencesHolder()
                    newHolder.preferences = context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE)
                    holder = newHolder
                    PreferencesHolder.instances["magazine_preferences"] = newHolder
                }
            }
        }
        val preferences = holder!!.preferences
        var writeId = preferences?.getInt("locked_wallpaper_id_new_version_0", -2) ?: -2
        // -2 means no value in the preferences; only then is the keyguard provider asked through
        // call("get_pref"), and a failure there leaves -2.
        if (writeId == -2) {
            var callResult: Bundle? = null
            try {
                // The provider URI depends on the app's package name; in the other case it is
                // built by StringCodec.
                callResult = AppContextHolder.getContext().contentResolver.call(
                    Uri.parse(
                        if (AccountUtils.packageName == "com.hihonor.magazine") {
                            "content://com.hihonor.keyguard.LockState/shared_prefs"
                        } else {
                            StringCodec.decode(StringCodec.join("sferp_derahs/etatSkcoL.draugyek.ie", "wa", "uh.moc//:tnetnoc"))
                        }
                    ),
                    "get_pref",
                    "magazine_preferences",
                    Bundle()
                )
                PictorialLog.d("BizDataSync", "get Pref Data success")
            } catch (e1: Exception) {
                PictorialLog.i("BizDataSync", "get Pref Data error")
            }
            writeId = callResult?.getInt("locked_wallpaper_id_for_pictorial", -2) ?: -2
            PictorialLog.d("DBManager", "getLockedMagazineBrightGroup systemIndex -> $writeId")
        }
        // Integer division turns the stored value into a picture row id: 14 gives (14 - 2) / 4 =
        // 3.
        val id = (writeId - 2) / 4
        PictorialLog.d("DBManager", "getLockedMagazineBrightGroup index -> $writeId, id -> $id")
        val selection = "_id = $id"
        val dbContext = AppContextHolder.getContext().createDeviceProtectedStorageContext()
        val helper = MagazineDbHelper(dbContext, "magazine_wallpaper.db", null, 100)
        var carouselList: ArrayList<BrightGroupWithPicture>? = null
        if (helper.isDatabaseExist()) {
            val readableDatabase = helper.readableDatabase
            if (readableDatabase.isOpen) {
                val cursor: Cursor? = try {
                    readableDatabase.query("pictures", null, selection, null, null, null, null)
                } catch (e: Exception) {
                    null
                }
                if (cursor != null) {
                    val list = ArrayList<BrightGroupWithPicture>()
                    while (cursor.moveToNext()) {
                        val pathIndex = cursor.getColumnIndex("path")
                        if (pathIndex >= 0) {
                            // Rows without a path are skipped; a missing image id falls back to
                            // the path, and missing title or content become empty strings.
                            val path = cursor.getString(pathIndex) ?: continue
                            val titleIndex = cursor.getColumnIndex("title")
                            val title = (if (titleIndex >= 0) cursor.getString(titleIndex) else null) ?: ""
                            val contentIndex = cursor.getColumnIndex("content")
                            val content = (if (contentIndex >= 0) cursor.getString(contentIndex) else null) ?: ""
                            val imageIdIndex = cursor.getColumnIndex("imageID")
                            val imageId = (if (imageIdIndex >= 0) cursor.getString(imageIdIndex) else null) ?: path
                            val isCustomIndex = cursor.getColumnIndex("isCustom")
                            val isCustom = if (isCustomIndex >= 0) cursor.getInt(isCustomIndex) else 0
                            val isHiddenIndex = cursor.getColumnIndex("isHidden")
                            val isHidden = if (isHiddenIndex >= 0) cursor.getInt(isHiddenIndex) else 0
                            val groupInfo = BrightGroupInfo(
                                imageId, 1, title, null,
                                null, null, null, null, null, null, null, null, null, null, null,
                                isCustom, 0, 0, 0, 0L,
                                null, null, null, null, null, null, null, null, null, null,
                                0L, null, isHidden
                            )
                            val pictureList = listOf(
                                BrightPictureInfo(imageId, imageId, "", path, 0, null, null, content)
                            )
                            list.add(BrightGroupWithPicture(groupInfo, pictureList))
                        }
                    }
                    cursor.close()
                    readableDatabase.close()
                    carouselList = list
                }
            }
        }
        // Only the first matching row is used; without one nothing is written.
        val lockedMagazine = carouselList?.firstOrNull() ?: return
        lockedMagazine.groupInfo.isLocked = 1
        database.brightGroupDao().insertAll(listOf(lockedMagazine.groupInfo))
        insertPictures(lockedMagazine.pictureList)
    }

    /**
     * Imports the magazine's custom, not hidden pictures in _id order as bright groups and
     * rebuilds carouselPicIds from their names. A missing database, a closed connection or a
     * failed query returns without changes.
     */
    fun saveMagazine2Pictorial() {
        val context = AppContextHolder.getContext().createDeviceProtectedStorageContext()
        val magazine = MagazineDbHelper(context, "magazine_wallpaper.db", null, 100)
        if (!magazine.isDatabaseExist()) {
            PictorialLog.i("DBManager", "magazine database is not exist.")
            return
        }
        val value = magazine.readableDatabase
        if (!value.isOpen) {
            PictorialLog.d("DBManager", "saveMagazine2Pictorial db not open")
            return
        }
        val cursor: Cursor?
        try {
            cursor = value.query(
                "pictures",
                null, "isCustom = 1 and isHidden <> 1 ",
                null, null, null, "_id ASC"
            )
        } catch (e1: Exception) {
            PictorialLog.e("DBManager", "unable to query pictures from magazine database, error: ${e1.message}")
            return
        }
        if (cursor == null) {
            return
        }
        carouselPicIds?.clear()
        val insertList = ArrayList<BrightGroupInfo>()
        val insertPictureList = ArrayList<BrightPictureInfo>()
        PictorialLog.d("DBManager", "saveMagazine2Pictorial begin transaction ${cursor.count}")
        while (cursor.moveToNext()) {
            var idColumn = cursor.getColumnIndex("path")
            if (idColumn < 0) {
                continue
            }
            val path = cursor.getString(idColumn) ?: continue
            var description = ""
            idColumn = cursor.getColumnIndex("title")
            if (idColumn >= 0) {
                val descString = cursor.getString(idColumn)
                if (descString != null) {
                    description = descString
                }
            }
            var id = 0
            idColumn = cursor.getColumnIndex("_id")
            if (idColumn >= 0) {
                id = cursor.getInt(idColumn)
            }
            var copyright = ""
            idColumn = cursor.getColumnIndex("content")
            if (idColumn >= 0) {
                val copyrightString = cursor.getString(idColumn)
                if (copyrightString != null) {
                    copyright = copyrightString
                }
            }
            var imageId: String? = null
            idColumn = cursor.getColumnIndex("imageID")
            if (idColumn >= 0) {
                imageId = cursor.getString(idColumn)
            }
            // Without an imageID column value, the id is the hash of path plus _id, so the same
            // row gets the same id on every import.
            if (imageId == null) {
                imageId = HashUtil.hash("$path$id".toByteArray(Charsets.UTF_8))
            }
            var isCustom = 0
            idColumn = cursor.getColumnIndex("isCustom")
            if (idColumn >= 0) {
                isCustom = cursor.getInt(idColumn)
            }
            var isHidden = 0
            idColumn = cursor.getColumnIndex("isHidden")
            if (idColumn >= 0) {
                isHidden = cursor.getInt(idColumn)
            }

            // The name is null when the column is missing and then is not added to the carousel
            // ids.
            var pictureName: String? = ""
            idColumn = cursor.getColumnIndex("name")
            if (idColumn >= 0) {
                val nameString = cursor.getString(idColumn)
                if (nameString != null) {
                    pictureName = nameString
                }
            } else {
                pictureName = null
            }
            if (pictureName != null) {
                PictorialLog.d("DBManager", "add to Carousel: $pictureName")
                carouselPicIds?.add(pictureName)
            }

            val groupInfo = BrightGroupInfo(
                imageId, 1, description, null,
                null, null, null, null, null, null, null, null, null, null, null,
                isCustom, 0, 0, 0, 0L,
                null, null, null, null, null, null, null, null, null, null,
                System.currentTimeMillis(), null, isHidden
            )
            val pictorialPictureInfo = BrightPictureInfo(
                imageId, imageId, "", path, 0, null, null, copyright
            )
            insertList.add(groupInfo)
            insertPictureList.add(pictorialPictureInfo)
            PictorialLog.d("DBManager", "saveMagazine2Pictorial add custom image id is $imageId")
        }
        PictorialLog.d("DBManager", "saveMagazine2Pictorial insertList ${insertList.size}")
        database.brightGroupDao().insertAll(insertList)
        insertPictures(insertPictureList)
        cursor.close()
        value.close()
    }

    override suspend fun pushUpdateAdSlot() {
        PictorialLog.d("DBManager", "pushUpdateAdSlot")
        AdSlotManager.getAdSlotInfo(true)
    }

    /**
     * Outside cache mode the id simply becomes the last shown id. In cache mode it becomes the
     * cache position, and the last id points at memory's final group, so the next scan starts past
     * the end and wraps to the group after this one.
     */
    fun saveLastBrightImageId(groupId: String, isUseCache: Boolean) {
        if (isUseCache) {
            CacheRegistry.get("pictorial_res_manager").putString("last_cache_bright_image_id_key", groupId)
            lastCacheBrightImageId = groupId
            val endImageId = if (activeBrights.isEmpty()) null else activeBrights.last().groupInfo.groupId
            PictorialLog.d("DBManager", "saveLastBrightImageId, isUseCache -> true, imageId -> $groupId, endImageId -> $endImageId")
            endImageId?.let {
                putLastBrightImageId(it)
            }
        } else {
            putLastBrightImageId(groupId)
            PictorialLog.d("DBManager", "saveLastBrightImageId, isUseCache -> false, imageId -> $groupId")
        }
    }

    fun putLastBrightImageId(groupId: String?) {
        CacheRegistry.get("pictorial_res_manager").putString("last_bright_image_id_key", groupId)
        lastBrightImageId = groupId
    }

    /**
     * Posts download event 0 with an unbuffered Channel and suspends until the worker sends a path
     * or null; if nothing is sent, the caller stays suspended.
     */
    suspend fun realDownloadImage(downloadInfo: PictorialDownloadInfo): String? {
        if ("prod".uppercase(Locale.ROOT) == "PROD") {
            PictorialLog.d("DBManager", "realDownloadImage url: ${downloadInfo.toQuMinString()}")
        } else {
            PictorialLog.d("DBManager", "realDownloadImage url: ${downloadInfo.downloadUrl}, ${downloadInfo.isSecondaryImage}")
        }
        val resultChannel = Channel<String?>()
        val downloadWorkerEvent = PictorialWorkerEvent(0)
        downloadWorkerEvent.resultChannel = resultChannel
        downloadWorkerEvent.downloadInfo = downloadInfo
        PictorialWorker.post(downloadWorkerEvent)
        val imagePath = resultChannel.receive()
        PictorialLog.d("DBManager", "realDownloadImage imagePath: $imagePath")
        return imagePath
    }

    /**
     * Sets isNext in the table and on the memory group; the copy holds the same group objects, so
     * the field change reaches them directly.
     */
    fun updatePictorialNext(index: Int, groupId: String) {
        database.pictorialGroupDao().updateNext(index, groupId)
        val pictorials = activePictorials
        runCatching {
            val copyList = CopyOnWriteArrayList(pictorials)
            copyList.filter {
                it.groupInfo.groupId == groupId
            }.forEach {
                it.groupInfo.isNext = index
            }
            pictorials.clear()
            pictorials.addAll(copyList)
        }.exceptionOrNull()?.let {
            PictorialLog.i("OsUtil", "withCopyOnWrite error: ${it.message}")
        }
    }

    /**
     * Position after the group with groupId; -1 + 1 gives 0 when it is missing, and the last group
     * gives carousel.size.
     */
    fun getNextBrightIndex(groupId: String, carousel: List<BrightGroupWithPicture>): Int {
        return carousel.indexOfFirst {
            it.groupInfo.groupId == groupId
        } + 1
    }

    // 并发修改时取最后一项可能越界，按次数重试
    fun getLastSafely(carousel: CopyOnWriteArrayList<BrightGroupWithPicture>, count: Int): BrightGroupWithPicture? {
        var last: BrightGroupWithPicture? = null
        // An empty list ends in NoSuchElementException and gives null; an index error from a
        // concurrent shrink is retried up to count times in total.
        try {
            last = carousel.last()
        } catch (e: ArrayIndexOutOfBoundsException) {
            if (count > 1) {
                last = getLastSafely(carousel, count - 1)
            }
        } catch (e: NoSuchElementException) {
        }
        return last
    }

    /**
     * With no topics and every group at index -1, the groups are returned as they are (empty input
     * gives an empty list). Otherwise the topics are converted and all items are sorted by
     * PictorialGroupIndexComparator into an immutable list.
     */
    @Synchronized
    fun mergeTopicGroups(groups: List<PictorialGroupDto>?, topics: List<TopicDto>): List<PictorialGroupDto> {
        val groupList = groups ?: emptyList()
        if (groupList.all { it.index == -1 } && topics.isEmpty()) {
            return groupList
        }
        val topicGroups = topics.map { fromTempToPictorialGroupDto(it.toPictorialGroupTempDto()) }
        return (groupList + topicGroups).sortedWith(PictorialGroupIndexComparator()).toImmutableList()
    }

    /**
     * Returns the stored channels unless an update is due, forced or the store is empty. A refresh
     * replaces them only on a successful response with data; otherwise the old, possibly empty,
     * value is returned.
     */
    suspend fun fetchAllChannels(forceUpdate: Boolean): Any? {
        PictorialLog.d("DBManager", "getAllChannels $forceUpdate")
        val channels = AtomicReference<Any?>()
        channels.set(ChannelInfoManager.getAllChannels())
        val isNeedUpdate = MappingUpdateChecker.isChannelNeedUpdate()
        if (!isNeedUpdate && !forceUpdate && !(channels.get() as Collection<*>).isEmpty()) {
            PictorialLog.d("DBManager", "getAllChannels isNeedUpdate false,forceUpdate=false,channels.isEmpty=false")
            return channels.get()
        }
        if ((channels.get() as List<*>).isEmpty() || forceUpdate || isNeedUpdate) {
            val result = getChannels()
            if (result is ApiResult.Success && result.commonResponse.success) {
                result.commonResponse.data?.let {
                    ChannelInfoManager.setAllChannels(it)
                    MappingUpdateChecker.updateCurrentChannelVersionToSp()
                    channels.set(it)
                }
            }
        }
        return channels.get()
    }

    override suspend fun getAllChannels(forceUpdate: Boolean): Any? {
        return fetchAllChannels(forceUpdate)
    }

    /**
     * With no channels checked, the defaults are sent, so requests always carry a channel list
     * from ChannelInfoManager.
     */
    suspend fun getCheckedChannelIds(): List<String> {
        var list = ChannelInfoManager.getCheckedChannelIds().toList()
        if (list.isEmpty()) {
            list = ChannelInfoManager.getDefaultChannels()
            PictorialLog.verbose("DBManager", "getCheckedChannelIds, by getDefChannelIds")
        }
        PictorialLog.verbose("DBManager", "getCheckedChannelIds, result: $list")
        return list
    }

    suspend fun getChannelIdList(): List<String> {
        return ChannelInfoManager.getUncheckedChannelIds().toList()
    }

    /**
     * Drops states that have no image URL and whose local file path is set but missing; states
     * with neither URL nor path are kept.
     */
    fun getAvailableStateInfos(): ArrayList<PictorialStateInfo> {
        val result = ArrayList<PictorialStateInfo>()
        for (info in database.pictorialStateDao().queryAll()) {
            val imageUrl = info.imageUrl
            if (imageUrl.isNullOrEmpty()) {
                val imageLocalPath = info.imageLocalPath
                if (imageLocalPath != null && !File(imageLocalPath).exists()) {
                    continue
                }
            }
            result.add(info)
        }
        return result
    }

    suspend fun getLockScreenOptionsSize(): Int {
        val operationSize = OperationRepository.getInstance().lockscreenOperations.value.size
        val splashCount = SplashHelper.getBrightSplashSize()
        PictorialLog.d("DBManager", "getLockScreenOptionsSize operation size: $operationSize splashCount: $splashCount")
        return operationSize + splashCount
    }

    /**
     * When no first-picture row is stored, FirstPictorialQueryTask(2) runs and blocks the calling
     * thread. The end time comes from the group whose id equals the first picture's imageId, and
     * is null when there is none.
     */
    override fun getFirstPictorialInfo(): Pair<FirstPictorialInfo?, String?> {
        var info = database.firstPictorialDao().query()
        var endTimeStr: String? = null
        if (info == null) {
            info = runBlocking(block = FirstPictorialQueryTask(2))
        }
        if (info != null) {
            val imageId = info.imageId
            if (imageId != null) {
                endTimeStr = database.pictorialGroupDao().queryById(imageId)?.groupInfo?.endTimeStr
            }
        }
        return Pair(info, endTimeStr)
    }

    override fun getExtraPictorialList(): List<Any?> {
        return emptyList()
    }

    /**
     * initPictorialInfo runs first and fills both memory lists, so InitializeTask and
     * recycledPictorial see loaded data; InitializeTask runs in the background.
     */
    override fun initialize(index: Int?) {
        PictorialLog.d("DBManager", "Initializing, start!")
        initPictorialInfo()
        val callback = InitializeCallback(index)
        CoroutineScope(SupervisorJob()).launch(block = InitializeTask(callback))
        recycledPictorial()
    }

    /**
     * In order: fill pictorial memory, insert presets, import custom magazine pictures, import
     * favourites, fill bright memory, import the locked picture, then read the carousel names from
     * the magazine provider.
     */
    fun initPictorialInfo() {
        PictorialLog.d("DBManager", "initPictorialInfo")
        getAllPictorialInfo()
        initPresetPictorials()
        saveMagazine2Pictorial()
        val context = AppContextHolder.getContext().createDeviceProtectedStorageContext()
        var cursor: Cursor? = null
        val helper = MagazineDbHelper(context, "magazine_wallpaper.db", null, 100)
        if (helper.isDatabaseExist()) {
            val readableDatabase = helper.readableDatabase
            if (readableDatabase.isOpen) {
                val favoriteCursor: Cursor? = try {
                    readableDatabase.query("pictures", null, "isFavorite = 1", null, null, null, null)
                } catch (e: Exception) {
                    null
                }
                if (favoriteCursor != null) {
                    val groupInfoList = ArrayList<PictorialGroupInfo>()
                    val stateInfoList = ArrayList<PictorialStateInfo>()
                    val pictureInfoList = ArrayList<PictureInfo>()
                    // Each favourite becomes a group, a picture and a state row that keeps the
                    // favourite flag; rows without a path are skipped.
                    while (favoriteCursor.moveToNext()) {
                        PictorialLog.i("DBManager", "saveCollectMagazine2Pictorial: start parse cursor")
                        val pathIndex = favoriteCursor.getColumnIndex("path")
                        if (pathIndex >= 0) {
                            val path = favoriteCursor.getString(pathIndex) ?: continue
                            val titleIndex = favoriteCursor.getColumnIndex("title")
                            val title = (if (titleIndex >= 0) favoriteCursor.getString(titleIndex) else null) ?: ""
                            val contentIndex = favoriteCursor.getColumnIndex("content")
                            val content = (if (contentIndex >= 0) favoriteCursor.getString(contentIndex) else null) ?: ""
                            val imageIdIndex = favoriteCursor.getColumnIndex("imageID")
                            val imageId = (if (imageIdIndex >= 0) favoriteCursor.getString(imageIdIndex) else null) ?: path
                            val favoriteIndex = favoriteCursor.getColumnIndex("isFavorite")
                            val isFavorite = if (favoriteIndex >= 0) favoriteCursor.getInt(favoriteIndex) else 0
                            PictorialLog.i("DBManager", "saveCollectMagazine2Pictorial: parse cursor path -> $path")
                            groupInfoList.add(
                                PictorialGroupInfo(
                                    imageId, 1, title, null,
                                    null, null, null, null, null, null, null, null, null, null, null,
                                    0, 0, 0, 0, 1L,
                                    null, null, null, null, null, null, null, null, null, null,
                                    System.currentTimeMillis()
                                )
                            )
                            pictureInfoList.add(PictureInfo(imageId, imageId, "", path, 0, null, null, content))
                            stateInfoList.add(PictorialStateInfo(imageId, null, path, isFavorite, title, content, null, 0, 1))
                            continue
                        }
                        PictorialLog.i("DBManager", "saveCollectMagazine2Pictorial: cursor no has path")
                    }
                    PictorialLog.i("DBManager", "saveCollectMagazine2Pictorial: infoList.size -> ${groupInfoList.size}")
                    if (groupInfoList.isNotEmpty()) {
                        database.pictorialGroupDao().insertAll(groupInfoList)
                        insertPictures(pictureInfoList)
                        database.pictorialStateDao().insertAll(stateInfoList)
                    }
                    // Clears isFavorite in the magazine database after the import, so the same
                    // favourites are not imported again on the next start.
                    val values = ContentValues()
                    values.put("isFavorite", 0)
                    readableDatabase.update("pictures", values, "isFavorite = 1", null)
                    favoriteCursor.close()
                    readableDatabase.close()
                }
            }
        }
        initBrightPictorialInfo()
        saveLockedMagazineBrightGroup()
        // Filled into a new set and assigned only at the end, so carouselPicIds never holds a
        // half-filled set; a URI parse failure returns and keeps the old set.
        val carouselIds = ConcurrentHashMap.newKeySet<String>()
        val uri: Uri
        try {
            uri = Uri.parse(AccountUtils.getMagazineUnlockUri())
        } catch (e: Exception) {
            PictorialLog.e("DBManager", "Failed to parse URI: ${e.message}")
            return
        }
        val picturesUri = uri.buildUpon().appendPath("pictures").build()
        try {
            cursor = AppContextHolder.getContext().contentResolver.query(picturesUri, null, "_id", null, null)
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val nameIndex = cursor.getColumnIndex("name")
                    if (nameIndex >= 0) {
                        carouselIds.add(cursor.getString(nameIndex))
                    }
                }
            }
        } catch (e: Exception) {
            PictorialLog.i("DBManager", "Database query failed: ${e.message}")
        } finally {
            if (cursor != null) {
                try {
                    cursor.close()
                } catch (e: Exception) {
                    PictorialLog.e("DBManager", "Failed to close cursor: ${e.message}")
                }
            }
        }
        PictorialLog.d("DBManager", "getCarouselPicId: ${carouselIds.toList()}")
        carouselPicIds = carouselIds
    }

    /**
     * Deletes day-old, unused files under "pictorial" on external storage; on the main thread it
     * returns at once without deleting anything.
     */
    override fun cleanBrightDirtyData() {
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            PictorialLog.d("DBManager", "Trying to delete on main. Abandon. ")
            return
        }
        val storagePath = Environment.getExternalStorageDirectory().canonicalPath
        val file = File(storagePath, "pictorial")
        if (!file.exists()) {
            return
        }
        try {
            // In the brightness folder, files used by an active bright group are kept; in the
            // next-picture folder, files referenced by the first-picture table are kept.
            val brightPath = file.canonicalPath + File.separator + ".lockscreen/brightness"
            cleanBrightDirtyDataImpl(File(brightPath), true, false)
            val nextPicturePath = file.canonicalPath + File.separator + ".next_picture"
            cleanBrightDirtyDataImpl(File(nextPicturePath), false, true)
            PictorialLog.d("DBManager", "cleanBrightDirtyData done")
        } catch (e: IOException) {
            PictorialLog.e("DBManager", "cleanBrightDirtyData throw IOException, ${e.message}")
        }
    }

    /**
     * Walks the tree and deletes files last modified more than a day ago. In the bright folder a
     * file is kept while a memory bright group uses it as primary or secondary path; in the
     * next-picture folder it is kept while the first-picture table counts it. Newer files, and
     * files whose canonical path cannot be read, are kept.
     */
    fun cleanBrightDirtyDataImpl(file: File, isBrightDir: Boolean, isNextPictureDir: Boolean) {
        if (!file.exists()) {
            return
        }
        val expireTime = Instant.now().minus(Duration.ofDays(1L))
        val rootPath = Paths.get(file.canonicalPath)
        try {
            Files.walkFileTree(rootPath, object : SimpleFileVisitor<Path>() {
                override fun visitFile(filePath: Path, attrs: BasicFileAttributes): FileVisitResult {
                    val canonicalPath = runCatching {
                        val targetFile = filePath.toFile()
                        if (targetFile != null) {
                            try {
                                targetFile.canonicalPath
                            } catch (e: IOException) {
                                PictorialLog.i("FileUtils", "unable to get file path, io error: ${e.message}")
                                null
                            } catch (e: SecurityException) {
                                PictorialLog.i("FileUtils", "unable to get file path, security error: ${e.message}")
                                null
                            }
                        } else {
                            null
                        }
                    }
                    canonicalPath.exceptionOrNull()?.let {
                        PictorialLog.i("DBManager", "unable to convert path to file, e: ${it.message}")
                    }
                    val localPath = canonicalPath.getOrNull()
                    // The canonical path is compared with stored picture paths, so stored paths
                    // must be canonical for a used file to be recognised.
                    if (localPath != null && attrs.lastModifiedTime().toInstant().isBefore(expireTime)) {
                        val isInBright = isBrightDir && CopyOnWriteArrayList(activeBrights).any { picture ->
                            picture.pictureList.any {
                                it.path == localPath || it.imageSecondaryLocalPath == localPath
                            }
                        }
                        // 精彩目录下仍被使用的文件，以及下一张目录中的文件，需再检查是否为首图
                        if (!isBrightDir || isInBright) {
                            if (!isNextPictureDir) {
                                return FileVisitResult.CONTINUE
                            }
                            val isInFirstPictorial = database.firstPictorialDao().countByPath(localPath) > 0
                            PictorialLog.d("DBManager", "isInFirstPictorial -> $localPath , $isInFirstPictorial")
                            if (isInFirstPictorial) {
                                return FileVisitResult.CONTINUE
                            }
                        }
                        // Deletion needs FileLockHolder.fileLock without waiting; if another
                        // holder has it, the whole walk stops with TERMINATE rather than skipping
                        // one file.
                        val lock = FileLockHolder.fileLock
                        if (!lock.tryLock()) {
                            PictorialLog.e("DBManager", "Abandon clean bright dirty data")
                            return FileVisitResult.TERMINATE
                        }
                        try {
                            PictorialLog.d(
                                "DBManager",
                                "clean bright dirty data result: ${filePath.toFile().delete()}, file= $filePath , lastModifiedTime= ${attrs.lastModifiedTime()}"
                            )
                        } finally {
                            lock.unlock()
                        }
                    }
                    return FileVisitResult.CONTINUE
                }
            })
        } catch (e: IOException) {
            PictorialLog.e("DBManager", "cleanBrightDirtyDataImpl throw IOException, ${e.message}")
        }
    }
}
