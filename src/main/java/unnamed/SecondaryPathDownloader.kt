/*
 * Downloads a picture's secondary image, returning null when it has no secondary URL. Otherwise it
 * builds a download request from the secondary URL, a resolved local path, and the secondary hash
 * and algorithm, then returns PictorialDbManager's result.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.BasePictureInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictorialDownloadInfo

internal class SecondaryPathDownloader(private val info: BasePictureInfo) {
    suspend fun download(): String? {
        val imageSecondaryUrl = info.imageSecondaryUrl ?: return null
        DebugLogger.d("DBManager", "downloadPictorialImage device is pad or foldable imageSecondaryUrl: $imageSecondaryUrl")
        val imageId = info.imageId
        val localPath = PathResolver.getImagePath(imageSecondaryUrl, info.imageId, true)
        val algorithm = info.secondaryHashAlgorithm
        val hash = info.secondaryHash
        val downloadInfo = PictorialDownloadInfo(imageId, imageSecondaryUrl, localPath, algorithm, hash, true, 0)
        return PictorialDbManager.realDownloadImage(downloadInfo)
    }
}
