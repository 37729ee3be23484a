/*
 * Declares the operations on the pictorialState table: read all rows or one row by id, write one
 * or many rows, and delete a row by id.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo

/** The pictorialState table: each picture's collected/favourite state. */
interface PictorialStateDao {
    fun queryAll(): List<PictorialStateInfo>

    fun getStateInfo(id: String): PictorialStateInfo?

    fun insertOrUpdate(info: PictorialStateInfo)

    fun insertAll(infos: List<PictorialStateInfo>)

    fun deleteById(id: String): Int
}
