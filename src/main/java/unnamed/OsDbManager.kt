/*
 * Keeps the lock screen's picture data in step with the app's database. It picks, caches and
 * stores the next picture, mixes custom bright groups into a list, and resets the bright cache.
 * updateFirstPictorial2DB trims old pictorial groups and retires the current next-picture rows. It
 * then finds a new group through findPictorialByImageId, renders its images with
 * renderAndCopyNextPic, and stores and announces the result. dealCustomBright reads its position
 * from the "pictorial_res_manager" cache before inserting custom groups and writes it back
 * afterwards, so consecutive calls continue the same spacing. Most reads use the lazily created
 * pictorialDatabase, while some group queries go through PictorialDbManager.database.
 */
package unnamed

import android.annotation.SuppressLint
import android.database.Cursor
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.datamanager.db.JsonFileStorage
import com.dorbebex.pictorial.datamanager.db.OsDBManagerQueryCustomPicListClosure2
import com.dorbebex.pictorial.datamanager.db.database.PictorialDatabase
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import com.dorbebex.pictorial.datamanager.db.entities.BrightPictureInfo
import com.dorbebex.pictorial.datamanager.db.entities.FirstPictorialInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import com.dorbebex.pictorial.datamanager.db.entities.PictureInfo
import com.dorbebex.pictorial.datamanager.db.entities.deepCopy
import com.dorbebex.pictorial.repository.GameRepository
import com.dorbebex.pictorial.repository.OperationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.time.LocalDate
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref

object OsDbManager {
    private const val TAG = "OsDBManager"

    /** Set by the application at start; while one is set, the cursor task makes capture bitmaps. */
    @JvmField
    var cacheCallback: PictorialMagDbExecutor? = null

    /** The app's one database (PictorialDatabase.getInstance), where the first picture is read too. */
    val pictorialDatabase: Lazy<PictorialDatabase> = lazy { PictorialDatabase.getInstance() }

    /**
     * Reading the lazy's value creates the database on first use; every later call returns the
     * same instance.
     */
    fun getDatabase(): PictorialDatabase {
        return pictorialDatabase.value
    }

    /** The lock screen's next picture with the bright groups (the provider's next_picture) as one cursor. */
    fun tryFullUpdate(): Cursor? {
        // The task writes its result into this holder; if it never sets element, the method
        // returns null.
        val cursor = Ref.ObjectRef<Cursor>()
        // runBlocking on the IO dispatcher holds the calling thread until the task is done, so the
        // cursor is complete when it is returned.
        runBlocking(Dispatchers.IO) { FullDataCursorTask(cursor).run(this) }
        return cursor.element
    }


