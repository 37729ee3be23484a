/*
 * Implements the pictorialState table's reads and writes on the Room database it is given. Reads
 * go through read, which runs a query and maps each cursor row into a PictorialStateInfo with the
 * Cursor helpers at the end of the file. Writes run inside write, one transaction per call, and
 * the delete reuses a single shared compiled statement.
 */
package unnamed

import android.database.Cursor
import androidx.room.SharedSQLiteStatement
import com.dorbebex.pictorial.datamanager.db.database.PictorialDatabase_Impl
import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo

/** PictorialStateDao on the pictorialState table; rows are written by PictorialStateInsertionAdapter. */
class PictorialStateDaoImpl(private val database: PictorialDatabase_Impl) : PictorialStateDao {
    private val insertAdapter = PictorialStateInsertionAdapter(database)
    /**
     * One compiled DELETE is reused across calls, so each acquire must be paired with a release,
     * as deleteById does.
     */
    private val deleteStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery() = "DELETE FROM pictorialState WHERE id = ?"
    }

    override fun queryAll(): List<PictorialStateInfo> = read("SELECT * FROM pictorialState")

    /**
     * Only the first matching row is returned, or null when no row has that id.
     */
    override fun getStateInfo(id: String): PictorialStateInfo? =
        read("SELECT * FROM pictorialState WHERE id = ?", id).firstOrNull()

    override fun insertOrUpdate(info: PictorialStateInfo) = write { insertAdapter.insert(info) }

    override fun insertAll(infos: List<PictorialStateInfo>) = write { insertAdapter.insert(infos) }

    /**
     * Returns the number of rows deleted, which is 0 when no row has that id.
     */
    override fun deleteById(id: String): Int {
        val statement = deleteStatement.acquire()
        statement.bindString(1, id)
        return try {
            write { statement.executeUpdateDelete() }
        } finally {
            // The statement goes back to the shared holder even when the delete throws.
            deleteStatement.release(statement)
        }
    }

    /**
     * Runs block in one transaction. The transaction is marked successful only if block returns,
     * so a thrown exception makes endTransaction roll back and the exception still propagates.
     */
    private fun <T> write(block: () -> T): T {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            return block().also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * The cursor is closed by use even if mapping throws. A missing column throws from
     * getColumnIndexOrThrow, and a null id throws at the !!.
     */
    private fun read(sql: String, vararg args: String): List<PictorialStateInfo> =
        database.query(sql, args).use { cursor ->
            val result = ArrayList<PictorialStateInfo>()
            while (cursor.moveToNext()) {
                result.add(
                    PictorialStateInfo(
                        cursor.text("id")!!, cursor.text("imageUrl"), cursor.text("path"), cursor.int("isCollected"),
                        cursor.text("title"), cursor.text("description"), cursor.longOrNull("collectTime"),
                        cursor.int("isPreset"), cursor.int("isFavorite"), cursor.text("previewFile"),
                        cursor.text("mediaIconUrl"), cursor.text("mediaNameCn"), cursor.text("mediaNameEn"),
                        cursor.int("isSplash")
                    )
                )
            }
            result
        }
}

/**
 * These nullable readers return null for SQL NULL instead of calling the typed getter.
 */
internal fun Cursor.text(column: String): String? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }

internal fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(column))

internal fun Cursor.longOrNull(column: String): Long? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getLong(it) }
