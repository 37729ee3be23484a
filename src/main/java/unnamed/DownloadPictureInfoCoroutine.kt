package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.BasePictureInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictorialDownloadInfo

internal class DownloadPictureInfoCoroutine(val pictureInfo: BasePictureInfo, val index: Int) {
    /**
     * The boolean argument and the local path lookup are both false, and index is the download's
     * file type.
     */
    suspend operator fun invoke() = PictorialDbManager.realDownloadImage(
        PictorialDownloadInfo(
            pictureInfo.imageId,
            pictureInfo.imageUrl,
            PathResolver.getImagePath(pictureInfo.imageUrl, pictureInfo.imageId, false),
            pictureInfo.hashAlgorithm,
            pictureInfo.hash,
            false,
            fileType = index
        )
    )
}