    /**
     * Reorders resultList in place. When custom-only mode is off it only shuffles or sorts the
     * list. When it is on, it inserts a copy of a custom group after every interval entries,
     * rotating through the custom groups, and saves both the gap and the rotation position so the
     * next call picks up where this one left off.
     */
    suspend fun dealCustomBright(resultList: MutableList<BrightGroupWithPicture>) {
        try {
            LogUtil.d(TAG, "dealCustomBright init")
            // The closure gives the earlier custom list; groups without pictures are dropped
            // because only their first picture's path is compared.
            val customBrightList = withContext(Dispatchers.IO, OsDBManagerQueryCustomPicListClosure2())
                .filter {
                    it.pictureList.isNotEmpty()
                }
                .toList()
            val customBrightListPath = customBrightList.map { (it.pictureList[0] as BrightPictureInfo).path }
            // The current bright groups in the database; this list is both saved and, in
            // custom-only mode, the source of the inserted items.
            val sortedCustomList =
                getDatabase().brightGroupDao().queryAll().toMutableList()

            val sortedListPath =
                sortedCustomList.filter {
                    it.pictureList.isNotEmpty()
                }.map { (it.pictureList[0] as BrightPictureInfo).path }
            // The fresh database list is saved even if resultList turns out to be empty below.
            withContext(Dispatchers.IO) {
                customBrightStorage.putObj(sortedCustomList)
            }

            // True when every first-picture path in the database is already in the earlier list;
            // extra paths found only in the earlier list do not make it false. When false, the
            // stored gap and rotation are ignored and the current next picture is kept in front
            // after shuffling.
            val isEqual = customBrightListPath.containsAll(sortedListPath)
            if (resultList.isEmpty()) {
                return
            }
            // Outside custom-only mode the list is only reordered and nothing is inserted.
            if (!PictorialSettings.isCustomOnly()) {
                LogUtil.d(TAG, "dealCustomBright only custom image")
                if (PictorialSettings.getMode() == PictorialSettings.Mode.RANDOM) {
                    val nextPic = resultList[0]
                    resultList.shuffle()
                    if (!isEqual) {
                        val nextPicIndex = resultList.indexOf(nextPic)
                        // Swaps the saved first entry back to index 0: set stores the current head
                        // at nextPicIndex and returns nextPic, which then goes to index 0. E.g.
                        // [A,B,C] shuffled to [C,A,B] gives index 1, then [C,C,B], then [A,C,B].
                        resultList[0] = resultList.set(nextPicIndex, resultList[0])
                    }
                } else {
                    val mutableList = resultList.filter {
                        it.pictureList.isNotEmpty()
                    }.toMutableList()
                    resultList.clear()
                    // Empty groups are dropped here, so the sorted list can be shorter than
                    // before.
                    resultList.addAll(mutableList.sortedWith(BrightPictorialComparator(4)))
                }
                return
            }
            if (sortedCustomList.isEmpty()) {
                LogUtil.e(TAG, "customList is empty ")
                return
            }
            // Taken before shuffling so that a changed custom list still starts from its first
            // database entry.
            val nextPic = sortedCustomList[0]
            if (PictorialSettings.getMode() == PictorialSettings.Mode.RANDOM) {
                sortedCustomList.shuffle()
                if (!isEqual) {
                    sortedCustomList.remove(nextPic)
                    sortedCustomList.add(0, nextPic)
                }
            } else {
                // Empty groups are removed before sorting, so in this branch customListSize below
                // counts only groups with pictures.
                val customListTmp = sortedCustomList.filter {
                    it.pictureList.isNotEmpty()
                }.toMutableList()
                sortedCustomList.clear()
                sortedCustomList.addAll(customListTmp.sortedWith(PictorialComparator(1)))
            }
            var interval =
                SystemParamsManager.getInstance().carouselIntervalNum
            // A zero setting would divide by zero in intervalCount, so it is treated as 1.
            if (interval == 0) interval = 1
            val customListSize = sortedCustomList.size

            var startIndex = 0
            var currentIndex = 0
            // Only an unchanged custom list resumes from the saved gap and rotation; otherwise
            // both start at 0. A saved gap of interval or more is reset to 0.
            if (isEqual) {
                startIndex = CacheRegistry.get("pictorial_res_manager")
                    .getInt(
                        "CUSTOM_BRIGHT_interval_KEY_FROM_START",
                        0
                    )
                if (startIndex >= interval) {
                    startIndex = 0
                }
                currentIndex = CacheRegistry.get("pictorial_res_manager")
                    .getInt(
                        "CUSTOM_BRIGHT_interval_KEY", 0
                    )
            }
            // Upper bound for the loop; the real end is the break once index passes the list end.
            // E.g. 10 entries, startIndex 0 and interval 3 give 10/3 + 1 = 4.
            val intervalCount = (resultList.size + startIndex) / interval + 1

            LogUtil.d(
                TAG,
                "customList is startIndex: $startIndex, resultList.size:${resultList.size}, intervalCount:$intervalCount"
            )

            var nextStartIndex = 0
            // Continue after the previously inserted item when the custom list is unchanged
            val start = if (isEqual && startIndex != 0) 1 else 0
            // With start 0 the first insert is at index 0 and then every interval + 1 positions,
            // since each insert shifts later entries by one. E.g. interval 3 on 10 entries inserts
            // at 0, 4, 8 and 12, and stops at 16.
            for (i in start..intervalCount) {
                // Wraps the rotation so the custom groups repeat in order.
                if (currentIndex >= customListSize) {
                    currentIndex = 0
                }
                val item = sortedCustomList[currentIndex]
                // When resuming, startIndex entries already follow the previous call's last
                // insert, so the first insert comes after interval - startIndex entries: interval
                // 3 with startIndex 1 gives index 2.
                var index = if (start == 0) (interval + 1) * i else (interval + 1) * i - 1 - startIndex
                if (index > resultList.size - 1) {
                    // Index of the last insert made, since the stopping index is one step of
                    // interval + 1 past it.
                    nextStartIndex = index - interval - 1
                    LogUtil.e(
                        TAG,
                        "shouldnot be here:$index, resultListSize:${resultList.size}"
                    )
                    break
                }
                // Inserts a deepCopy of the group instead of the group itself.
                resultList.add(index, item.deepCopy())
                currentIndex += 1
            }
            // Turns the last insert index into the number of entries after it, which the next call
            // uses as startIndex. In the first example the list ends with 14 entries and the last
            // insert at 12, giving 1.
            nextStartIndex = resultList.size - nextStartIndex - 1
            LogUtil.d(
                TAG,
                "dealCustomBright nextStartIndex $nextStartIndex"
                        + "  currentIndex $currentIndex"
                        + " resultList.size  ${resultList.size}"
            )
            // Saves the gap and the rotation position so a later call with an unchanged list
            // continues the spacing across list boundaries.
            CacheRegistry.get("pictorial_res_manager")
                .putInt(
                    "CUSTOM_BRIGHT_interval_KEY_FROM_START",
                    nextStartIndex,
                    false
                )
            CacheRegistry.get("pictorial_res_manager")
                .putInt(
                    "CUSTOM_BRIGHT_interval_KEY",
                    currentIndex,
                    false
                )
        } catch (t: Throwable) {
            // Any error is only logged; resultList keeps the changes made before it.
            LogUtil.e(TAG, "dealCustomBright error: $t")
        }
    }

