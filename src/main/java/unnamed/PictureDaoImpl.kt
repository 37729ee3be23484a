/*
 * Writes pictures into the picture table. The adapter's INSERT names its columns from
 * PICTURE_COLUMNS and binds them through bindPicture. The column list, the fifteen placeholders
 * and bindPicture's value list must therefore keep the same order and count.
 */
package unnamed

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.dorbebex.pictorial.datamanager.db.database.PictorialDatabase_Impl
import com.dorbebex.pictorial.datamanager.db.entities.BasePictureInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictureInfo

/** PictureDao on the picture table; a picture with a known imageId is replaced. */
class PictureDaoImpl(private val database: PictorialDatabase_Impl) : PictureDao {
    private val insertAdapter = object : EntityInsertionAdapter<PictureInfo>(database) {
        override fun createQuery() = "INSERT OR REPLACE INTO `picture` ($PICTURE_COLUMNS) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement?, entity: PictureInfo) = bindPicture(statement!!, 1, entity)
    }

    override fun insert(info: PictureInfo) {
        database.assertNotSuspendingTransaction()
        // runInTransaction commits when the insert returns and rolls back if it throws.
        database.runInTransaction { insertAdapter.insert(info) }
    }
}

internal const val PICTURE_COLUMNS = "`imageId`,`group_id`,`imageUrl`,`path`,`orderNum`,`imageSecondaryUrl`," +
    "`imageSecondaryLocalPath`,`description`,`picSize`,`picResolution`,`hash`,`hashAlgorithm`,`secondaryHash`," +
    "`secondaryHashAlgorithm`,`previewUrl`"

/** Binds a picture's fifteen columns, in PICTURE_COLUMNS order, from the given index on. */
internal fun bindPicture(statement: SupportSQLiteStatement, first: Int, info: BasePictureInfo) {
    val values = listOf(
        info.imageId, info.groupId, info.imageUrl, info.path, info.orderNum, info.imageSecondaryUrl,
        info.imageSecondaryLocalPath, info.description, info.picSize, info.picResolution, info.hash,
        info.hashAlgorithm, info.secondaryHash, info.secondaryHashAlgorithm, info.previewUrl
    )
    // Parameter indexes are 1-based and offset by first. With first = 1, orderNum (i = 4) is bound
    // at index 5.
    values.forEachIndexed { i, value ->
        when (value) {
            // Ints are bound as longs, nulls as SQL NULL, and every other value as its toString
            // text.
            null -> statement.bindNull(first + i)
            is Int -> statement.bindLong(first + i, value.toLong())
            else -> statement.bindString(first + i, value.toString())
        }
    }
}
