package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.BasePictureInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictorialDownloadInfo

internal class DownloadPictureInfoCoroutine(val pictureInfo: BasePictureInfo, val index: Int) {
    /**
     * The boolean argument and the local path lookup are both false, and index identifies this
     * download to the caller.
     */
    suspend operator fun invoke() = DBManager.realDownloadImage(
        PictorialDownloadInfo(
            pictureInfo.imageId,
            pictureInfo.imageUrl,
            LocalPathResolver.getLocalPath(pictureInfo.imageUrl, pictureInfo.imageId, false),
            pictureInfo.hashAlgorithm,
            pictureInfo.hash,
            false,
            index = index
        )
    )
}
