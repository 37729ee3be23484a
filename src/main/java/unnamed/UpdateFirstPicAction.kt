/*
 * Suspending action that writes imageId to the database as the first pictorial and downloads its
 * pictures only when needed. On non-foldable devices, when local picture paths already exist, or
 * when the group is a slide-screen ad, it writes at once. Otherwise it downloads the group first
 * and writes only if a path comes back.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class UpdateFirstPicAction(private val imageId: String?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val isFoldable = DeviceUtil.isFoldable()
        Logger.d("DBManager",
            "updateFirstPic imageId: $imageId " +
                "isFoldable: $isFoldable")
        if (!isFoldable) {
            Logger.d("DBManager", "updateFirstPic update first picture no need download")
            OsDbManager.updateFirstPictorial2DB(imageId = imageId)
            return
        }
        // If no pictorial matches imageId, the action ends without writing anything.
        val pictorialWithPictures = OsDbManager.findPictorialByImageId(imageId) ?: return
        val pictures = PictorialDbManager.hasLocalPath(pictorialWithPictures.pictureList)
        if (pictures) {
            Logger.d("DBManager", "updateFirstPic has local pictures")
            OsDbManager.updateFirstPictorial2DB(imageId = imageId)
            return
        }
        Logger.d("DBManager", "updateFirstPic need down load picture")
        // Matches any groupId that contains the text, not only ones that end with it.
        if (pictorialWithPictures.groupInfo.groupId.contains("_slideScreenAd")) {
            Logger.d("DBManager", "updateFirstPic is screen ad")
            //闭屏广告不需要下载资源，直接更新imageId到DB
            OsDbManager.updateFirstPictorial2DB(imageId = imageId)
            return
        }
        val picturePath = PictorialDbManager.downloadPictorialGroup(pictorialWithPictures)
        // A null path leaves the first picture in the database unchanged.
        if (picturePath != null) {
            Logger.d("DBManager", "updateFirstPic down load end")
            OsDbManager.updateFirstPictorial2DB(imageId = imageId)
        }
    }
}
