/*
 * Opens the download, statistics and remote-config Room databases under Robolectric. It checks
 * that rows written through their raw SQLite handles can be read back after each database is
 * closed and built again. The inserts bypass any DAO, so the column names here must match each
 * table's schema. The second test writes a version 2 config file by hand and opens it with both
 * migrations registered, so Room must migrate it and keep the row's values.
 */
package com.hihonor.hm

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.RoomDatabase
import com.hihonor.hm.common.report.db.StatDatabase
import com.hihonor.hm.filedownload.db.DownloadDatabase
import com.hihonor.hm.remoteconfigcore.db.RemoteConfigCoreDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KitDatabasesTest {
    /**
     * Builds a new Room instance over the named file; Room checks the file's schema against the
     * database class when it opens it. Main-thread queries are allowed because the test runs its
     * SQL directly on the test thread.
     */
    private fun <T : RoomDatabase> reopen(type: Class<T>, name: String): T =
        Room.databaseBuilder(RuntimeEnvironment.getApplication(), type, name).allowMainThreadQueries().build()

    @Test
    fun downloadAndStatRecordsSurviveReopeningTheirValidatedDatabases() {
        val download = reopen(DownloadDatabase::class.java, "download.db")
        download.openHelper.writableDatabase.insert("downloadinfo", SQLiteDatabase.CONFLICT_ABORT, ContentValues().apply {
            put("userID", "u1"); put("taskID", "t1"); put("url", "http://localhost/a.apk")
            put("fileSize", 100L); put("downloadSize", 40L); put("useWifiOnly", 1)
            put("createTime", 1L); put("modifyTime", 2L); put("completeTime", 0L)
        })
        // Closed before the reopen, so the later read goes through a new instance over the same
        // file.
        download.close()
        val stat = reopen(StatDatabase::class.java, "stat.db")
        stat.openHelper.writableDatabase.insert("stat_info", SQLiteDatabase.CONFLICT_ABORT, ContentValues().apply {
            put("date", "2026-12-14"); put("serviceTag", "config"); put("eventId", "e1")
            put("statObj", "fetch"); put("statMethod", "count"); put("statValue", 3)
        })
        stat.close()

        reopen(DownloadDatabase::class.java, "download.db").openHelper.readableDatabase
            .query("SELECT url, downloadSize FROM downloadinfo WHERE userID = ? AND taskID = ?", arrayOf("u1", "t1")).use {
                // If the row were missing, the cursor would have no first row and the reads below
                // would throw rather than return defaults.
                it.moveToFirst()
                assertEquals("http://localhost/a.apk", it.getString(0))
                assertEquals(40L, it.getLong(1))
            }
        reopen(StatDatabase::class.java, "stat.db").openHelper.readableDatabase.query("SELECT statValue FROM stat_info WHERE eventId = ?", arrayOf("e1")).use {
            it.moveToFirst()
            assertEquals(3, it.getInt(0))
        }
    }

    @Test
    fun configRowsOfAVersion2StoreSurviveTheMigrationToKeyedRows() {
        val app = RuntimeEnvironment.getApplication()
        // Writes the file Room will open, creating the databases directory first because SQLite
        // does not create parent directories.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("config.db").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE RemoteConfigs (configKey TEXT NOT NULL, configValue TEXT NOT NULL, groupName TEXT)")
            it.execSQL("INSERT INTO RemoteConfigs VALUES ('carousel_interval', '30', 'lock')")
            // With the file at version 2, only migrations starting from 2 can apply; MIGRATION_1_2
            // is registered but is not on this path.
            it.version = 2
        }
        val db = Room.databaseBuilder(app, RemoteConfigCoreDatabase::class.java, "config.db")
            .addMigrations(RemoteConfigCoreDatabase.MIGRATION_1_2, RemoteConfigCoreDatabase.MIGRATION_2_3)
            .allowMainThreadQueries().build()
        // The row must still be found by its key with its value and group unchanged after the
        // migration.
        db.openHelper.readableDatabase.query("SELECT configValue, groupName FROM RemoteConfigs WHERE configKey = ?", arrayOf("carousel_interval")).use {
            it.moveToFirst()
            assertEquals("30", it.getString(0))
            assertEquals("lock", it.getString(1))
        }
    }
}