    /** The bright groups read again from the database (their rows changed), and the system UI told. */
    fun refreshBright() {
        // The list object itself is the lock, so the clear cannot interleave with other code that
        // synchronizes on the same list.
        synchronized(PictorialDbManager.activeBrights) { PictorialDbManager.activeBrights.clear() }
        PictorialDbManager.initBrightPictorialInfo()
        BrightCacheRefresher()
    }

    /**
     * Forgets all bright state: the last image id in PictorialDbManager and in the cache, the
     * forward and reverse cursor keys, today's request count, the bright table and pendingList. It
     * then asks the server for a new first batch of slideLoadBrightNum groups.
     */
    fun clearBrightCache() {
        PictorialDbManager.putLastBrightImageId(null)
        CacheRegistry.putString(
            CacheRegistry.get("pictorial_res_manager"),
            "last_cache_bright_image_id_key",
            null
        )
        PictorialDbManager.lastCacheBrightImageId = null
        CacheRegistry.remove(
            CacheRegistry.get("pictorial_res_manager"),
            "bright_pictorial_cursor_key"
        )
        CacheRegistry.remove(
            CacheRegistry.get("pictorial_res_manager"),
            "bright_pictorial_reverse_cursor_key"
        )
        // The key is LocalDate's ISO string plus a suffix, so only today's counter is cleared and
        // keys of other days stay.
        val todayKey = LocalDate.now().toString() + "_bright_request_num_key"
        LogUtil.d("BrightPictorialRequestNumUtil", "delTodayRequestBrightNum, todayKey -> $todayKey")
        // The in-memory counter is reset only when the stored key exists.
        if (CacheRegistry.get("pictorial_res_manager").preferences.contains(todayKey)) {
            LogUtil.d("BrightPictorialRequestNumUtil", "delTodayRequestBrightNum, remove todayKey todayRequestNum")
            CacheRegistry.remove(CacheRegistry.get("pictorial_res_manager"), todayKey)
            BrightRequestNum.todayKey = null
            BrightRequestNum.todayRequestNum = 0
        }
        getDatabase().brightGroupDao().deleteAll()
        pendingList.value.clear()
        // Requested only after every cursor key, row and pending entry is gone; the trailing
        // lambda is an empty callback.
        PictorialDbManager.loadNewPictorialsFromServer(
            0,
            SystemParamsManager.getInstance().slideLoadBrightNum,
            0,
            true,
            false
        ) {}
    }

