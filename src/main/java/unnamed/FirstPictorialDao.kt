package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.FirstPictorialInfo

/** The firstPictorial table: the picture shown first on the lock screen. */
interface FirstPictorialDao {
    fun query(): FirstPictorialInfo?

    fun updateNextImageId(imageId: String)

    fun countByPath(path: String): Int
}
