/*
 * Builds MatrixCursor rows with the columns from AdUtils2.columns for lockscreen content, from ad
 * data, from a first-entry record, or from splash, operation and wallpaper groups.
 * brightDataToCursor and brights2Cursor each give rows consecutive numeric ids and store an id in
 * PictorialManager.prefs. brightDataToCursor uses the key next_data_id and brights2Cursor uses
 * last_data_id. brights2Cursor first rewrites topic groups through refreshLockscreenIfTopic and
 * hands some topics to TopicRepository. It then adds rows in a fixed order: splash, operations,
 * wallpapers and a possible repeated fallback row. It blocks the calling thread on several suspend
 * calls through runBlocking.
 */
package unnamed

import android.content.Context
import android.database.MatrixCursor
import android.os.PowerManager
import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.datamanager.db.entities.BrightData
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import com.dorbebex.pictorial.datamanager.db.entities.BrightPictureInfo
import com.dorbebex.pictorial.datamanager.db.entities.FirstPictorialInfo
import com.dorbebex.pictorial.datamanager.db.entities.copy
import com.dorbebex.pictorial.datamanager.network.depository.TopicRepositorySaveLockscreenTopicOnSlidePit1Closure3
import com.dorbebex.pictorial.network.logic.model.TopicDto
import com.dorbebex.pictorial.repository.OperationRepository
import kotlinx.coroutines.runBlocking

fun brightDataToCursor(
    list: List<BrightGroupWithPicture>,
    firstInfo: FirstPictorialInfo?,
    adDataList: List<BrightData>
): MatrixCursor {
    // 将广告数据转换成 Cursor
    Logger.d("BrightPictorialRequestNumUtil", "brightDataToCursor size: ${list.size}")
    val cursor = MatrixCursor(AdUtils2.columns)
    // A stored id above 100000000 falls back to 50000000, and so does a missing key. The id is
    // raised once before the first row, so a stored 50000005 gives the first row id 50000006, and
    // a stored 120000000 gives 50000001.
    var sharedPrefId =
        PictorialManager.prefs.getLong("next_data_id", 50000000L).takeIf { it <= 100000000L } ?: 50000000L
    ++sharedPrefId

    for (ownerBright in list) {
        // Only the first ad entry whose groupId matches is used. A group with no matching ad entry
        // adds no row and uses up no id.
        val find = adDataList.find { it.groupId == ownerBright.groupInfo.groupId }
        find?.run {
            Logger.d("BrightPictorialRequestNumUtil", "brightDataToCursor add group row groupId: $groupId")
            val convertToCursorData = convertToCursor(sharedPrefId)
            cursor.addRow(convertToCursorData as Array<Any>)
            sharedPrefId++
        }
    }

    firstInfo?.let { info ->
        Logger.d("BrightPictorialRequestNumUtil", "brightDataToCursor firstInfo is not null")
        // The first-entry row always comes after all group rows and takes the next free id.
        cursor.addRow(info.convertToCursor(sharedPrefId) as Array<Any>)
        sharedPrefId++
    }
    Logger.d("PictorialManager", "saveLastDataId dataId: $sharedPrefId")
    // Saves the id after the last one used, so the next call carries on from it.
    PictorialManager.prefs.edit().putLong("next_data_id", sharedPrefId).apply()
    return cursor
}