    /**
     * Renders and copies the chosen picture for one screen, returning true only if a copied path
     * came back. isSmallScreen picks imageUrl, otherwise imageSecondaryUrl.
     */
    fun renderAndCopyNextPic(
        imageInfo: PictureInfo,
        pictorialInfo: PictorialGroupWithPicture,
        first: FirstPictorialInfo,
        isSmallScreen: Boolean
    ): Boolean {
        if (pictorialInfo.pictureList.isEmpty()) {
            LogUtil.d(TAG, "renderAndCopyNextPic pictureList is empty")
            return false
        }
        val imageUrl = if (isSmallScreen) imageInfo.imageUrl else imageInfo.imageSecondaryUrl
        // A null URL passes this check; only a non-null blank one ends the call with false.
        if (imageUrl != null && imageUrl.isBlank()) {
            LogUtil.d(TAG, "renderAndCopyNextPic imageUrl is black")
            return false
        }
        val copiedPath = AtomicReference<String?>()
        // runBlocking holds the caller until the block ends, so copiedPath is set before it is
        // read below.
        runBlocking {
            val pathRef = kotlin.jvm.internal.Ref.ObjectRef<String?>()
            RenderAndCopyNextPicSuspendLambda(pictorialInfo, isSmallScreen, first, pathRef, imageUrl, imageInfo)
            copiedPath.set(pathRef.element)
        }
        return copiedPath.get() != null
    }

