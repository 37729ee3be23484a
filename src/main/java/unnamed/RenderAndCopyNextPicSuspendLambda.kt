/*
 * Finds an image path for the first or second picture of a pictorial group and stores it in
 * firstPictorialInfo. It renders a bitmap on the caller's context, then saves it on the IO
 * dispatcher. If no bitmap or path results, it falls back through the stored local file, stored
 * paths in the picture list, a direct download for slide-screen ad groups, and finally a full
 * group download. pathRef carries the path between these steps and back to the caller.
 */
package unnamed

import android.graphics.Bitmap
import com.dorbebex.pictorial.datamanager.db.entities.FirstPictorialInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictorialDownloadInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import com.dorbebex.pictorial.datamanager.db.entities.PictureInfo
import com.dorbebex.pictorial.datamanager.db.entities.renderBitmap
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RenderAndCopyNextPicSuspendLambda(
    pictorialGroupWithPic: PictorialGroupWithPicture,
    isFirstPic: Boolean,
    firstPictorialInfo: FirstPictorialInfo,
    pathRef: Ref.ObjectRef<String?>,
    tempPath: String?,
    pictureInfo: PictureInfo,
) {
    val deviceFoldable = DeviceUtil.isFoldable()
    // Rendering is tried only on non-foldable devices while OsDbManager.cacheCallback is set;
    // otherwise resultBitmap is null and the copy fallback below runs.
    val resultBitmap: Bitmap? = if (!deviceFoldable && OsDbManager.cacheCallback != null) {
        pictorialGroupWithPic.renderBitmap(isFirstPic)
    } else {
        null
    }
    val dispatcher_io = Dispatchers.IO
    // Saving and downloading run on the IO dispatcher, and the function stays suspended until a
    // path is chosen.
    withContext(dispatcher_io) {
        if (resultBitmap != null) {
            AppContextHolder.getInstance().getContext()
            val fileName = FileUtils.getFileName(tempPath ?: "")
            val bitmap = resultBitmap
            val path = PictorialDownloader.saveBitmapToNextDir(fileName, bitmap)
            pathRef.element = path
        }
        Logger2.d("OsDBManager", "foldable: " + deviceFoldable + ", resultBitmap: " + resultBitmap)
        // Runs when there was no bitmap or when saving returned a null path; every branch below
        // overwrites pathRef, so any value the caller passed in is replaced.
        if (resultBitmap == null || pathRef.element == null) {
            Logger2.d("OsDBManager", "renderAndCopyNextPic copy next image")
            // The already stored image of the next picture, if it is still on disk
            val localPath = (if (isFirstPic) pictureInfo.path else pictureInfo.imageSecondaryLocalPath) ?: ""
            Logger2.d("OsDBManager", "renderAndCopyNextPic tempPath: " + pathRef.element)
            val file = File(localPath)
            if (file.exists()) {
                Logger2.d("OsDBManager", "renderAndCopyNextPic path is exist")
                pathRef.element = PathUtils.normalizePath(localPath)
            } else {
                Logger2.d("OsDBManager", "renderAndCopyNextPic path is not exist")
                val pictureInfoList2 = pictorialGroupWithPic.pictureList
                // As above, isFirstPic picks path for the first picture and
                // imageSecondaryLocalPath for the second, taken from the list's first entry.
                if (PictorialDbManager.hasLocalPath(pictureInfoList2)) {
                    val list = pictorialGroupWithPic.pictureList
                    val path2 = list.firstOrNull()
                    pathRef.element = PathUtils.normalizePath(
                        (if (isFirstPic) path2?.path else path2?.imageSecondaryLocalPath) ?: ""
                    )
                } else {
                    val groupInfo = pictorialGroupWithPic.groupInfo
                    val groupId = groupInfo.groupId
                    // Group ids containing _slideScreenAd download only the first picture's image
                    // URL, named by its file name, instead of the whole group.
                    if (StringUtils2.contains(groupId, "_slideScreenAd")) {
                        val imageList = pictorialGroupWithPic.pictureList
                        val pictureInfo2 = imageList.firstOrNull()
                        val imageUrl = pictureInfo2?.imageUrl ?: ""
                        val downloadImage = PictorialDownloadInfo(
                            groupId,
                            imageUrl,
                            FileUtils.getFileName(imageUrl),
                            null,
                            null,
                            false,
                            4
                        )
                        val path3 = PictorialDbManager.realDownloadImage(downloadImage)
                        pathRef.element = PathUtils.normalizePath(path3 ?: "")
                    } else {
                        // Other groups are downloaded in full, and the path is read from the first
                        // picture of the returned group, if there is one.
                        val ensured = PictorialDbManager.downloadPictorialGroup(
                            pictorialGroupWithPic
                        )
                        val picList = ensured?.pictureList
                        val pictureInfo3 = picList?.firstOrNull()
                        pathRef.element = PathUtils.normalizePath(
                            (if (isFirstPic) pictureInfo3?.path else pictureInfo3?.imageSecondaryLocalPath) ?: ""
                        )
                    }
                }
            }
            Logger2.d("OsDBManager", "renderAndCopyNextPic copy next image result: " + pathRef.element)
        }
    }
    // path receives an empty string in place of null, while secondPath takes the value as it is.
    if (isFirstPic) {
        firstPictorialInfo.path = pathRef.element ?: ""
    } else {
        firstPictorialInfo.secondPath = pathRef.element
    }
    Logger2.d(
        "OsDBManager",
        "updateFirstPictorial2DB, renderAndCopyNextPic renderFirstPic: " + isFirstPic + " path: " + pathRef.element
    )
}
