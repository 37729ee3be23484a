package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The helper of the older magazine's database (magazine_wallpaper.db): its "pictures" table holds
 * the lock screen's pictures (file path, title, content, image id, name, custom, hidden and
 * favourite flags), written through PictorialDBProvider and imported by PictorialDbManager.
 */
class MagazineDbHelper(
    private val context: Context,
    private val name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, name, factory, version) {

    /** The helper can serve the provider (it holds a database name). */
    val isReady: Boolean
        get() = name.isNotEmpty()

    fun isDatabaseExist(): Boolean = context.getDatabasePath(name).exists()

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $PICTURES (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, " +
                "title TEXT, content TEXT, imageID TEXT, name TEXT, isCustom INTEGER DEFAULT 0, " +
                "isHidden INTEGER DEFAULT 0, isFavorite INTEGER DEFAULT 0)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onCreate(db)
    }

    companion object {
        const val PICTURES = "pictures"

        /** The schema version that the app's helpers open the database with. */
        const val version = 100
    }
}