    /**
     * Replaces the lock screen's next picture. The steps run in this order: trim pictorial groups
     * beyond localCacheMaxNumber, start repository refreshes, mark and delete the current next
     * rows, then find, cache and insert the new one. The old rows are gone even when no new
     * picture is found and null is returned.
     */
    suspend fun updateFirstPictorial2DB(
        needToBeNext: Boolean = true,
        imageId: String? = null
    ): FirstPictorialInfo? {
        // 查询本地数据库的精美壁纸
        val picCacheNum: Int =
            SystemParamsManager.getInstance().localCacheMaxNumber
        // Groups with isPreset, isNext and isCustom all non-zero are left out of the count and the
        // trimming.
        val pictorialGroupList = PictorialDbManager.database.pictorialGroupDao().queryAll().filter {
            it.groupInfo.isPreset == 0 || it.groupInfo.isNext == 0 || it.groupInfo.isCustom == 0
        }
        LogUtil.d(
            "PictorialCacheManager",
            "pictorialGroupList.size -> ${pictorialGroupList.size}, " +
                    "picCacheNum -> $picCacheNum"
        )
        // 超过缓存数量的进行删除
        if (pictorialGroupList.size > (picCacheNum)) {
            // Groups at sorted index picCacheNum and later are removed; e.g. a limit of 20 with 23
            // groups removes the last 3.
            val pictorialGroupListTmp =
                pictorialGroupList.sortedWith(SortComparator(2) as Comparator<PictorialGroupWithPicture>)
            val needRemoveList = mutableListOf<PictorialGroupWithPicture>()
            pictorialGroupListTmp.forEachIndexed { index, item ->
                if (index >= picCacheNum) {
                    needRemoveList.add(item)
                }
            }
            PictorialDbManager.database.pictorialGroupDao()
                .deleteGroups(*needRemoveList.map { it.groupInfo }.toTypedArray())
            // Files are deleted only for non-custom groups that are not favourites, by posting one
            // PictorialWorkerEvent(3) per picture with a path. Custom groups go to
            // deleteMagazinePictures instead.
            needRemoveList.forEach { pictorial ->
                if (pictorial.pictureList.isNotEmpty() && pictorial.groupInfo.isCustom != 1) {
                    val stateInfo = pictorial.stateInfo
                    if (stateInfo == null || stateInfo.isFavorite != 1) {
                        pictorial.pictureList.forEach { picture ->
                            if (picture.path.isNotEmpty()) {
                                LogUtil.d(
                                    "DBManager",
                                    "deletePictorialGroupList delete file path: ${picture.path}"
                                )
                                val fileDeleteRequest = PictorialWorkerEvent(3)
                                fileDeleteRequest.localPath = picture.path
                                PictorialWorker.post(fileDeleteRequest)
                            }
                        }
                    }
                }
                if (pictorial.pictureList.isNotEmpty() && pictorial.groupInfo.isCustom == 1) {
                    LogUtil.d("DBManager", "deletePictorialGroupList start delete magazine pictures")
                    PictorialDbManager.deleteMagazinePictures(pictorial)
                }
            }
        }
        // 更新运营位数据
        val operationRepository = OperationRepository.getInstance()
        // Both refreshes run in their own IO scopes and are not awaited, so this method goes on
        // before they finish.
        CoroutineScope(Dispatchers.IO).launch {
            operationRepository.refresh()
        }
        // 更新游戏位数据
        val gameRepository = GameRepository.getInstance()
        CoroutineScope(Dispatchers.IO).launch {
            gameRepository.refresh()
        }
        LogUtil.d(TAG, "removeFirstPictorial")
        val nextInfoList: List<FirstPictorialInfo?> = getDatabase().firstPictorialDao().queryNextList()
        LogUtil.d(
            TAG,
            "removeFirstPictorial id: ${
                nextInfoList.joinToString(
                    separator = ","
                )
            }"
        )
        // Every current next row is flagged, in the object and through markWaitDelete by imageId,
        // so the wait-delete query below also returns it.
        nextInfoList.forEach {
            if (it != null) {
                it.isWaitDel = 1
                getDatabase().firstPictorialDao().markWaitDelete(it.imageId)
            }
        }

        // 查询应该剔除的精美壁纸
        val waitDeleteList: List<FirstPictorialInfo?> = getDatabase().firstPictorialDao().queryWaitDeleteList()
        waitDeleteList.forEach {
            if (it != null) {
                // Preset rows only lose their table row; no file is deleted and no group is
                // updated for them.
                if (it.isPreset > 0) {
                    getDatabase().firstPictorialDao().delete(it)
                    LogUtil.d(
                        TAG,
                        "removeFirstPictorial res is preset"
                    )
                } else {
                    getDatabase().firstPictorialDao().delete(it)
                    val fileDeleteRequest =
                        PictorialWorkerEvent(3)
                    fileDeleteRequest.localPath = it.path
                    PictorialWorker.post(fileDeleteRequest)

                    // 更新专题下一张壁纸
                    val pictorialGroupInfo =
                        getDatabase().pictorialGroupDao().queryAll().firstOrNull { g -> g.pictureList.any { p -> p.imageId == it.imageId } }

                    // The first group holding a picture with this imageId has isNext reset to 0.
                    if (pictorialGroupInfo != null) {
                        LogUtil.d(
                            TAG,
                            "removeFirstPictorial, need update pictorial group isNext = 0" +
                                    ", groupId = ${pictorialGroupInfo.groupInfo.groupId}"
                        )
                        PictorialDbManager.updatePictorialNext(
                            0,
                            pictorialGroupInfo.groupInfo.groupId
                        )
                    }
                }
            }
        }

