package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.BasePictureInfo
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import com.dorbebex.pictorial.datamanager.db.entities.PictorialDownloadInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Downloads one picture's image (file type: 0 magazine, 1 bright) through PictorialDbManager's
 * worker; gives the local path, or null when it failed.
 */
class PictureDownloadTask(private val info: BasePictureInfo, private val type: Int) :
    suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? = PictorialDbManager.realDownloadImage(
        PictorialDownloadInfo(info.imageId, info.imageUrl, info.imageId, info.hashAlgorithm, info.hash, false, type)
    )
}

/** Downloads one picture's secondary image (foldables and tablets); null when it has none or failed. */
class SecondaryPictureDownloadTask(private val info: BasePictureInfo) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? {
        val url = info.imageSecondaryUrl
        if (url.isNullOrEmpty()) {
            return null
        }
        return PictorialDbManager.realDownloadImage(
            PictorialDownloadInfo(
                info.imageId, url, info.imageId + "_secondary", info.secondaryHashAlgorithm, info.secondaryHash, true, 1
            )
        )
    }
}

/** Downloads a bright group's pictures; the group when all came, else null. */
class BrightDownloadTask(private val isSilentUpdate: Boolean, private val group: BrightGroupWithPicture) :
    suspend (CoroutineScope) -> BrightGroupWithPicture? {
    override suspend fun invoke(scope: CoroutineScope): BrightGroupWithPicture? {
        PictorialLog.d("DBManager", "BrightDownloadTask ${group.groupInfo.groupId} silent: $isSilentUpdate")
        return PictorialDbManager.downloadBrightGroup(group)
    }
}

/**
 * Fetches the pictures of a bright group that lost its files (or a group ahead of the viewer's
 * window) and stores their new paths.
 */
class BrightRedownloadTask(private val group: BrightGroupWithPicture) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val downloaded = PictorialDbManager.downloadBrightGroup(group) ?: return
        PictorialDbManager.insertPictures(downloaded.pictureList)
    }
}

