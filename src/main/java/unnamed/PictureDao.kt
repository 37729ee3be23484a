package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.PictureInfo

/** The picture table: the pictures of the magazine groups. */
interface PictureDao {
    fun insert(info: PictureInfo)
}
