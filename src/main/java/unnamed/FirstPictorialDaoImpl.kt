/*
 * Implements the DAO with SQL run directly on the Room database's open helper. All writes go
 * through write, which checks the transaction state and then runs execSQL. All row reads go
 * through read, which maps each cursor row with firstPictorial and closes the cursor. isWaitDel
 * separates live rows from rows that are waiting for deletion: markWaitDelete flags a row,
 * queryNextList and queryWaitDeleteList filter on the flag, and delete removes a row by imageId.
 */
package unnamed

import android.database.Cursor
import com.dorbebex.pictorial.datamanager.db.database.PictorialDatabase_Impl
import com.dorbebex.pictorial.datamanager.db.entities.FirstPictorialInfo

/** FirstPictorialDao on the firstPictorial table; isWaitDel marks a row for deletion. */
class FirstPictorialDaoImpl(private val database: PictorialDatabase_Impl) : FirstPictorialDao {
    /**
     * The row with the lowest _id counts as the current one; an empty table gives null.
     */
    override fun query(): FirstPictorialInfo? = read("SELECT * FROM firstPictorial ORDER BY _id LIMIT 1").firstOrNull()

    /**
     * This targets the same lowest-_id row that query returns; on an empty table the subquery is
     * NULL and no row changes.
     */
    override fun updateNextImageId(imageId: String) =
        write("UPDATE firstPictorial SET imageId = ? WHERE _id = (SELECT MIN(_id) FROM firstPictorial)", imageId)

    /**
     * A path is counted when it matches either column, and a row that matches both counts once. If
     * the cursor has no first row, the result is 0.
     */
    override fun countByPath(path: String): Int =
        database.query("SELECT COUNT(*) FROM firstPictorial WHERE path = ? OR secondPath = ?", arrayOf(path, path)).use { c ->
            if (c.moveToFirst()) c.getInt(0) else 0
        }

    /**
     * INSERT OR REPLACE drops any existing row that clashes on a unique constraint and inserts the
     * new one.
     */
    override fun insert(info: FirstPictorialInfo) = write(
        "INSERT OR REPLACE INTO firstPictorial (imageId, path, title, secondPath, description, contentUrl, supplierName, " +
            "channelId, isCollected, isLocked, isPreset, isWaitDel) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)",
        info.imageId, info.path, info.title, info.secondPath, info.description, info.contentUrl, info.supplierName,
        info.channelId, info.isCollected, info.isLocked, info.isPreset, info.isWaitDel
    )

    /**
     * read binds only strings, so the integer flag is passed as its text form here, while write
     * below binds it as an integer.
     */
    override fun queryNextList(): List<FirstPictorialInfo> =
        read("SELECT * FROM firstPictorial WHERE isWaitDel = ?", FirstPictorialInfo.DEL_STATUS_NONE.toString())

    override fun markWaitDelete(imageId: String) =
        write("UPDATE firstPictorial SET isWaitDel = ? WHERE imageId = ?", FirstPictorialInfo.DEL_STATUS_WAITING, imageId)

    override fun queryWaitDeleteList(): List<FirstPictorialInfo> =
        read("SELECT * FROM firstPictorial WHERE isWaitDel = ?", FirstPictorialInfo.DEL_STATUS_WAITING.toString())

    override fun delete(info: FirstPictorialInfo) = write("DELETE FROM firstPictorial WHERE imageId = ?", info.imageId)

    /**
     * Room's check that this blocking write is not run inside a suspending transaction happens
     * before the statement executes.
     */
    private fun write(sql: String, vararg args: Any?) {
        database.assertNotSuspendingTransaction()
        database.openHelper.writableDatabase.execSQL(sql, args)
    }

    /**
     * use closes the cursor even when mapping a row throws.
     */
    private fun read(sql: String, vararg args: String): List<FirstPictorialInfo> = database.query(sql, args).use { c ->
        val result = ArrayList<FirstPictorialInfo>()
        while (c.moveToNext()) result.add(c.firstPictorial())
        result
    }

    /**
     * imageId, path and title must come back non-null, or the !! throws; the other text columns
     * may be null.
     */
    private fun Cursor.firstPictorial() = FirstPictorialInfo(
        text("imageId")!!, text("path")!!, text("title")!!, text("secondPath"), text("description"),
        text("contentUrl"), text("supplierName"), text("channelId"), int("isCollected"), int("isLocked"),
        int("isPreset"), int("isWaitDel"), int("_id")
    )
}
