/*
 * Maps a pictorial group to its groupInfo.groupId and returns it as Any?.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture

/** 取图鉴组的 groupId */
object GroupIdSelector : (PictorialGroupWithPicture) -> Any? {

    override fun invoke(picture: PictorialGroupWithPicture): Any? {
        return picture.groupInfo.groupId
    }
}
