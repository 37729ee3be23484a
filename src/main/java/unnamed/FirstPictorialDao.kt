package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.FirstPictorialInfo

/** The firstPictorial table: the pictures shown first on the lock screen, and those waiting to go. */
interface FirstPictorialDao {
    fun query(): FirstPictorialInfo?

    fun updateNextImageId(imageId: String)

    fun countByPath(path: String): Int

    fun insert(info: FirstPictorialInfo)

    /** The rows not marked for deletion. */
    fun queryNextList(): List<FirstPictorialInfo>

    fun markWaitDelete(imageId: String)

    fun queryWaitDeleteList(): List<FirstPictorialInfo>

    fun delete(info: FirstPictorialInfo)
}
