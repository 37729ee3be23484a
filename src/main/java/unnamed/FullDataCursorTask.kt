/*
 * Builds a Cursor from the stored bright groups and hands it back by setting the shared Ref
 * holder's element once on each return path of run. run first loads the first-pictorial record,
 * then keeps only groups holding more than one picture. With none left, it builds the cursor from
 * that record alone via first2Cursor. Otherwise, when the settings flag is on, getCapturePath
 * resolves an image path for each converted group in parallel, and results with a non-empty path
 * go to brightDataToCursor with the filtered groups. When the flag is off, it passes an empty list
 * instead.
 */
package unnamed

import android.database.Cursor
import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.datamanager.db.entities.BrightData
import com.dorbebex.pictorial.datamanager.db.entities.PictorialDownloadInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import com.dorbebex.pictorial.datamanager.db.entities.convertToBrightData
import com.dorbebex.pictorial.datamanager.db.entities.convertToPictorialGroupWithPicture
import com.dorbebex.pictorial.datamanager.db.entities.renderBitmap
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Builds the full-data cursor from the bright groups and stores it in [cursorCallback].
 */
internal class FullDataCursorTask(private val cursorCallback: Ref.ObjectRef<Cursor>) {
    suspend fun run(scope: CoroutineScope) {
        // The updateFirstPictorial2DB call runs only when the query yields null; either result
        // becomes info, which every later branch uses.
        val info = OsDbManager.getDatabase().firstPictorialDao().query()
            ?: OsDbManager.updateFirstPictorial2DB(false)
        val pictorialGroups = OsDbManager.getDatabase().brightGroupDao().queryAll()

        // Groups with zero or one picture are dropped, so groups holding 1, 2 and 3 pictures leave
        // a list of two.
        val filterList = pictorialGroups.filter { groupWithPicture -> groupWithPicture.pictureList.size > 1 }
        LogUtil.d("OsDBManager", "tryFullUpdate filter list size: ${filterList.size}")
        if (filterList.isEmpty()) {
            LogUtil.d("OsDBManager", "tryFullUpdate filter list is empty")
            val startAt = PictorialManager.prefs.getLong("next_data_id", 50000000L)
            // The stored id is kept only when it is at most 100000000, then one is added: a stored
            // 60000000 gives 60000001, while a stored 200000000 or a missing key gives 50000001.
            cursorCallback.element = first2Cursor(info, (if (startAt <= 100000000L) startAt else 50000000L) + 1L)
            return
        }

        val bright = PictorialSettings.isEnabled()
        LogUtil.d("OsDBManager", "tryFullUpdate is enabled: $bright")
        if (bright) {
            val keyGuardBeans = filterList.map { it.convertToPictorialGroupWithPicture(0) }
            LogUtil.d("OsDBManager", "tryFullUpdate list group size: ${keyGuardBeans.size} convert: ${keyGuardBeans.map{bean-> "title: ${bean.groupInfo.title}"}}")
            // Each group gets its own async child of the caller's scope. awaitAll suspends until
            // every child finishes and returns results in keyGuardBeans order; it throws if any
            // child fails.
            val brightWrapper = keyGuardBeans.map { data -> scope.async { getCapturePath(data) } }.awaitAll()
            LogUtil.d("OsDBManager", "tryFullUpdate covert list size: ${brightWrapper.size} titles: ${brightWrapper.map { "imageId: ${it?.imageId}  title: ${it?.title}" }}")
            LogUtil.d("OsDBManager", "convertBrightWrapper size: ${brightWrapper.size}")
            // Null results and results with an empty convertPath are dropped here, which is why
            // the following !! cannot meet a null.
            val bright = brightWrapper.filter { data ->
                if (data != null && !StringUtils2.isEmpty(data.convertPath)) {
                    LogUtil.d("OsDBManager", "imageId: ${data.imageId} convertPath: ${data.convertPath}")
                    return@filter true
                }
                return@filter false
            }.map { data -> data!! }
            LogUtil.d("OsDBManager", "convertBrightWrapper convert size: ${bright.size}")

            cursorCallback.element = brightDataToCursor(
                filterList,
                info,
                bright
            )
        } else {
            LogUtil.d("OsDBManager", "tryFullUpdate is not enabled")
            // With the flag off, the cursor is still built from the filtered groups and the
            // record, just with no bright data.
            cursorCallback.element = brightDataToCursor(
                filterList,
                info,
                ArrayList()
            )
        }
    }

    /**
     * 获取capture图片
     */
    private suspend fun getCapturePath(data: PictorialGroupWithPicture): BrightData? {
        LogUtil.d("OsDBManager", "getCapturePath")
        // A null from convertToBrightData or an empty pictureList returns null, which run's filter
        // then discards.
        val brightData = data.convertToBrightData()
        return if (brightData == null) {
            LogUtil.d("OsDBManager", "getCapturePath bright data is null")
            null
        } else if (data.pictureList.isEmpty()) {
            LogUtil.d("OsDBManager", "getCapturePath pictureList is empty")
            null
        } else {
            var filePath: String? = null
            // Only the first picture of the group is used for the path.
            val frontPictureInfo = data.pictureList.first()
            val imageLocalPath = frontPictureInfo.path
            val isPad = DeviceUtil.isPad()
            val fileName = FileUtils.getFileName(frontPictureInfo.imageUrl)
            LogUtil.d("OsDBManager", "getCapturePath imageLocalPath: $imageLocalPath fileName: $fileName")
            // A bitmap is rendered only on non-pad devices and only while
            // OsDbManager.cacheCallback is set; in every other case it stays null, which forces
            // the fallback below.
            val bitmap =
                if (!isPad && OsDbManager.cacheCallback != null) {
                    data.renderBitmap(true)
                } else {
                    null
                }
            if (bitmap != null) {
                filePath = PictorialDownloader.saveBitmapToNextDir(fileName, bitmap)
                LogUtil.i("OsDBManager", "getCapturePath single picture path: $filePath")
            }
            // The fallback runs when no bitmap was rendered or saveBitmapToNextDir returned null.
            // An existing local file is used with its path normalized; otherwise the first picture
            // is downloaded with its id, URL, file name and hash details.
            if (filePath == null || bitmap == null) {
                LogUtil.d(
                    "OsDBManager",
                    "getCapturePath copy next image"
                )
                filePath =
                    if (File(imageLocalPath).exists()) {
                        PathUtils.normalizePath(imageLocalPath)
                    } else {
                        PictorialDownloader.downloadSinglePic(
                            AppContextHolder.context,
                            PictorialDownloadInfo(
                                frontPictureInfo.imageId,
                                frontPictureInfo.imageUrl,
                                fileName,
                                frontPictureInfo.hashAlgorithm,
                                frontPictureInfo.hash,
                                false,
                                4
                            )
                        )
                    }
                LogUtil.i("OsDBManager", "getCapturePath copy next image result: $filePath")
            }
            // A null path becomes an empty string, so run's filter drops this entry.
            brightData.copy(convertPath = filePath ?: "")
        }
    }
}
