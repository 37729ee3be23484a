package unnamed

import com.dorbebex.pictorial.datamanager.db.database.PictorialDatabase_Impl
import com.dorbebex.pictorial.datamanager.db.entities.FirstPictorialInfo

/** FirstPictorialDao on the firstPictorial table (one row: the picture shown first). */
class FirstPictorialDaoImpl(private val database: PictorialDatabase_Impl) : FirstPictorialDao {
    override fun query(): FirstPictorialInfo? = database.query("SELECT * FROM firstPictorial ORDER BY _id LIMIT 1", null).use { c ->
        if (!c.moveToFirst()) return null
        FirstPictorialInfo(
            c.text("imageId")!!, c.text("path")!!, c.text("title")!!, c.text("secondPath"), c.text("description"),
            c.text("contentUrl"), c.text("supplierName"), c.text("channelId"), c.int("isCollected"), c.int("isLocked"),
            c.int("isPreset"), c.int("isWaitDel"), c.int("_id")
        )
    }

    override fun updateNextImageId(imageId: String) {
        database.assertNotSuspendingTransaction()
        database.openHelper.writableDatabase.execSQL("UPDATE firstPictorial SET imageId = ?", arrayOf(imageId))
    }

    override fun countByPath(path: String): Int =
        database.query("SELECT COUNT(*) FROM firstPictorial WHERE path = ? OR secondPath = ?", arrayOf(path, path)).use { c ->
            if (c.moveToFirst()) c.getInt(0) else 0
        }
}
