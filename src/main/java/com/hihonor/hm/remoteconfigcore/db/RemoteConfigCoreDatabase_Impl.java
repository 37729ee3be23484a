/*
 * Implements the Room database declared by RemoteConfigCoreDatabase. It supplies the open helper
 * that creates, migrates and validates the RemoteConfigs table, plus the invalidation tracker,
 * table clearing and a lazily created DAO. Room calls createOpenHelper when the database is built.
 * The delegate's createAllTables runs for a new file, onValidateSchema checks the table layout
 * after creation or migration, and onOpen records the open database. The schema built here must
 * match the one the migrations produce, or opening fails.
 */
package com.hihonor.hm.remoteconfigcore.db;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.ConfigDao;
import unnamed.ConfigDaoImpl;
import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

public final class RemoteConfigCoreDatabase_Impl extends RemoteConfigCoreDatabase {
    /**
     * volatile so that the double-checked creation in configDao publishes a fully built instance
     * to other threads.
     */
    public volatile ConfigDaoImpl daoInstance;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 3 is the schema version; an older file needs migrations up to version 3 before
        // validation can pass.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {

            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // Same layout that MIGRATION_2_3 produces: configKey is the primary key,
                // configValue is required and groupName may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `RemoteConfigs` (`configKey` TEXT NOT NULL, `configValue` TEXT NOT NULL, `groupName` TEXT, PRIMARY KEY(`configKey`))");

                // Room's bookkeeping table; the stored string equals the identity hash passed to
                // RoomOpenHelper below, which is compared on later opens.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '031a05617ff9b1b6eddf1df087f7ad32')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Only the data table is dropped; the bookkeeping table is left in place.
                db.execSQL("DROP TABLE IF EXISTS `RemoteConfigs`");
                List databaseList = RemoteConfigCoreDatabase_Impl.this.mCallbacks;
                if (databaseList != null) {
                    int size = RemoteConfigCoreDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) RemoteConfigCoreDatabase_Impl.this.mCallbacks.get(i)).getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                List databaseList = RemoteConfigCoreDatabase_Impl.this.mCallbacks;
                if (databaseList != null) {
                    int size = RemoteConfigCoreDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) RemoteConfigCoreDatabase_Impl.this.mCallbacks.get(i)).getClass();
                        Intrinsics.checkNotNullParameter(db, "db");
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The open database is kept on the instance, and the invalidation tracker is set
                // up on it before the callback loop.
                RemoteConfigCoreDatabase_Impl.this.mDatabase = db;
                RemoteConfigCoreDatabase_Impl.this.internalInitInvalidationTracker(db);
                List databaseList = RemoteConfigCoreDatabase_Impl.this.mCallbacks;
                if (databaseList != null) {
                    int size = RemoteConfigCoreDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) RemoteConfigCoreDatabase_Impl.this.mCallbacks.get(i)).getClass();
                        Intrinsics.checkNotNullParameter(db, "db");
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Any full-text-search sync triggers are dropped before migrations run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> hashMap = new HashMap(3);
                // The first four arguments are name, type, not-null flag and primary-key position,
                // so only configKey belongs to the key and only groupName may be null; no default
                // values are given.
                hashMap.put("configKey", new TableInfo.Column("configKey", "TEXT", true, 1, null, 1));
                hashMap.put("configValue", new TableInfo.Column("configValue", "TEXT", true, 0, null, 1));
                hashMap.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
                // The table is expected to have no foreign keys and no indices.
                HashSet foreignKeys = new HashSet(0);
                HashSet set = new HashSet(0);
                TableInfo room_tableinfo = new TableInfo("RemoteConfigs", hashMap, foreignKeys, set);
                TableInfo room_existed_info = TableInfo.read(db, "RemoteConfigs");
                if (room_tableinfo.equals(room_existed_info)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "RemoteConfigs(com.hihonor.hm.remoteconfigcore.db.ConfigItem).\n Expected:\n" + room_tableinfo + "\n Found:\n" + room_existed_info);
            }
        }, "031a05617ff9b1b6eddf1df087f7ad32", "7ce98587ac5f074b45d4a3b0bbdbb83b");
        Context context = config.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // Passes the database name and the RoomOpenHelper as callback to the configured factory,
        // which creates the underlying SQLite helper.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(roomOpenHelper).build());
    }

    @Override
    public final androidx.room.InvalidationTracker createInvalidationTracker() {
        // Only RemoteConfigs is tracked, with no shadow tables or views.
        return new androidx.room.InvalidationTracker(this, new HashMap(0), new HashMap(0), "RemoteConfigs");
    }

    @Override
    public final void clearAllTables() {
        // Must not run on the main thread. It deletes all rows in one transaction, then in finally
        // checkpoints the write-ahead log and vacuums the file.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `RemoteConfigs`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction, so it runs only when none is open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final ConfigDao configDao() {
        ConfigDaoImpl configDaoImpl;
        if (this.daoInstance != null) {
            return this.daoInstance;
        }
        synchronized (this) {
            if (this.daoInstance == null) {
                this.daoInstance = new ConfigDaoImpl(this);
            }
            configDaoImpl = this.daoInstance;
        }
        return configDaoImpl;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<>();
        typeConvertersMap.put(ConfigDao.class, Collections.emptyList());
        return typeConvertersMap;
    }
}
