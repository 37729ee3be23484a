/*
 * Predicate that is true when any picture in the bright group has targetPath as its path or
 * secondary local path. An empty picture list gives false.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture

/**
 * 判断明图鉴组中是否有图片的路径或二级本地路径与给定路径相同
 */
class BrightGroupPathMatcher(private val targetPath: String) : (BrightGroupWithPicture) -> Boolean {

    override fun invoke(picture: BrightGroupWithPicture): Boolean {
        return picture.pictureList.any {
            it.path == targetPath || it.imageSecondaryLocalPath == targetPath
        }
    }
}