@Suppress("LongMethod", "CyclomaticComplexMethod")
fun brights2Cursor(brightsRaw: List<BrightGroupWithPicture>): MatrixCursor {
    val isOnSlideShowTopic = BrightSettings.isTopicOnSlideEnabled()
    // Topic groups are rewritten to their current issue, or dropped, before being sorted, so the
    // checks below see the new group ids.
    val brights = brightsRaw.toMutableList().refreshLockscreenIfTopic()

    val topicsOnSlide: MutableList<BrightGroupWithPicture> = mutableListOf()
    val topicsOnLockScreen: MutableList<BrightGroupWithPicture> = mutableListOf()
    for (bright in brights) {
        // When topic-on-slide is disabled, groups whose id contains TOPIC are taken out of the
        // lockscreen rows. They are passed to the topic repository instead.
        if (!isOnSlideShowTopic
            && bright.groupInfo.groupId.contains("TOPIC")) {
            topicsOnSlide.add(bright)
        } else {
            topicsOnLockScreen.add(bright)
        }
    }

    val tn = TopicRepository.getInstance()
    Logger.d(
        "TopicRepository",
        "To save lockscreen topic on slide pit 1: ${topicsOnSlide.map { it.groupInfo.groupId }}"
    )
    if (topicsOnSlide.isEmpty()) {
        Logger.d("TopicRepository", "No need to append lockscreen topic on slide pit 1.")
    } else {
        val topicsOnSlidePit1 =
            topicsOnSlide.mapNotNull { bright -> PictorialTopicManager.divideGroupId(bright.groupInfo.groupId) }
                .mapNotNull { (topicId, _) -> tn.findTopicById(topicId) }
                .map { topic -> with(PictorialTopicManager) { topic.removeRecycledTopicIssues() } }
        // If two topics share an id, associateBy keeps the last one.
        val topicsOnSlidePit1Changed = topicsOnSlidePit1.associateBy(TopicDto::id)
        // Looks each changed topic up again in the repository, so the closure gets both the stored
        // and the changed version. It receives fresh ArrayList and LinkedHashMap copies.
        val topicsOnSlidePit1Saved =
            topicsOnSlidePit1.mapNotNull { topic -> tn.findTopicById(topic.id) }
        runBlocking(
            block = TopicRepositorySaveLockscreenTopicOnSlidePit1Closure3(
                tn,
                ArrayList(topicsOnSlidePit1Saved),
                LinkedHashMap(topicsOnSlidePit1Changed)
            )
        )
        Logger.d("TopicRepository", "saveLockscreenTopicOnSlidePit1 done")
    }
    Logger.d(
        "BrightPictorialRequestNumUtil",
        "saveLockscreenTopicOnSlidePit1: ${topicsOnSlide.map { it.groupInfo.groupId }}"
    )

    // The configured count has a floor of 20, so 12 becomes 20 and 30 stays 30. This only limits
    // how many operations are taken.
    val requestNum = SystemParamsManager.getInstance().getSlideLoadBrightNum().takeIf { it >= 20 } ?: 20
    Logger.d(
        "BrightPictorialRequestNumUtil",
        "brights2Cursor bright size: ${topicsOnLockScreen.size} brightNum: $requestNum"
    )

    val cursor = MatrixCursor(AdUtils2.columns)
    val targetBrightList = arrayListOf<BrightGroupWithPicture>()

    // 获取上一次glance广告的dataId
    var sharedPrefId = PictorialManager.prefs.getLong("last_data_id", 10000L)
    Logger.d("PictorialManager", "getDataIdFromSp dataId: $sharedPrefId")
    // When the first lockscreen group has pictures, its first picture's dataId replaces the stored
    // last_data_id as the starting id.
    topicsOnLockScreen.firstOrNull()?.pictureList?.takeIf { it.isNotEmpty() }
        ?.run { sharedPrefId = first().dataId }

    Logger.d("SplashHelper", "getBrightSplashDataBlocking start")
    val splashInfo = runBlocking { SplashHelper.getBrightSplashData(false) }
    Logger.d(
        "SplashHelper",
        "getBrightSplashDataBlocking end id: ${splashInfo?.groupInfo?.groupId}" +
            " title: ${splashInfo?.groupInfo?.title}"
    )
    // 开屏与运营数据已插入的条数
    var insertedNum = 0
    if (splashInfo != null) {
        Logger.d("BrightPictorialRequestNumUtil", "brights2Cursor splashInfo id: ${splashInfo.groupInfo.groupId}")
        val brightPicture = splashInfo.pictureList.firstOrNull()
        if (brightPicture != null) {
            // The let block yields 1, so insertedNum counts the splash row only when the splash
            // has a picture.
            insertedNum = splashInfo.groupInfo.let { group ->
                Logger.d("brights2Cursor", "brights2Cursor brightPicture title: ${group.title}")
                val convertToCursorData = with(group) {
                    convertToCursor(sharedPrefId, brightPicture, generateTrackInfoJson(groupId, brightPicture.imageId, true))
                }
                cursor.addRow(convertToCursorData as Array<Any>)
                sharedPrefId++
                targetBrightList.add(splashInfo) // 记录锁屏内容，用于数据去重
                Logger.d("SplashStorageHelper", "brightSplashExposed")
                // Records that the splash has been shown once its row is in the cursor.
                SplashStorageHelper.sp.edit().putBoolean("is_bright_splash_exposed", true).apply()
                1
            }
        }
    }

    val operationRepository = OperationRepository.getInstance()
    val lockscreenOperations = operationRepository.lockscreenOperations.value.take(requestNum)
    Logger.d("BrightPictorialRequestNumUtil", "brights2Cursor operation data size: ${lockscreenOperations.size}")
    var lastOperation: PictorialGroupData? = null
    lockscreenOperations.forEachIndexed { index, group ->
        val id = group.id
        val pictures = group.pictures
        // Operations without pictures add no row and leave the id and count untouched.
        val picture = pictures.firstOrNull() ?: return@forEachIndexed
        // Each added row takes the current id, and the id then grows by one.
        cursor.addRow(group.toTrackingArray(sharedPrefId, picture, generateTrackInfoJson(id, picture.id, false)))
        sharedPrefId++
        insertedNum++
        Logger.d("brights2Cursor", "brights2Cursor groupId: $id. File exists: ${picture.existsOnDisk()}")
        targetBrightList.add(BrightGroupWithPicture(group.toGroupWithPicture()))
        // Each operation that produced a row is reported back to the repository together with its
        // pictures.
        operationRepository.onPictorialConsumedByLockscreen(group, pictures)
        lastOperation = group
    }
    // targetBrightList holds splash, operations and then lockscreen groups in cursor order, and is
    // saved as the last request's groups.
    targetBrightList.addAll(topicsOnLockScreen)

    // 保存上一次请求的壁纸分组信息
    runBlocking { BrightSplashHelper.saveLastBrightGroup(targetBrightList) }

    // 广告创意去重开关
    val isSupportDataDeduplication by lazy {
        // Lazy, but the log message just below reads it, so it is evaluated on every call.
        !DeviceTypeUtil.isMinors() &&
                !SafeModeUtils.isSafeModeConfig &&
                !isSafeModePackage(AppContextHolder.context)
    }
    val isScreenOn =
        (AppContextHolder.context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive
    Logger.d(
        "brights2Cursor",
        "isScreenOn: " + isScreenOn + " isSupportDataDeduplication: " + isSupportDataDeduplication
    )

    // 如果此时是点亮状态，则先取第一项
    var addCursorNumber = 0
    // Only with deduplication on and the screen interactive, the first wallpaper gets an extra
    // leading row. Its id is its dataId plus insertedNum, and addCursorNumber becomes 1.
    if (isSupportDataDeduplication && isScreenOn) {
        topicsOnLockScreen.firstOrNull()?.pictureList?.takeIf { it.isNotEmpty() }
            ?.run {
                val picture = first()
                cursor.addRow(
                    topicsOnLockScreen.first().groupInfo.convertToCursor(
                        picture.dataId + insertedNum,
                        picture,
                        generateTrackInfoJson(
                            topicsOnLockScreen.first().groupInfo.groupId,
                            picture.imageId,
                            false
                        )
                    ) as Array<Any>
                )
                addCursorNumber++
            }
    }

    var brightRowNumber = 0
    var lastBright: BrightGroupWithPicture? = null
    for (ownerBright in topicsOnLockScreen) {
        if (ownerBright.pictureList.isEmpty()) continue
        val picture = ownerBright.pictureList.first()
        // Wallpaper ids are shifted past the earlier rows. With dataId 500, a splash row and two
        // operations (insertedNum 3) and the extra leading row, the first wallpaper row gets 504
        // while the leading copy got 503.
        sharedPrefId = picture.dataId + insertedNum + addCursorNumber
        val groupInfo = ownerBright.groupInfo
        Logger.d("brights2Cursor", "brights2Cursor groupId: ${groupInfo.groupId} imageId: ${picture.imageId}")
        cursor.addRow(
            groupInfo.convertToCursor(
                sharedPrefId,
                picture,
                generateTrackInfoJson(groupInfo.groupId, picture.imageId, false)
            ) as Array<Any>
        )
        // Groups skipped for having no pictures leave sharedPrefId at the previous row's id.
        brightRowNumber++
        lastBright = ownerBright
    }

    // 兜底规则：补充最后一条壁纸，或在没有足够壁纸时补充最后一条运营数据
    var fallbackAdded = false
    // With two or more wallpaper rows and deduplication off, the last wallpaper is repeated with
    // the next id. Otherwise, with more than one splash or operation row, the last operation is
    // repeated. insertedNum counts the splash too.
    if (brightRowNumber > 1) {
        Logger.d(
            "BrightPictorialRequestNumUtil",
            "brights2Cursor isSupportDataDeduplication: $isSupportDataDeduplication"
        )
        val bright = lastBright
        if (!isSupportDataDeduplication && bright != null && bright.pictureList.isNotEmpty()) {
            val picture = bright.pictureList.first()
            cursor.addRow(
                bright.groupInfo.convertToCursor(
                    sharedPrefId + 1L,
                    picture,
                    generateTrackInfoJson(bright.groupInfo.groupId, picture.imageId, false)
                ) as Array<Any>
            )
            fallbackAdded = true
        }
    } else {
        val operation = lastOperation
        if (insertedNum > 1 && operation != null && operation.pictures.isNotEmpty()) {
            val picture = operation.pictures.first()
            cursor.addRow(
                operation.toTrackingArray(
                    sharedPrefId + 1L,
                    picture,
                    generateTrackInfoJson(operation.id, picture.id, false)
                )
            )
            fallbackAdded = true
        }
    }

    // The id is stored only when there were lockscreen groups and an extra leading row or fallback
    // row was added. Otherwise last_data_id keeps its value.
    if (topicsOnLockScreen.isNotEmpty()) {
        if (fallbackAdded) {
            addCursorNumber++
        }
        Logger.d("BrightPictorialRequestNumUtil", "brights2Cursor addCount: $addCursorNumber")
        if (addCursorNumber > 0) {
            // For example, a last wallpaper id of 510 with both a leading row and a fallback row
            // gives addCursorNumber 2, so 512 is stored.
            val lastDataId = sharedPrefId + addCursorNumber
            Logger.d("PictorialManager", "saveDataIdToSp dataId: $lastDataId")
            PictorialManager.prefs.edit().putLong("last_data_id", lastDataId).apply()
        }
    }

    return cursor
}

/**
 * Returns a cursor with one row using the given dataId, or an empty cursor when firstInfo is null.
 * It does not touch preferences.
 */
fun first2Cursor(firstInfo: FirstPictorialInfo?, dataId: Long): MatrixCursor {
    val cursor = MatrixCursor(AdUtils2.columns)
    firstInfo?.let { info ->
        Logger.d("BrightPictorialRequestNumUtil", "first2Cursor add row")
        cursor.addRow(info.convertToCursor(dataId) as Array<Any>)
    }
    return cursor
}

/**
 * 将 Topic 分组替换为当前有效 Issue 对应的分组
 */
private fun MutableList<BrightGroupWithPicture>.refreshLockscreenIfTopic(): List<BrightGroupWithPicture> {
    // Non-topic groups pass through unchanged. A topic group is replaced by a group for the first
    // displayable issue in sorted order, or dropped when its id can't be split, its topic or issue
    // list is missing, or no issue qualifies.
    Logger.d("TopicHelper", "refreshLockscreenIfTopic list size: $size")
    val filteredBrights = mapNotNull { gwp ->
        if (!gwp.groupInfo.groupId.contains("TOPIC")) {
            // Non-topic post found
            return@mapNotNull gwp
        }
        val (topicId, _) = PictorialTopicManager.divideGroupId(gwp.groupInfo.groupId)
            ?: return@mapNotNull null
        Logger.d("TopicHelper", "groupId before: ${gwp.groupInfo.groupId}")
        val topicDb =
            TopicRepository.getInstance().findTopicById(topicId)
                ?: return@mapNotNull null
        val issueList = topicDb.issues ?: return@mapNotNull null
        val newIssues = issueList
            .sortedWith(DeliveryTimeComparator(1))
        for (issue in newIssues) {
            // Issues without a delivery time are skipped, as are issues that
            // IssueParser.ableToDisplay rejects.
            if (!IssueParser.ableToDisplay(
                    issue.deliveryTime ?: continue
                )
            ) continue
            val newGroupId =
                PictorialTopicManager.combineGroupId(topicId, issue.id, issue.version)
            Logger.d("TopicHelper", "groupId after: $newGroupId")
            // 对 Issue 的背景预览，封面信息进行 MAP 到 GroupInfo 的映射
            // 然后用处理后的 Issue 的信息创造新的 Pictures.
            val oldImages = gwp.pictureList
            val newImages = mutableListOf<BrightPictureInfo>()
            val posterIdNewIssue = PictorialTopicManager.combinePosterImageId(topicId, issue.id)
            val detailIdNewIssue = PictorialTopicManager.combineDetailImageId(topicId, issue.id)
            val posterPictureInfo = oldImages.find { bpi -> bpi.imageId == posterIdNewIssue }
            if (posterPictureInfo != null) newImages.add(posterPictureInfo)
            val detailPictureInfo = oldImages.find { bpi -> bpi.imageId == detailIdNewIssue }
            if (detailPictureInfo != null) newImages.add(detailPictureInfo)
            // Whatever, 如果图片列表个数对不上就放弃本条 Issue
            if (newImages.size != 2) {
                // Both the poster and the detail picture of the issue must already be in the
                // group's picture list. Otherwise the next issue is tried.
                Logger.e(
                    "TopicHelper",
                    "Invalid picture list size for $topicId, ${issue.id}}"
                )
                continue
            }
            // The new group id is set on the value from copy(), and the result holds exactly the
            // poster and detail pictures in that order.
            val newGroupInfo = gwp.groupInfo.copy().apply { groupId = newGroupId }
            return@mapNotNull gwp.copy(newGroupInfo, newImages)
        }
        null
    }
    Logger.d("TopicHelper", "refreshLockscreenIfTopic result size: ${filteredBrights.size}")
    return filteredBrights
}