        val pictorialInfo: PictorialGroupWithPicture? =
            findPictorialByImageId(imageId)
        if (pictorialInfo == null || pictorialInfo.pictureList.isEmpty()) {
            LogUtil.d(
                TAG,
                "updateFirstPictorial2DB pictorialInfo is null or picture is empty"
            )
            return null
        }
        // Only the first picture of the group becomes the next picture.
        val imageInfo = pictorialInfo.pictureList.first()
        LogUtil.i(
            TAG,
            "updateFirstPictorial2DB, pictorialInfo.imageLocalPath -> ${imageInfo.path}"
        )
        // isLocked starts at 0, and isCollected falls back to 0 when the group has no state.
        var first = FirstPictorialInfo(
            imageInfo.imageId,
            path = imageInfo.path,
            title = pictorialInfo.groupInfo.title,
            secondPath = imageInfo.imageSecondaryLocalPath,
            description = imageInfo.description,
            contentUrl = pictorialInfo.groupInfo.contentUrl,
            supplierName = pictorialInfo.groupInfo.supplier,
            channelId = pictorialInfo.groupInfo.channelId,
            isCollected = pictorialInfo.stateInfo?.isCollected ?: 0,
            isLocked = 0,
            isPreset = pictorialInfo.groupInfo.isPreset
        )
        var succeed = true
        // 预置壁纸无需缓存图片
        if (first.isPreset <= 0) {
            // The group is marked isNext = 1 before its images are rendered. The small screen is
            // rendered first, and the secondary screen only after that succeeds.
            PictorialDbManager.updatePictorialNext(
                1,
                pictorialInfo.groupInfo.groupId
            )
            // 缓存小屏图片
            succeed = renderAndCopyNextPic(imageInfo, pictorialInfo, first, true)
            // 缓存大屏图片
            if (succeed && DeviceUtil.hasSecondaryScreen()) {
                // This result is ignored, so a failed secondary render does not stop the insert.
                renderAndCopyNextPic(imageInfo, pictorialInfo, first, false)
            }
        }
        // Preset pictures skip rendering, so succeed stays true and they are inserted directly.
        if (succeed) {
            // 设置为下一张壁纸
            getDatabase().firstPictorialDao().insert(first)
            if (needToBeNext) {
                val isSpecificNotifyEnabled = PictorialSettings.isSpecificNotifyEnabled()
                LogUtil.d(
                    TAG,
                    "update next compeleted notify OS is enabled: $isSpecificNotifyEnabled"
                )
                // The notify path depends on the specific-notify setting and is passed to
                // PictorialRefresher.refresh.
                val path =
                    if (isSpecificNotifyEnabled) "specific_next_picture" else "next_picture"
                LogUtil.d(TAG, "update next compeleted notify OS path: $path")
                PictorialRefresher.refresh(path)
            }

            return first
        }

        return null
    }

    /**
     * Tries FirstSlideManager first. If that gives nothing usable, it takes the first database
     * group with a picture of this imageId, then the first of getAllPictorialInfo, and returns
     * null only if all of these are missing. The fallbacks do not check pictureList, so a group
     * they return may have no pictures.
     */
    suspend fun findPictorialByImageId(imageId: String?): PictorialGroupWithPicture? {
        val pictorialInfo: PictorialGroupWithPicture? =
            FirstSlideManager.getFirstPictorialInfo(imageId)
        LogUtil.i(
            TAG,
            "updateFirstPictorial2DB, pictorialInfo id is " +
                    "-> ${pictorialInfo?.groupInfo?.groupId}"
        )
        if (pictorialInfo == null || pictorialInfo.pictureList.isEmpty()) {
            return PictorialDbManager.database.pictorialGroupDao().queryAll().firstOrNull {
                    it.pictureList.any { it.imageId == imageId }
                } ?: PictorialDbManager.getAllPictorialInfo().firstOrNull() ?: return null
        } else {
            return pictorialInfo
        }
    }

    /**
     * Lazily created shared list of bright groups; clearBrightCache empties it.
     */
    val pendingList: Lazy<MutableList<BrightGroupWithPicture>> = lazy {
        mutableListOf()
    }
    /**
     * 用户自定义锁屏数据存储接口
     */
    @SuppressLint("StaticFieldLeak")
    internal val customBrightStorage = JsonFileStorage("custom_bright_list", true)
}
