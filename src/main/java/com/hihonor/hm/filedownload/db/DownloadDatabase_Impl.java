/*
 * Concrete Room database for the single downloadinfo table, keyed by user and task together.
 * createOpenHelper wraps a schema-version-4 delegate in a RoomOpenHelper, which creates, drops,
 * validates and opens the schema. It then passes that helper to the configured SQLite open-helper
 * factory. clearAllTables deletes all rows in a transaction, then checkpoints the write-ahead log
 * and vacuums when no outer transaction is active. No DAO accessor or cached DAO field is defined
 * here.
 */
package com.hihonor.hm.filedownload.db;

import android.content.Context;

import androidx.room.InvalidationTracker;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import unnamed.DownloadConverters;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

public final class DownloadDatabase_Impl extends DownloadDatabase {
    @Override
    public final void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, because the
        // delete and vacuum block.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Rows are deleted rather than the table dropped, so the schema and stored identity
            // hash stay valid for the next open.
            writableDatabase.execSQL("DELETE FROM `downloadinfo`");
            super.setTransactionSuccessful();
        } finally {
            // In finally so an exception still ends the transaction; without
            // setTransactionSuccessful the delete rolls back.
            super.endTransaction();
            // Flushes the write-ahead log into the main file so VACUUM below can shrink it.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction, so it is skipped when this runs within an outer
            // one.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views, so only downloadinfo is tracked for invalidation.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "downloadinfo");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 4 is the schema version compared with the file's version to pick create, migrate or
        // open. The trailing strings are the current and legacy identity hashes that are checked
        // against room_master_table.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The primary key is the pair (userID, taskID), so one task id may repeat across
                // users but not within one user; the column definitions must match
                // onValidateSchema.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `downloadinfo` (`params` TEXT, `headers` TEXT, `userID` TEXT NOT NULL, `taskID` TEXT NOT NULL, `url` TEXT, `filePath` TEXT, `fileName` TEXT, `fileSize` INTEGER NOT NULL, `downloadSize` INTEGER NOT NULL, `useWifiOnly` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL, `completeTime` INTEGER NOT NULL, PRIMARY KEY(`userID`, `taskID`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the identity hash in row 42, which RoomOpenHelper reads on later opens
                // to reject an unmigrated schema change.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '14da8dcb5681ced646838f3c27d4a290')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `downloadinfo`");
                // Callbacks are only checked for null through getClass; none is invoked on drop.
                if (DownloadDatabase_Impl.this.mCallbacks != null) {
                    int size = DownloadDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        DownloadDatabase_Impl.this.mCallbacks.get(i).getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (DownloadDatabase_Impl.this.mCallbacks != null) {
                    int size = DownloadDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        DownloadDatabase_Impl.this.mCallbacks.get(i).getClass();
                        // Throws on a null database, but only if some callback is registered.
                        Intrinsics.checkNotNullParameter(supportSQLiteDatabase, "db");
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Saves the open connection for later Room operations before invalidation tracking
                // is initialised on it.
                DownloadDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                DownloadDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (DownloadDatabase_Impl.this.mCallbacks != null) {
                    int size = DownloadDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        DownloadDatabase_Impl.this.mCallbacks.get(i).getClass();
                        Intrinsics.checkNotNullParameter(supportSQLiteDatabase, "db");
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Runs before any migration to version 4.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Thirteen expected columns; for each, the arguments are name, type, notNull,
                // primary-key position, default value and creation source.
                HashMap hashMap = new HashMap(13);
                hashMap.put("params", new TableInfo.Column("params", "TEXT", false, 0, null, 1));
                hashMap.put("headers", new TableInfo.Column("headers", "TEXT", false, 0, null, 1));
                // userID is key position 1 and taskID is position 2, which mirrors PRIMARY
                // KEY(userID, taskID); swapping the order would fail validation.
                hashMap.put("userID", new TableInfo.Column("userID", "TEXT", true, 1, null, 1));
                hashMap.put("taskID", new TableInfo.Column("taskID", "TEXT", true, 2, null, 1));
                hashMap.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                hashMap.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
                hashMap.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
                hashMap.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
                hashMap.put("downloadSize", new TableInfo.Column("downloadSize", "INTEGER", true, 0, null, 1));
                hashMap.put("useWifiOnly", new TableInfo.Column("useWifiOnly", "INTEGER", true, 0, null, 1));
                hashMap.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
                hashMap.put("modifyTime", new TableInfo.Column("modifyTime", "INTEGER", true, 0, null, 1));
                hashMap.put("completeTime", new TableInfo.Column("completeTime", "INTEGER", true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                // Empty sets mean no foreign keys or indices are expected.
                TableInfo tableInfo = new TableInfo("downloadinfo", hashMap, hashSet, hashSet2);
                TableInfo existing = TableInfo.read(supportSQLiteDatabase, "downloadinfo");
                // Any mismatch with the table read from disk, such as a missing column, makes the
                // open fail with the expected and found descriptions.
                if (!tableInfo.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "downloadinfo(com.hihonor.hm.filedownload.bean.DownloadInfo).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "14da8dcb5681ced646838f3c27d4a290", "3b19e077c99f9715728448908c4b22b4");
        Context context = configuration.context;
        // Rejects a null context before it is used to build the configuration.
        Intrinsics.checkNotNullParameter(context, "context");
        // Hands RoomOpenHelper to the factory as the callback, so schema work happens on first
        // open of the named file.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(roomOpenHelper).build());
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Maps DownloadConverters to an empty list of required converter classes.
        hashMap.put(DownloadConverters.class, Collections.emptyList());
        return hashMap;
    }
}
