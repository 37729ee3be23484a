/*
 * Takes pushed lock-screen picture groups, downloads their images, stores them and schedules a
 * show. It also hands stored push groups that are inside their time window and already on disk to
 * the lock screen. saveBrightsPushPictorials reports a received event per group and turns each
 * group into a BrightGroupInfo plus at most one BrightPictureInfo, through collectGroupPictorials,
 * collectPageImage and downloadPictorialImage. It then appends them through
 * OperationStorageRepository under its mutex and reports a processed event per group. When
 * getBrightPictorialInfo returns any groups it sets the cached is_showing_push flag, and while
 * that flag reads true a later save stores its groups but schedules no show.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.PowerManager
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupInfo
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import com.dorbebex.pictorial.datamanager.db.entities.BrightPictureInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictorialDownloadInfo
import com.dorbebex.pictorial.datamanager.db.entities.isConsume
import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupPO
import com.dorbebex.pictorial.datamanager.network.entities.convertToOperationGroupPO
import com.dorbebex.pictorial.push.BrightPushGroupInfo
import com.dorbebex.pictorial.push.BrightPushImageInfo
import com.dorbebex.pictorial.repository.OperationRepository
import com.dorbebex.pictorial.repository.OperationStorageRepository
import com.dorbebex.pictorial.repository.OperationStorageRepositoryAppendPushedLockscreenOperationListClosure2
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicInteger

object BrightPushPictorialManager {
    /**
     * Shared by every call on this object and incremented once per scheduled show; its remainder
     * mod 10 sets the stagger offset, and nothing here resets it.
     */
    private val requestCounter = AtomicInteger(0)

    /**
     * Synchronized on this object, so concurrent callers run the query, the time filtering and the
     * download launches one at a time.
     */
    @Synchronized
    fun getBrightPictorialInfo(): ArrayList<BrightGroupWithPicture> {
        val allPushList =
            PictorialDbManager.database.brightGroupDao().queryAll()
        allPushList.let {
            if (!it.isNullOrEmpty()) {
                LogUtil.d("DBManager", "getBrightPictorialInfo, enter push: ${it.size}")
                // Keeps groups whose window is open now: a null endTime counts as never ended and
                // a null startTime as already started, so a group with neither is always kept.
                // With endTime = now + 1000 a group passes; with endTime equal to now or earlier
                // it is dropped.
                val list1 = it.filter { item ->
                    !isTimePassed(item.groupInfo.endTime, false) && isTimePassed(item.groupInfo.startTime, true)
                }
                val downloadTaskList: ArrayList<BrightGroupWithPicture> = ArrayList()
                // Sorting descending by insertTime puts the most recently saved push first in the
                // returned list.
                val sortedList = list1.sortedByDescending { it.groupInfo.insertTime }
                LogUtil.d("DBManager", "sorted list is $sortedList")
                sortedList.forEach { item ->
                    val pictures = item.pictureList
                    // Groups that PictorialDbManager.hasLocalPath accepts are returned now; the
                    // others are left out of this result and get a background download instead.
                    if (PictorialDbManager.hasLocalPath(pictures)) {
                        LogUtil.d("DBManager", "imageid: ${item.groupInfo.groupId}, has local path")
                        downloadTaskList.add(item)
                    } else {
                        LogUtil.e(
                            "DBManager",
                            "imageid: ${item.groupInfo.groupId}, no has local path"
                        )
                        // Fetch the missing pictures of this group in the background
                        CoroutineLauncher.launch(
                            CoroutineScope(ActivityLauncher2.dispatcher()),
                            null,
                            null,
                            PushBrightGroupPictureRunner(item),
                            3
                        )
                    }
                }
                // An empty result leaves the is_showing_push flag untouched; a non-empty one sets
                // it to true, and nothing in this object sets it back to false.
                if (!downloadTaskList.isNullOrEmpty()) {
                    LogUtil.d("DBManager", "getBrightPictorialInfo only push image")
                    LogUtil.d(
                        "DBManager",
                        "getBrightPictorialInfo, ${downloadTaskList.size} ids:${
                            downloadTaskList.map { item ->
                                item.groupInfo.groupId + ","
                            }
                        }"
                    )
                    CacheRegistry.put(CacheRegistry.getInstance("pictorial_bright_res_manager"), "is_showing_push", true)
                    return downloadTaskList
                }
            }
        }
        // Reached when the table gives null or nothing, or when no group passed both the time
        // filter and the local-path check.
        return ArrayList()
    }

    /**
     * Marks the groups that the lock screen was handed as consumed in the push table (status
     * CONSUMING_STATE; preset and custom rows keep theirs), so that they count as shown.
     */
    fun markBrightsConsumed(groups: List<BrightGroupWithPicture>) {
        PictorialDbManager.database.brightGroupDao().updateStatusByIds(groups.map { it.groupInfo.groupId })
    }

    suspend fun saveBrightsPushPictorials(taskId: Int?, groupList: List<BrightPushGroupInfo>) {
        // baseMap holds the device and settings state shared by every analytics event of this
        // call; a null taskId becomes the string "null".
        val baseMap = mutableMapOf<String, String>()
        baseMap["task_id"] = taskId.toString()
        baseMap["is_carousel_enable"] = PictorialSettings.isCarouselEnabled().toString()
        baseMap["is_custom_switch_open"] = (PictorialSettings.getCustomSwitch() == true).toString()
        baseMap["is_recommend_switch_open"] = (PictorialSettings.getRecommendSwitch() == true).toString()
        baseMap["update_on_cellular"] =
            SilentUpdateRepository.instance.isUpdateOnCellular().toString()
        baseMap["event_stamp"] = System.currentTimeMillis().toString()
        val powerManager =
            AppHolder.getContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        // isInteractive is false while the screen is off, so is_screen_off is its negation.
        baseMap["is_screen_off"] = (!powerManager.isInteractive).toString()

        val connectivityManager = AppHolder.getContext().getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        // When no capabilities are returned, for example with no active network, the three network
        // keys are absent from every event rather than set to "0".
        networkCapabilities?.apply {
            baseMap["is_wifi"] = if (hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    "1"
                } else {
                    "0"
                }
            baseMap["is_cellular"] = if (hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    "1"
                } else {
                    "0"
                }
            // is_metered is the inverse of NOT_METERED: "0" when the network declares itself not
            // metered, "1" otherwise.
            baseMap["is_metered"] =  if (hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)) {
                        "0"
                    } else {
                        "1"
                    }
        }
        groupList.forEach { item ->
            val map: MutableMap<String, String> =
                mutableMapOf(
                    "res_id" to item.picGroupId,
                    "res_title" to item.title,
                    "event_stamp" to System.currentTimeMillis().toString(),
                )
            // baseMap is added last, so its event_stamp replaces the per-group one and all
            // received events of this call carry the same stamp.
            map.putAll(baseMap)
            Analytics.getInstance().onEvent("push_bright_pic_received", map)
        }

        val groupContent: MutableList<BrightGroupInfo> = mutableListOf()
        val pictureContent: MutableList<BrightPictureInfo> = mutableListOf()

        LogUtil.d(
            "BrightsDBManager",
            "saveBrightsPushPictorials enter: ${groupList.size}, ${requestCounter.get()}"
        )

        // One timestamp serves as opTime for every group and as the base each insertTime counts
        // down from: three groups get now, now - 1 and now - 2.
        val now = System.currentTimeMillis()
        groupList.forEach { item ->
            val itemTitle = item.title
            val itemGroupId = item.picGroupId
            val itemLink = item.contentUrl
            val itemDescription = item.anchor
            val channelCode = item.channelId
            val channelSubCode = item.subChannelId
            groupContent.add(
                BrightGroupInfo(
                    groupId = itemGroupId,
                    totalNum = item.imageList?.size ?: 0,
                    title = itemTitle,
                    contentUrl = itemLink,
                    anchor = itemDescription,
                    subChannelId = channelSubCode,
                    channelId = channelCode,
                    opTime = now,
                    isCustom = BrightGroupInfo.CustomType.CUSTOM_TYPE_PUSH,
                    startTime = item.startTime,
                    startTimeStr = item.startTime?.toString(),
                    endTime = item.endTime,
                    endTimeStr = item.endTime?.toString(),
                    // earlier pushed groups get later times, so the newest-first order keeps the push's order
                    insertTime = now - groupContent.size,
                    extension = "",
                ).apply { source = 1 },
            )
            // Suspends while this group's images download, one group after another, so the rows
            // handed to storage carry the local paths those downloads returned; each group adds at
            // most one picture.
            val pictures = collectGroupPictorials(item)
            pictures.forEach {
                pictureContent.add(it)
            }
            LogHelper.log("saveBrightsPushPictorials add custom image id is ", itemGroupId, "BrightsDBManager")
        }

        OperationRepository.getInstance()
        val operationGroupPOList: List<OperationGroupPO> = convertToOperationGroupPO(groupContent, pictureContent)
        val storageRepository = OperationStorageRepository.getInstance()
        // Storage is appended under the repository's lock, so writes happen in submit order.
        storageRepository.mutex.withLock {
            OperationStorageRepositoryAppendPushedLockscreenOperationListClosure2(storageRepository, operationGroupPOList)()
        }

        // Processed events report the status of the in-memory BrightGroupInfo objects built above,
        // not a value read back from storage.
        groupContent.forEach { item ->
            val map: MutableMap<String, String> =
                mutableMapOf(
                    "res_id" to item.groupId,
                    "res_title" to item.title,
                    "is_consumed" to item.status.toString(),
                    "event_stamp" to System.currentTimeMillis().toString(),
                )
            map.putAll(baseMap)
            Analytics.getInstance().onEvent("push_bright_pic_processed_event", map)
        }

        if (groupContent.isNotEmpty()) {
            // Only the existence of one group that is neither hidden nor consumed matters; it
            // alone decides whether a show may be scheduled.
            val firstNotHidden =
                groupContent.find { item ->
                    item.isHidden != 1 && !item.isConsume
                }
            if (firstNotHidden == null) {
                LogUtil.d("BrightsDBManager", "none new bright pictorial")
            } else {
                val cacheNewBright =
                    CacheRegistry.getInstance("pictorial_bright_res_manager").getBoolean("is_showing_push")
                ErrorLogger.logFlag("new bright existed: ", "BrightsDBManager", cacheNewBright)
                // A true flag means getBrightPictorialInfo has handed push groups to the lock
                // screen, so the new groups are stored but no show is scheduled.
                if (cacheNewBright) {
                    return
                }
                // Staggers consecutive requests by 0..900 in steps of 100
                val firstTimeOffset = requestCounter.incrementAndGet() % 10 * 100
                // The tenth scheduled call gives 10 % 10 * 100 = 0 and the eleventh gives 100
                // again, so offsets repeat every ten calls.
                com.dorbebex.pictorial.BrightShowScheduler.schedule(firstTimeOffset)
            }
        } else {
            LogUtil.d("BrightsDBManager", "none new bright pictorial")
        }
    }

    suspend fun collectGroupPictorials(pushGroup: BrightPushGroupInfo): List<BrightPictureInfo> {
        val pictorialInfos = mutableListOf<BrightPictureInfo>()
        // A group without imageList yields an empty list, so it adds no picture.
        val imageList = pushGroup.imageList ?: return pictorialInfos
        // Images are bucketed by orderNum, with null as a key of its own. mutableMapOf keeps
        // first-seen order, so orderNums 2, 1, 2 give page 2 with two images, then page 1.
        val pages = mutableMapOf<Int?, MutableList<BrightPushImageInfo>>()
        imageList.forEach { element ->
            val pageNumber = pages.getOrPut(element.orderNum) { mutableListOf() }
            pageNumber.add(element)
        }
        pages.forEach { (key, value) ->
            val entry = collectPageImage(pushGroup.picGroupId, value, key)
            ErrorLogger.logBuilderFlag(StringBuilder().append(key).append(" enter "), entry != null, "BrightsDBManager")
            entry?.let { item ->
                pictorialInfos.add(item)
            }
        }

        // Only the first page's picture is kept; in the example above that is page 2, because
        // order follows first appearance, not the number. subList returns a view over
        // pictorialInfos.
        if (pictorialInfos.size > 1) {
            return pictorialInfos.subList(0, 1)
        }

        return pictorialInfos
    }

    suspend fun collectPageImage(
        picGroupId: String?,
        value: MutableList<BrightPushImageInfo>?,
        orderNum: Int?,
    ): BrightPictureInfo? {
        // A page with no images gives no picture, which collectGroupPictorials drops.
        if (value.isNullOrEmpty()) return null
        var basePic = value[0]
        val basePicLength = basePic.pictures.length
        // The base image is the one with the shortest pictures URL; the strict comparison keeps
        // the earliest on ties, so lengths 40, 32, 32 pick the second.
        value.forEach { item ->
            if (item.pictures.length < basePicLength) {
                basePic = item
            }
        }
        val basePicId = basePic?.imageId ?: ""
        val basePicDescription = basePic?.description ?: ""
        val basePicDescriptionUrl = basePic?.pictures ?: ""
        val basePicPackageHash = basePic?.hash ?: ""
        val basePicPackageHashAlgorithm = basePic?.hashAlgorithm ?: ""

        var secondPicPackageHash: String? = null
        var secondPicPackageHashAlgorithm: String? = null
        // An image counts as secondary when its imageId is longer than the base's and contains it,
        // for example base "p1" and "p1x". If several match, all are flagged but only the last
        // one's hash and algorithm are kept.
        value.forEach { item ->
            if (
                item.imageId.length > basePic.imageId.length &&
                item.imageId.contains(basePic.imageId)
            ) {
                // The flag must be set before the download loop below, because
                // downloadPictorialImage copies it into PictorialDownloadInfo.
                item.isSecondaryUrl = true
                secondPicPackageHash = item.hash
                secondPicPackageHashAlgorithm = item.hashAlgorithm
            }
        }

        var otherPicUrl: String? = null
        var basePicUrl: String? = ""

        // Every image of the page is downloaded in order. A secondary result replaces otherPicUrl
        // even when null; any other image with a non-null path replaces basePicUrl. With several
        // non-secondary images, the last successful one supplies the path, not necessarily the
        // base image, and with no success basePicUrl stays empty.
        value.forEach { item ->
            val picUrl = downloadPictorialImage(item)
            if (item.isSecondaryUrl) {
                otherPicUrl = picUrl
            } else {
                if (picUrl != null) {
                    basePicUrl = picUrl
                }
            }
        }

        // A null orderNum is stored as page 1; the id, description, URL and first hash pair all
        // come from the base image chosen above.
        val bean = BrightPictureInfo(
            basePicId,
            picGroupId ?: "",
            basePicDescriptionUrl,
            basePicUrl ?: "",
            orderNum ?: 1,
            otherPicUrl,
            null,
            basePicDescription,
            null,
            null,
            basePicPackageHash,
            basePicPackageHashAlgorithm,
            secondPicPackageHash,
            secondPicPackageHashAlgorithm,
            null,
            0,
        )
        return bean
    }

    suspend fun downloadPictorialImage(pushImageInfo: BrightPushImageInfo): String? {
        val itemId = pushImageInfo.imageId
        val algorithmPackageContentUrl = pushImageInfo.pictures
        // PathResolver derives the target file path from the picture URL and image id.
        val filePath = pushImageInfo.pictures.let { itPictures ->
                PathResolver.getImagePath(itPictures, pushImageInfo.imageId, false)
            }

        val itemHash = pushImageInfo.hash
        val itemHashAlgorithm = pushImageInfo.hashAlgorithm

        val isSecondaryUrl = pushImageInfo.isSecondaryUrl

        val pictorial =
            PictorialDownloadInfo(
                itemId,
                algorithmPackageContentUrl,
                filePath,
                itemHashAlgorithm,
                itemHash,
                isSecondaryUrl,
                1,
            )

        // realDownloadImage gives a local path or null; a null is logged and passed back to
        // collectPageImage, where it leaves basePicUrl unchanged but does overwrite otherPicUrl.
        val localPathReal = PictorialDbManager.realDownloadImage(pictorial)
        LogHelper.log("downloadPictorialImage localPath: ", localPathReal, "BrightsDBManager")
        if (null == localPathReal) {
            LogUtil.i(
                "BrightsDBManager",
                "downloadPictorialImage ${pushImageInfo.imageId} localPath is null, so return null"
            )
            return null
        }
        return localPathReal
    }


    /** Whether the time (epoch milliseconds) has come; [ifAbsent] when the group gives none. */
    private fun isTimePassed(time: Long?, ifAbsent: Boolean): Boolean =
        time?.let { it <= System.currentTimeMillis() } ?: ifAbsent
}
