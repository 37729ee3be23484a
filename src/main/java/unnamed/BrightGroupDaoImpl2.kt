package unnamed

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.dorbebex.pictorial.datamanager.db.database.PictorialDatabase_Impl
import com.dorbebex.pictorial.datamanager.db.entities.BrightPictureInfo

/** BrightPictureDao on the brightPicture table; a dataId of 0 lets the table number the row. */
class BrightGroupDaoImpl2(private val database: PictorialDatabase_Impl) : BrightPictureDao {
    private val insertAdapter = object : EntityInsertionAdapter<BrightPictureInfo>(database) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `brightPicture` (`_id`,$PICTURE_COLUMNS) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement?, entity: BrightPictureInfo) {
            statement!!
            if (entity.dataId == 0L) statement.bindNull(1) else statement.bindLong(1, entity.dataId)
            bindPicture(statement, 2, entity)
        }
    }

    override fun insert(info: BrightPictureInfo) {
        database.assertNotSuspendingTransaction()
        database.runInTransaction { insertAdapter.insert(info) }
    }
}
