/*
 * Concrete Room database for the single stat_info table. createOpenHelper wraps a schema-version-1
 * delegate in a RoomOpenHelper, which creates, drops, validates and opens the schema. It then
 * passes that helper to the configured SQLite open-helper factory. clearAllTables empties the
 * table inside a transaction, then checkpoints the write-ahead log and vacuums. The DAO is built
 * lazily, at most once per database instance, and cached in a volatile field.
 */
package com.hihonor.hm.common.report.db;

import android.content.Context;

import androidx.room.InvalidationTracker;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import unnamed.StatInfoDao;
import unnamed.StatInfoDao_Impl;
import androidx.room.util.TableInfo;

public final class StatDatabase_Impl extends StatDatabase {
    /**
     * Cached DAO; volatile so the unlocked null check in getStatInfoDao sees a fully constructed
     * instance published by another thread.
     */
    public volatile StatInfoDao_Impl statInfoDao;

    @Override
    public final void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, since the
        // delete and vacuum below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // DELETE rather than DROP keeps the table and room_master_table intact, so the next
            // open still passes identity and schema validation.
            writableDatabase.execSQL("DELETE FROM `stat_info`");
            super.setTransactionSuccessful();
        } finally {
            // Runs in finally, so a failing DELETE still ends the transaction; because
            // setTransactionSuccessful was skipped, the delete is rolled back.
            super.endTransaction();
            // Forces the write-ahead log into the main file before VACUUM, so the emptied pages
            // can actually be reclaimed.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so when clearAllTables is called within an
            // outer transaction the vacuum is skipped and only the delete happens.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no shadow tables or views, so the tracker observes
        // just stat_info.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "stat_info");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's 1 is the schema version; RoomOpenHelper compares it with the on-disk
        // version to choose between create, migrate and plain open. The two trailing strings are
        // the current and legacy identity hashes that it checks against room_master_table.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Column names, types and NOT NULL flags must match onValidateSchema below,
                // otherwise opening an existing file fails validation.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `stat_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `serviceTag` TEXT NOT NULL, `eventId` TEXT NOT NULL, `dimension` TEXT, `statObj` TEXT NOT NULL, `statMethod` TEXT NOT NULL, `statValue` INTEGER NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash under the fixed row id 42; a later open with a
                // different hash and no migration is rejected by RoomOpenHelper.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '36001b917cfe3de04b3cb0581ecdb941')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `stat_info`");
                // Each registered callback is only touched with getClass, which acts as a null
                // check; no callback method is invoked here.
                if (StatDatabase_Impl.this.mCallbacks != null) {
                    int size = StatDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        StatDatabase_Impl.this.mCallbacks.get(i).getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (StatDatabase_Impl.this.mCallbacks != null) {
                    int size = StatDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        StatDatabase_Impl.this.mCallbacks.get(i).getClass();
                        // Throws if the database handed in is null, but only when at least one
                        // callback is registered.
                        Intrinsics.checkNotNullParameter(supportSQLiteDatabase, "db");
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Keeps the opened connection on the instance for later Room calls, then sets up
                // invalidation tracking on that same connection.
                StatDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                StatDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (StatDatabase_Impl.this.mCallbacks != null) {
                    int size = StatDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        StatDatabase_Impl.this.mCallbacks.get(i).getClass();
                        Intrinsics.checkNotNullParameter(supportSQLiteDatabase, "db");
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Runs before any migration step.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Column arguments are name, type, notNull, primary-key position (0 means not a
                // key column), default value and creation source; id is key position 1, and
                // dimension is the only nullable column.
                HashMap hashMap = new HashMap(8);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                hashMap.put("serviceTag", new TableInfo.Column("serviceTag", "TEXT", true, 0, null, 1));
                hashMap.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 0, null, 1));
                hashMap.put("dimension", new TableInfo.Column("dimension", "TEXT", false, 0, null, 1));
                hashMap.put("statObj", new TableInfo.Column("statObj", "TEXT", true, 0, null, 1));
                hashMap.put("statMethod", new TableInfo.Column("statMethod", "TEXT", true, 0, null, 1));
                hashMap.put("statValue", new TableInfo.Column("statValue", "INTEGER", true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                // The two empty sets mean no foreign keys and no indices are expected on the
                // table.
                TableInfo tableInfo = new TableInfo("stat_info", hashMap, hashSet, hashSet2);
                TableInfo existing = TableInfo.read(supportSQLiteDatabase, "stat_info");
                // The on-disk description read via TableInfo.read must equal the expected one; for
                // example, dimension declared NOT NULL on disk makes the open fail with both
                // descriptions in the message.
                if (!tableInfo.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "stat_info(com.hihonor.hm.common.report.db.entity.StatInfo).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "36001b917cfe3de04b3cb0581ecdb941", "17b6fe205748f4c5c0e71b894dc230d6");
        Context context = configuration.context;
        // Rejects a null context before it reaches the configuration builder.
        Intrinsics.checkNotNullParameter(context, "context");
        // RoomOpenHelper is installed as the callback, so its create, migrate and validate steps
        // run when the factory's helper first opens the file named in the configuration.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(roomOpenHelper).build());
    }

    @Override // com.hihonor.hm.common.report.db.StatDatabase
    public final StatInfoDao getStatInfoDao() {
        StatInfoDao_Impl statInfoDao_Impl;
        // Fast path with no lock once the DAO exists.
        if (this.statInfoDao != null) {
            return this.statInfoDao;
        }
        synchronized (this) {
            // Rechecks under the lock, so threads that raced past the first check still share one
            // DAO.
            if (this.statInfoDao == null) {
                this.statInfoDao = new StatInfoDao_Impl(this);
            }
            statInfoDao_Impl = this.statInfoDao;
        }
        return statInfoDao_Impl;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Declares that StatInfoDao needs no type converters; Room matches this map against the
        // converters given to the builder.
        HashMap hashMap = new HashMap();
        hashMap.put(StatInfoDao.class, Collections.emptyList());
        return hashMap;
    }
}
