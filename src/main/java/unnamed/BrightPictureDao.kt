package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.BrightPictureInfo

/** The brightPicture table: the pictures of the bright groups. */
interface BrightPictureDao {
    fun insert(info: BrightPictureInfo)
}
