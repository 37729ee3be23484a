/*
 * Keeps remote config items in a SQLite table with one row per package name and config key.
 * onCreate makes the table. insertConfigItems writes a package's list inside one transaction, and
 * queryConfigItems reads that package's rows back sorted by key. Both companion functions work on
 * an open database that the caller passes in.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.hihonor.hm.remoteconfig.entity.ConfigItem

/**
 * The remote config store: one RemoteConfigs row per package and key, as RemoteConfigCallback
 * replaces and reads them.
 */
class ConfigDatabaseHelper(context: Context) : SQLiteOpenHelper(context, "remote_config.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // IF NOT EXISTS lets this run even when the table is already in the file. The composite
        // primary key is what lets CONFLICT_REPLACE overwrite an earlier value for the same
        // package and key.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS RemoteConfigs (packageName TEXT NOT NULL, configKey TEXT NOT NULL, " +
                "configValue TEXT NOT NULL, groupName TEXT, PRIMARY KEY(packageName, configKey))"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        @JvmStatic
        fun insertConfigItems(db: SQLiteDatabase, packageName: String, items: List<ConfigItem>) {
            // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the whole batch back, so no partial list is stored.
            db.beginTransaction()
            try {
                for (item in items) {
                    val values = ContentValues()
                    values.put("packageName", packageName)
                    values.put("configKey", item.key)
                    values.put("configValue", item.value)
                    values.put("groupName", item.groupName)
                    // Two items with the same key in one list leave only the later one.
                    db.insertWithOnConflict("RemoteConfigs", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }

        @JvmStatic
        fun queryConfigItems(db: SQLiteDatabase, packageName: String): List<ConfigItem> {
            val items = ArrayList<ConfigItem>()
            db.query(
                "RemoteConfigs", arrayOf("configKey", "configValue", "groupName"), "packageName = ?",
                arrayOf(packageName), null, null, "configKey"
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    // A null groupName column comes back as "", so a group written as null reads
                    // back as empty.
                    items.add(ConfigItem(cursor.getString(0), cursor.getString(1), cursor.getString(2) ?: ""))
                }
            }
            return items
        }
    }
}
