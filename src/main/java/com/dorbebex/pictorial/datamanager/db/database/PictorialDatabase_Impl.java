/*
 * Stores picture groups, their pictures, channels and per-item state in seven SQLite tables
 * through Room, and hands out one lazily built DAO object for each data set. createOpenHelper
 * plugs a RoomOpenHelper delegate into the configured SQLite open-helper factory. That delegate
 * creates the tables on a new file, turns on foreign keys on every open and checks an existing
 * file against the expected layout. clearAllTables empties the same seven tables in one
 * transaction, and createInvalidationTracker watches those names so change observers are told
 * about writes. Each DAO getter caches its object in a volatile field and passes this database
 * instance to it.
 */
package com.dorbebex.pictorial.datamanager.db.database;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BrightGroupDao;
import unnamed.BrightGroupDaoImpl;
import unnamed.BrightGroupDaoImpl2;
import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import unnamed.FirstPictorialDao;
import unnamed.FirstPictorialDaoImpl;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.migration.Migration;
import unnamed.PictorialGroupDao;
import unnamed.PictorialGroupDaoImpl;
import unnamed.BrightPictureDao;
import unnamed.PictureDaoImpl;
import unnamed.PictorialStateDao;
import unnamed.PictorialStateDaoImpl;
import unnamed.PictureDao;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

/**
 * Concrete database behind the abstract PictorialDatabase. Room's base class calls
 * createOpenHelper and createInvalidationTracker while it is being set up, and the rest of the
 * program reaches the tables through the six DAO getters at the bottom.
 */
public final class PictorialDatabase_Impl extends PictorialDatabase {
    /**
     * Cache for pictorialStateDao(), null until the first call. volatile lets the unlocked first
     * read in the getter see a fully built instance that another thread wrote.
     */
    public volatile PictorialStateDaoImpl pictorialStateDaoInstance;
    /**
     * Cache for pictorialGroupDao(), filled on first use by the same double-checked pattern.
     */
    public volatile PictorialGroupDaoImpl pictorialGroupDaoInstance;
    /**
     * Cache for pictureDao().
     */
    public volatile PictureDaoImpl pictureDaoInstance;
    /**
     * Cache read and written by brightPictureDao(), not by brightGroupDao(); it holds the
     * BrightGroupDaoImpl2 instance.
     */
    public volatile BrightGroupDaoImpl2 brightGroupDaoInstance;
    /**
     * Cache read and written by brightGroupDao(); it holds the BrightGroupDaoImpl instance.
     */
    public volatile BrightGroupDaoImpl channelDaoInstance;
    /**
     * Cache for firstPictorialDao().
     */
    public volatile FirstPictorialDaoImpl firstPictorialDaoInstance;

    /**
     * Deletes every row from all seven tables in one transaction, then checkpoints the write-ahead
     * log and compacts the file. On the main thread assertNotMainThread throws before anything is
     * touched. Table structure, indexes and the room_master_table row stay in place.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        // Statements go through the raw writable handle, while begin, success and end go through
        // the base class so Room's own transaction handling stays in step with them.
        SupportSQLiteDatabase supportSQLiteDatabaseWritableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // Goes through the base class, so a call made inside a caller's transaction joins it
            // rather than starting a separate one.
            super.beginTransaction();
            // Foreign-key checks wait until commit, so the delete order below never trips a
            // constraint partway through; the single check happens at commit, when parent and
            // child tables are both empty.
            supportSQLiteDatabaseWritableDatabase.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // This table list must stay equal to the ones in createAllTables, dropAllTables and
            // createInvalidationTracker; a table added there but not here would keep its rows
            // after a clear.
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `channel`");
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `firstPictorial`");
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `pictorialState`");
            // Deleting pictorialGroup before picture is fine: ON DELETE CASCADE on
            // picture.group_id removes the matching pictures too, and the later DELETE on picture
            // clears any rows that remain.
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `pictorialGroup`");
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `picture`");
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `brightGroup`");
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `brightPicture`");
            // Reached only when all seven deletes succeed; if one throws, the transaction is
            // rolled back and no table is left partly cleared.
            super.setTransactionSuccessful();
        } finally {
            // Runs whether the deletes succeeded or threw, so the transaction is closed either
            // way; the checkpoint and VACUUM below also run after a failed clear.
            super.endTransaction();
            // A FULL checkpoint copies logged pages back into the main file. The cursor is closed
            // at once because only the side effect is wanted.
            supportSQLiteDatabaseWritableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped when this clear ran
            // inside a caller's outer transaction that the endTransaction above did not finish.
            if (!supportSQLiteDatabaseWritableDatabase.inTransaction()) {
                // Rebuilds the file so the pages freed by the mass delete go back to the file
                // system.
                supportSQLiteDatabaseWritableDatabase.execSQL("VACUUM");
            }
        }
    }

    /**
     * Watches the seven tables by name, so observers registered on the tracker hear when any of
     * them changes. The two empty maps mean no shadow tables and no views are tracked.
     */
    @Override
    public androidx.room.InvalidationTracker createInvalidationTracker() {
        return new androidx.room.InvalidationTracker(this, new HashMap(0), new HashMap(0), "channel", "firstPictorial", "pictorialState", "pictorialGroup", "picture", "brightGroup", "brightPicture");
    }

    /**
     * Builds the open helper the base class uses for its connections. The anonymous delegate
     * supplies the create, drop, open, migrate and validate steps, and the configured factory
     * produces the final helper, so the configuration chooses the SQLite backend.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // 7 is the schema version. When a file stores a lower version, RoomOpenHelper runs the
        // migrations from the configuration, or falls back as that configuration allows. The two
        // strings after the delegate are the identity hashes compared with the one stored in
        // room_master_table.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(7) {
            // Runs only on a brand-new file. Parent tables come before their children,
            // pictorialGroup before picture and brightGroup before brightPicture, matching the
            // foreign keys.
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // channel is keyed by the text channelId; isChecked and channelType are NOT NULL,
                // so every insert must supply them.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`channelId` TEXT NOT NULL, `channelType` TEXT NOT NULL, `zhName` TEXT, `enName` TEXT, `previewFileUrl` TEXT, `iconUrl` TEXT, `channelVer` TEXT, `isChecked` INTEGER NOT NULL, PRIMARY KEY(`channelId`))");
                // firstPictorial is keyed by an auto-incremented _id, while imageId gets its own
                // unique index on the next line. A second row with an existing imageId therefore
                // fails or replaces, depending on the DAO's conflict rule.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `firstPictorial` (`imageId` TEXT NOT NULL, `path` TEXT NOT NULL, `title` TEXT NOT NULL, `secondPath` TEXT, `description` TEXT, `contentUrl` TEXT, `supplierName` TEXT, `channelId` TEXT, `isCollected` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `isPreset` INTEGER NOT NULL, `isWaitDel` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_firstPictorial_imageId` ON `firstPictorial` (`imageId`)");
                // isSplash is the only column in the schema with a DEFAULT, so rows inserted
                // without it get 0. The validation below expects the same default.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `pictorialState` (`id` TEXT NOT NULL, `imageUrl` TEXT, `path` TEXT, `isCollected` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `collectTime` INTEGER, `isPreset` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `previewFile` TEXT, `mediaIconUrl` TEXT, `mediaNameCn` TEXT, `mediaNameEn` TEXT, `isSplash` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `pictorialGroup` (`isNext` INTEGER NOT NULL, `groupId` TEXT NOT NULL, `totalNum` INTEGER NOT NULL, `title` TEXT NOT NULL, `contentUrl` TEXT, `anchor` TEXT, `supplier` TEXT, `channelType` TEXT, `channelId` TEXT, `subChannelType` TEXT, `subChannelId` TEXT, `extension` TEXT, `developerId` TEXT, `opTime` INTEGER, `dataIndex` INTEGER, `lockTime` INTEGER, `isCustom` INTEGER NOT NULL, `isPreset` INTEGER NOT NULL, `collectionFlag` INTEGER NOT NULL, `vibrantColor` INTEGER NOT NULL, `collectionNum` INTEGER NOT NULL, `startTime` INTEGER, `startTimeStr` TEXT, `endTime` INTEGER, `endTimeStr` TEXT, `mediaId` TEXT, `mediaNameCn` TEXT, `mediaNameEn` TEXT, `mediaIconUrl` TEXT, `algoId` TEXT, `algoTraceId` TEXT, `insertTime` INTEGER NOT NULL, `disableSave` TEXT, `isHidden` INTEGER NOT NULL, `tag` TEXT, `gamePackageName` TEXT, `collectionId` TEXT, `collectionName` TEXT, `collectionDescription` TEXT, `collectionViewCount` INTEGER, `collectionContentCount` INTEGER, `collectionPreviewUrl` TEXT, `source` INTEGER, PRIMARY KEY(`groupId`))");
                // Deleting a pictorialGroup row also removes its picture rows through ON DELETE
                // CASCADE, but only while foreign_keys is ON, which onOpen sets on each open.
                // Example: deleting group g1 that has three pictures leaves no picture row with
                // group_id g1.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `picture` (`imageId` TEXT NOT NULL, `group_id` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `path` TEXT NOT NULL, `orderNum` INTEGER NOT NULL, `imageSecondaryUrl` TEXT, `imageSecondaryLocalPath` TEXT, `description` TEXT, `picSize` TEXT, `picResolution` TEXT, `hash` TEXT, `hashAlgorithm` TEXT, `secondaryHash` TEXT, `secondaryHashAlgorithm` TEXT, `previewUrl` TEXT, PRIMARY KEY(`imageId`), FOREIGN KEY(`group_id`) REFERENCES `pictorialGroup`(`groupId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Non-unique index on group_id, so lookups and cascaded deletes by group need not
                // scan the whole picture table.
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_picture_group_id` ON `picture` (`group_id`)");
                // brightGroup has the same 42 shared columns as pictorialGroup, plus isLocked and
                // status and without isNext, for 44 columns in all.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `brightGroup` (`isLocked` INTEGER NOT NULL, `status` INTEGER NOT NULL, `groupId` TEXT NOT NULL, `totalNum` INTEGER NOT NULL, `title` TEXT NOT NULL, `contentUrl` TEXT, `anchor` TEXT, `supplier` TEXT, `channelType` TEXT, `channelId` TEXT, `subChannelType` TEXT, `subChannelId` TEXT, `extension` TEXT, `developerId` TEXT, `opTime` INTEGER, `dataIndex` INTEGER, `lockTime` INTEGER, `isCustom` INTEGER NOT NULL, `isPreset` INTEGER NOT NULL, `collectionFlag` INTEGER NOT NULL, `vibrantColor` INTEGER NOT NULL, `collectionNum` INTEGER NOT NULL, `startTime` INTEGER, `startTimeStr` TEXT, `endTime` INTEGER, `endTimeStr` TEXT, `mediaId` TEXT, `mediaNameCn` TEXT, `mediaNameEn` TEXT, `mediaIconUrl` TEXT, `algoId` TEXT, `algoTraceId` TEXT, `insertTime` INTEGER NOT NULL, `disableSave` TEXT, `isHidden` INTEGER NOT NULL, `tag` TEXT, `gamePackageName` TEXT, `collectionId` TEXT, `collectionName` TEXT, `collectionDescription` TEXT, `collectionViewCount` INTEGER, `collectionContentCount` INTEGER, `collectionPreviewUrl` TEXT, `source` INTEGER, PRIMARY KEY(`groupId`))");
                // groupId is both the primary key and covered by this unique index. Validation
                // expects the index, so it must be kept in both places together.
                supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_brightGroup_groupId` ON `brightGroup` (`groupId`)");
                // Unlike picture, brightPicture is keyed by an auto-incremented _id, so one
                // imageId can appear in several rows; its rows cascade away with their
                // brightGroup.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `brightPicture` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imageId` TEXT NOT NULL, `group_id` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `path` TEXT NOT NULL, `orderNum` INTEGER NOT NULL, `imageSecondaryUrl` TEXT, `imageSecondaryLocalPath` TEXT, `description` TEXT, `picSize` TEXT, `picResolution` TEXT, `hash` TEXT, `hashAlgorithm` TEXT, `secondaryHash` TEXT, `secondaryHashAlgorithm` TEXT, `previewUrl` TEXT, FOREIGN KEY(`group_id`) REFERENCES `brightGroup`(`groupId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_brightPicture_group_id` ON `brightPicture` (`group_id`)");
                // room_master_table keeps the identity hash that RoomOpenHelper compares, on later
                // opens, with the one passed to it. INSERT OR REPLACE keeps a single row under id
                // 42.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c056f927722c110d7d67ba1a13e35447')");
            }

            // Drops all seven tables; RoomOpenHelper uses this when it falls back to destroying
            // the data. The callback loop after it calls only getClass() on each entry, which
            // throws for a null entry.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `channel`");
                db.execSQL("DROP TABLE IF EXISTS `firstPictorial`");
                db.execSQL("DROP TABLE IF EXISTS `pictorialState`");
                db.execSQL("DROP TABLE IF EXISTS `pictorialGroup`");
                db.execSQL("DROP TABLE IF EXISTS `picture`");
                db.execSQL("DROP TABLE IF EXISTS `brightGroup`");
                db.execSQL("DROP TABLE IF EXISTS `brightPicture`");
                // mCallbacks is the base class's list of registered RoomDatabase.Callback objects;
                // it can be null when none were registered, hence the check.
                List callbacksForDrop = PictorialDatabase_Impl.this.mCallbacks;
                if (callbacksForDrop != null) {
                    for (RoomDatabase.Callback roomDatabaseCallback : (List<RoomDatabase.Callback>) callbacksForDrop) {
                        roomDatabaseCallback.getClass();
                    }
                }
            }

            // Called after createAllTables on a fresh file. For each registered callback the loop
            // checks that db is non-null and throws if it is not; with no callbacks nothing is
            // checked.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List callbacksForCreate = PictorialDatabase_Impl.this.mCallbacks;
                if (callbacksForCreate != null) {
                    for (RoomDatabase.Callback roomDatabaseCallback : (List<RoomDatabase.Callback>) callbacksForCreate) {
                        roomDatabaseCallback.getClass();
                        Intrinsics.checkNotNullParameter(db, "db");
                    }
                }
            }

            // Runs on every open, after any creation, migration and validation.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                PictorialDatabase_Impl roomDatabase = PictorialDatabase_Impl.this;
                // Hands the open connection to the base class before the tracker is set up, so the
                // base class has a live handle from here on.
                roomDatabase.mDatabase = db;
                // SQLite starts each connection with foreign-key enforcement off, so this must run
                // on every open; without it the CASCADE deletes on picture and brightPicture would
                // not happen.
                db.execSQL("PRAGMA foreign_keys = ON");
                // Prepares the invalidation tracker on this connection, which must come after
                // mDatabase is set, so the observers of createInvalidationTracker start receiving
                // changes.
                roomDatabase.internalInitInvalidationTracker(db);
                List callbacksForOpen = PictorialDatabase_Impl.this.mCallbacks;
                if (callbacksForOpen != null) {
                    for (RoomDatabase.Callback roomDatabaseCallback : (List<RoomDatabase.Callback>) callbacksForOpen) {
                        roomDatabaseCallback.getClass();
                    }
                }
            }

            // Nothing to do after migrations; the layout check happens in onValidateSchema.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Removes any FTS sync triggers Room created before migration SQL runs.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Checks the live file table by table. For each table it builds the expected TableInfo
            // from columns, foreign keys and indexes, reads the actual one with TableInfo.read,
            // and on the first difference returns a failure naming that table with both layouts.
            // Tables after a mismatch are not checked, and success is returned only when all seven
            // match.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The initial capacity equals the column count, 8 here; it is only a sizing hint.
                HashMap map = new HashMap(8);
                // The Column arguments are name, declared type, NOT NULL flag, position in the
                // primary key (1 for the first key column, 0 for none), default value and where
                // the definition came from. channelId is therefore required and is the only key
                // column.
                map.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, 1));
                map.put("channelType", new TableInfo.Column("channelType", "TEXT", true, 0, null, 1));
                map.put("zhName", new TableInfo.Column("zhName", "TEXT", false, 0, null, 1));
                map.put("enName", new TableInfo.Column("enName", "TEXT", false, 0, null, 1));
                map.put("previewFileUrl", new TableInfo.Column("previewFileUrl", "TEXT", false, 0, null, 1));
                map.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
                map.put("channelVer", new TableInfo.Column("channelVer", "TEXT", false, 0, null, 1));
                map.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0, null, 1));
                // The two empty sets say that channel has no foreign keys and no indexes; an index
                // added in SQL but not here would make the comparison fail.
                TableInfo tableInfo = new TableInfo("channel", map, new HashSet(0), new HashSet(0));
                // Reads the layout actually stored in the file. For a missing table the column map
                // comes back empty, which cannot equal the eight expected columns.
                TableInfo tableInfoRead = TableInfo.read(db, "channel");
                if (!tableInfo.equals(tableInfoRead)) {
                    // The message gives the table, its entity class and the expected and found
                    // layouts, so a failed open shows which column, key or index differs.
                    return new RoomOpenHelper.ValidationResult(false, "channel(com.dorbebex.pictorial.datamanager.db.entities.ChannelInfo).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoRead);
                }
                HashMap map2 = new HashMap(13);
                map2.put("imageId", new TableInfo.Column("imageId", "TEXT", true, 0, null, 1));
                map2.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                map2.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                map2.put("secondPath", new TableInfo.Column("secondPath", "TEXT", false, 0, null, 1));
                map2.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                map2.put("contentUrl", new TableInfo.Column("contentUrl", "TEXT", false, 0, null, 1));
                map2.put("supplierName", new TableInfo.Column("supplierName", "TEXT", false, 0, null, 1));
                map2.put("channelId", new TableInfo.Column("channelId", "TEXT", false, 0, null, 1));
                map2.put("isCollected", new TableInfo.Column("isCollected", "INTEGER", true, 0, null, 1));
                map2.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, 1));
                map2.put("isPreset", new TableInfo.Column("isPreset", "INTEGER", true, 0, null, 1));
                map2.put("isWaitDel", new TableInfo.Column("isWaitDel", "INTEGER", true, 0, null, 1));
                // _id has key position 1 and imageId has 0, matching the AUTOINCREMENT key in the
                // DDL.
                map2.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(1);
                // The Index arguments are name, unique flag, columns and sort orders; this one
                // must be unique on imageId to match the CREATE UNIQUE INDEX.
                hashSet2.add(new TableInfo.Index("index_firstPictorial_imageId", true, Arrays.asList("imageId"), Arrays.asList("ASC")));
                TableInfo tableInfo2 = new TableInfo("firstPictorial", map2, hashSet, hashSet2);
                TableInfo tableInfoRead2 = TableInfo.read(db, "firstPictorial");
                if (!tableInfo2.equals(tableInfoRead2)) {
                    return new RoomOpenHelper.ValidationResult(false, "firstPictorial(com.dorbebex.pictorial.datamanager.db.entities.FirstPictorialInfo).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfoRead2);
                }
                HashMap map3 = new HashMap(14);
                map3.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                map3.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
                map3.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
                map3.put("isCollected", new TableInfo.Column("isCollected", "INTEGER", true, 0, null, 1));
                map3.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                map3.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                map3.put("collectTime", new TableInfo.Column("collectTime", "INTEGER", false, 0, null, 1));
                map3.put("isPreset", new TableInfo.Column("isPreset", "INTEGER", true, 0, null, 1));
                map3.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
                map3.put("previewFile", new TableInfo.Column("previewFile", "TEXT", false, 0, null, 1));
                map3.put("mediaIconUrl", new TableInfo.Column("mediaIconUrl", "TEXT", false, 0, null, 1));
                map3.put("mediaNameCn", new TableInfo.Column("mediaNameCn", "TEXT", false, 0, null, 1));
                map3.put("mediaNameEn", new TableInfo.Column("mediaNameEn", "TEXT", false, 0, null, 1));
                // The only expected column with a default, "0", matching DEFAULT 0 in the
                // pictorialState DDL.
                map3.put("isSplash", new TableInfo.Column("isSplash", "INTEGER", true, 0, "0", 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo tableInfo3 = new TableInfo("pictorialState", map3, hashSet3, hashSet4);
                TableInfo tableInfoRead3 = TableInfo.read(db, "pictorialState");
                if (!tableInfo3.equals(tableInfoRead3)) {
                    return new RoomOpenHelper.ValidationResult(false, "pictorialState(com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo).\n Expected:\n" + tableInfo3 + "\n Found:\n" + tableInfoRead3);
                }
                // pictorialGroup expects 43 columns, with groupId as the only key column and no
                // foreign keys or indexes.
                HashMap map4 = new HashMap(43);
                map4.put("isNext", new TableInfo.Column("isNext", "INTEGER", true, 0, null, 1));
                map4.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1, null, 1));
                map4.put("totalNum", new TableInfo.Column("totalNum", "INTEGER", true, 0, null, 1));
                map4.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                map4.put("contentUrl", new TableInfo.Column("contentUrl", "TEXT", false, 0, null, 1));
                map4.put("anchor", new TableInfo.Column("anchor", "TEXT", false, 0, null, 1));
                map4.put("supplier", new TableInfo.Column("supplier", "TEXT", false, 0, null, 1));
                map4.put("channelType", new TableInfo.Column("channelType", "TEXT", false, 0, null, 1));
                map4.put("channelId", new TableInfo.Column("channelId", "TEXT", false, 0, null, 1));
                map4.put("subChannelType", new TableInfo.Column("subChannelType", "TEXT", false, 0, null, 1));
                map4.put("subChannelId", new TableInfo.Column("subChannelId", "TEXT", false, 0, null, 1));
                map4.put("extension", new TableInfo.Column("extension", "TEXT", false, 0, null, 1));
                map4.put("developerId", new TableInfo.Column("developerId", "TEXT", false, 0, null, 1));
                map4.put("opTime", new TableInfo.Column("opTime", "INTEGER", false, 0, null, 1));
                map4.put("dataIndex", new TableInfo.Column("dataIndex", "INTEGER", false, 0, null, 1));
                map4.put("lockTime", new TableInfo.Column("lockTime", "INTEGER", false, 0, null, 1));
                map4.put("isCustom", new TableInfo.Column("isCustom", "INTEGER", true, 0, null, 1));
                map4.put("isPreset", new TableInfo.Column("isPreset", "INTEGER", true, 0, null, 1));
                map4.put("collectionFlag", new TableInfo.Column("collectionFlag", "INTEGER", true, 0, null, 1));
                map4.put("vibrantColor", new TableInfo.Column("vibrantColor", "INTEGER", true, 0, null, 1));
                map4.put("collectionNum", new TableInfo.Column("collectionNum", "INTEGER", true, 0, null, 1));
                map4.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0, null, 1));
                map4.put("startTimeStr", new TableInfo.Column("startTimeStr", "TEXT", false, 0, null, 1));
                map4.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0, null, 1));
                map4.put("endTimeStr", new TableInfo.Column("endTimeStr", "TEXT", false, 0, null, 1));
                map4.put("mediaId", new TableInfo.Column("mediaId", "TEXT", false, 0, null, 1));
                map4.put("mediaNameCn", new TableInfo.Column("mediaNameCn", "TEXT", false, 0, null, 1));
                map4.put("mediaNameEn", new TableInfo.Column("mediaNameEn", "TEXT", false, 0, null, 1));
                map4.put("mediaIconUrl", new TableInfo.Column("mediaIconUrl", "TEXT", false, 0, null, 1));
                map4.put("algoId", new TableInfo.Column("algoId", "TEXT", false, 0, null, 1));
                map4.put("algoTraceId", new TableInfo.Column("algoTraceId", "TEXT", false, 0, null, 1));
                map4.put("insertTime", new TableInfo.Column("insertTime", "INTEGER", true, 0, null, 1));
                map4.put("disableSave", new TableInfo.Column("disableSave", "TEXT", false, 0, null, 1));
                map4.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, 1));
                map4.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
                map4.put("gamePackageName", new TableInfo.Column("gamePackageName", "TEXT", false, 0, null, 1));
                map4.put("collectionId", new TableInfo.Column("collectionId", "TEXT", false, 0, null, 1));
                map4.put("collectionName", new TableInfo.Column("collectionName", "TEXT", false, 0, null, 1));
                map4.put("collectionDescription", new TableInfo.Column("collectionDescription", "TEXT", false, 0, null, 1));
                map4.put("collectionViewCount", new TableInfo.Column("collectionViewCount", "INTEGER", false, 0, null, 1));
                map4.put("collectionContentCount", new TableInfo.Column("collectionContentCount", "INTEGER", false, 0, null, 1));
                map4.put("collectionPreviewUrl", new TableInfo.Column("collectionPreviewUrl", "TEXT", false, 0, null, 1));
                map4.put("source", new TableInfo.Column("source", "INTEGER", false, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo tableInfo4 = new TableInfo("pictorialGroup", map4, hashSet5, hashSet6);
                TableInfo tableInfoRead4 = TableInfo.read(db, "pictorialGroup");
                if (!tableInfo4.equals(tableInfoRead4)) {
                    return new RoomOpenHelper.ValidationResult(false, "pictorialGroup(com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupInfo).\n Expected:\n" + tableInfo4 + "\n Found:\n" + tableInfoRead4);
                }
                HashMap map5 = new HashMap(15);
                map5.put("imageId", new TableInfo.Column("imageId", "TEXT", true, 1, null, 1));
                map5.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 0, null, 1));
                map5.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1));
                map5.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                map5.put("orderNum", new TableInfo.Column("orderNum", "INTEGER", true, 0, null, 1));
                map5.put("imageSecondaryUrl", new TableInfo.Column("imageSecondaryUrl", "TEXT", false, 0, null, 1));
                map5.put("imageSecondaryLocalPath", new TableInfo.Column("imageSecondaryLocalPath", "TEXT", false, 0, null, 1));
                map5.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                map5.put("picSize", new TableInfo.Column("picSize", "TEXT", false, 0, null, 1));
                map5.put("picResolution", new TableInfo.Column("picResolution", "TEXT", false, 0, null, 1));
                map5.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, 1));
                map5.put("hashAlgorithm", new TableInfo.Column("hashAlgorithm", "TEXT", false, 0, null, 1));
                map5.put("secondaryHash", new TableInfo.Column("secondaryHash", "TEXT", false, 0, null, 1));
                map5.put("secondaryHashAlgorithm", new TableInfo.Column("secondaryHashAlgorithm", "TEXT", false, 0, null, 1));
                map5.put("previewUrl", new TableInfo.Column("previewUrl", "TEXT", false, 0, null, 1));
                HashSet hashSet7 = new HashSet(1);
                // The ForeignKey arguments are parent table, ON DELETE action, ON UPDATE action,
                // child columns and parent columns, so this requires group_id to refer to
                // pictorialGroup.groupId with CASCADE on delete.
                hashSet7.add(new TableInfo.ForeignKey("pictorialGroup", "CASCADE", "NO ACTION", Arrays.asList("group_id"), Arrays.asList("groupId")));
                HashSet hashSet8 = new HashSet(1);
                // Non-unique, matching index_picture_group_id in the DDL.
                hashSet8.add(new TableInfo.Index("index_picture_group_id", false, Arrays.asList("group_id"), Arrays.asList("ASC")));
                TableInfo tableInfo5 = new TableInfo("picture", map5, hashSet7, hashSet8);
                TableInfo tableInfoRead5 = TableInfo.read(db, "picture");
                if (!tableInfo5.equals(tableInfoRead5)) {
                    return new RoomOpenHelper.ValidationResult(false, "picture(com.dorbebex.pictorial.datamanager.db.entities.PictureInfo).\n Expected:\n" + tableInfo5 + "\n Found:\n" + tableInfoRead5);
                }
                // brightGroup expects 44 columns: the pictorialGroup layout without isNext, plus
                // isLocked and status.
                HashMap map6 = new HashMap(44);
                map6.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, 1));
                map6.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                map6.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1, null, 1));
                map6.put("totalNum", new TableInfo.Column("totalNum", "INTEGER", true, 0, null, 1));
                map6.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                map6.put("contentUrl", new TableInfo.Column("contentUrl", "TEXT", false, 0, null, 1));
                map6.put("anchor", new TableInfo.Column("anchor", "TEXT", false, 0, null, 1));
                map6.put("supplier", new TableInfo.Column("supplier", "TEXT", false, 0, null, 1));
                map6.put("channelType", new TableInfo.Column("channelType", "TEXT", false, 0, null, 1));
                map6.put("channelId", new TableInfo.Column("channelId", "TEXT", false, 0, null, 1));
                map6.put("subChannelType", new TableInfo.Column("subChannelType", "TEXT", false, 0, null, 1));
                map6.put("subChannelId", new TableInfo.Column("subChannelId", "TEXT", false, 0, null, 1));
                map6.put("extension", new TableInfo.Column("extension", "TEXT", false, 0, null, 1));
                map6.put("developerId", new TableInfo.Column("developerId", "TEXT", false, 0, null, 1));
                map6.put("opTime", new TableInfo.Column("opTime", "INTEGER", false, 0, null, 1));
                map6.put("dataIndex", new TableInfo.Column("dataIndex", "INTEGER", false, 0, null, 1));
                map6.put("lockTime", new TableInfo.Column("lockTime", "INTEGER", false, 0, null, 1));
                map6.put("isCustom", new TableInfo.Column("isCustom", "INTEGER", true, 0, null, 1));
                map6.put("isPreset", new TableInfo.Column("isPreset", "INTEGER", true, 0, null, 1));
                map6.put("collectionFlag", new TableInfo.Column("collectionFlag", "INTEGER", true, 0, null, 1));
                map6.put("vibrantColor", new TableInfo.Column("vibrantColor", "INTEGER", true, 0, null, 1));
                map6.put("collectionNum", new TableInfo.Column("collectionNum", "INTEGER", true, 0, null, 1));
                map6.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0, null, 1));
                map6.put("startTimeStr", new TableInfo.Column("startTimeStr", "TEXT", false, 0, null, 1));
                map6.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0, null, 1));
                map6.put("endTimeStr", new TableInfo.Column("endTimeStr", "TEXT", false, 0, null, 1));
                map6.put("mediaId", new TableInfo.Column("mediaId", "TEXT", false, 0, null, 1));
                map6.put("mediaNameCn", new TableInfo.Column("mediaNameCn", "TEXT", false, 0, null, 1));
                map6.put("mediaNameEn", new TableInfo.Column("mediaNameEn", "TEXT", false, 0, null, 1));
                map6.put("mediaIconUrl", new TableInfo.Column("mediaIconUrl", "TEXT", false, 0, null, 1));
                map6.put("algoId", new TableInfo.Column("algoId", "TEXT", false, 0, null, 1));
                map6.put("algoTraceId", new TableInfo.Column("algoTraceId", "TEXT", false, 0, null, 1));
                map6.put("insertTime", new TableInfo.Column("insertTime", "INTEGER", true, 0, null, 1));
                map6.put("disableSave", new TableInfo.Column("disableSave", "TEXT", false, 0, null, 1));
                map6.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, 1));
                map6.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
                map6.put("gamePackageName", new TableInfo.Column("gamePackageName", "TEXT", false, 0, null, 1));
                map6.put("collectionId", new TableInfo.Column("collectionId", "TEXT", false, 0, null, 1));
                map6.put("collectionName", new TableInfo.Column("collectionName", "TEXT", false, 0, null, 1));
                map6.put("collectionDescription", new TableInfo.Column("collectionDescription", "TEXT", false, 0, null, 1));
                map6.put("collectionViewCount", new TableInfo.Column("collectionViewCount", "INTEGER", false, 0, null, 1));
                map6.put("collectionContentCount", new TableInfo.Column("collectionContentCount", "INTEGER", false, 0, null, 1));
                map6.put("collectionPreviewUrl", new TableInfo.Column("collectionPreviewUrl", "TEXT", false, 0, null, 1));
                map6.put("source", new TableInfo.Column("source", "INTEGER", false, 0, null, 1));
                HashSet hashSet9 = new HashSet(0);
                HashSet hashSet10 = new HashSet(1);
                // Unique index on the key column groupId, matching index_brightGroup_groupId.
                hashSet10.add(new TableInfo.Index("index_brightGroup_groupId", true, Arrays.asList("groupId"), Arrays.asList("ASC")));
                TableInfo tableInfo6 = new TableInfo("brightGroup", map6, hashSet9, hashSet10);
                TableInfo tableInfoRead6 = TableInfo.read(db, "brightGroup");
                if (!tableInfo6.equals(tableInfoRead6)) {
                    return new RoomOpenHelper.ValidationResult(false, "brightGroup(com.dorbebex.pictorial.datamanager.db.entities.BrightGroupInfo).\n Expected:\n" + tableInfo6 + "\n Found:\n" + tableInfoRead6);
                }
                HashMap map7 = new HashMap(16);
                // Key position 1 on _id, with imageId at 0, is the main difference from the
                // picture check above.
                map7.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                map7.put("imageId", new TableInfo.Column("imageId", "TEXT", true, 0, null, 1));
                map7.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 0, null, 1));
                map7.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1));
                map7.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                map7.put("orderNum", new TableInfo.Column("orderNum", "INTEGER", true, 0, null, 1));
                map7.put("imageSecondaryUrl", new TableInfo.Column("imageSecondaryUrl", "TEXT", false, 0, null, 1));
                map7.put("imageSecondaryLocalPath", new TableInfo.Column("imageSecondaryLocalPath", "TEXT", false, 0, null, 1));
                map7.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                map7.put("picSize", new TableInfo.Column("picSize", "TEXT", false, 0, null, 1));
                map7.put("picResolution", new TableInfo.Column("picResolution", "TEXT", false, 0, null, 1));
                map7.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, 1));
                map7.put("hashAlgorithm", new TableInfo.Column("hashAlgorithm", "TEXT", false, 0, null, 1));
                map7.put("secondaryHash", new TableInfo.Column("secondaryHash", "TEXT", false, 0, null, 1));
                map7.put("secondaryHashAlgorithm", new TableInfo.Column("secondaryHashAlgorithm", "TEXT", false, 0, null, 1));
                map7.put("previewUrl", new TableInfo.Column("previewUrl", "TEXT", false, 0, null, 1));
                HashSet hashSet11 = new HashSet(1);
                // Same CASCADE on delete and NO ACTION on update as picture, but pointing at
                // brightGroup.groupId.
                hashSet11.add(new TableInfo.ForeignKey("brightGroup", "CASCADE", "NO ACTION", Arrays.asList("group_id"), Arrays.asList("groupId")));
                HashSet hashSet12 = new HashSet(1);
                hashSet12.add(new TableInfo.Index("index_brightPicture_group_id", false, Arrays.asList("group_id"), Arrays.asList("ASC")));
                TableInfo tableInfo7 = new TableInfo("brightPicture", map7, hashSet11, hashSet12);
                TableInfo tableInfoRead7 = TableInfo.read(db, "brightPicture");
                // The test is inverted for the last table: a match here means all seven tables
                // passed, and success carries no message.
                if (tableInfo7.equals(tableInfoRead7)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "brightPicture(com.dorbebex.pictorial.datamanager.db.entities.BrightPictureInfo).\n Expected:\n" + tableInfo7 + "\n Found:\n" + tableInfoRead7);
            }
        }, "c056f927722c110d7d67ba1a13e35447", "b265faa8b2b0a851b9691744a1b44627");
        // The factory needs the context and the file name from the configuration; a null context
        // throws here before any helper is built.
        Context context = databaseConfiguration.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // roomOpenHelper is registered as the callback, so the factory's helper calls into the
        // delegate above when it creates, upgrades or opens the file. A null name gives an
        // in-memory database.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(databaseConfiguration.name).callback(roomOpenHelper).build());
    }

    /**
     * No auto-migrations are declared, so the map argument is ignored and the list is empty; any
     * version change relies on migrations supplied in the configuration.
     */
    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> map) {
        return new ArrayList();
    }

    /**
     * Empty, so no AutoMigrationSpec objects have to be supplied when the database is built.
     */
    @Override
    public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Maps each DAO interface to the type converter classes it needs. Every list is empty, so
     * building the database needs no converter instances.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap map = new HashMap();
        map.put(PictorialStateDao.class, Collections.emptyList());
        map.put(PictureDao.class, Collections.emptyList());
        map.put(PictorialGroupDao.class, Collections.emptyList());
        map.put(BrightPictureDao.class, Collections.emptyList());
        map.put(BrightGroupDao.class, Collections.emptyList());
        map.put(FirstPictorialDao.class, Collections.emptyList());
        return map;
    }

    /**
     * Double-checked lazy creation, used the same way by all six getters: a lock-free read returns
     * the cached DAO, and only on first use does the thread lock, check again and build it. The
     * second check stops two threads that both saw null from making two DAOs.
     */
    @Override
    public PictorialStateDao pictorialStateDao() {
        if (this.pictorialStateDaoInstance != null) {
            return this.pictorialStateDaoInstance;
        }
        // Locks on the database itself, so all six getters share one lock, and building one DAO
        // briefly blocks building another.
        synchronized (this) {
            if (this.pictorialStateDaoInstance == null) {
                this.pictorialStateDaoInstance = new PictorialStateDaoImpl(this);
            }
        }
        // Read again after the lock, so a thread that lost the race returns the instance the
        // winning thread built.
        return this.pictorialStateDaoInstance;
    }

    @Override
    public PictorialGroupDao pictorialGroupDao() {
        if (this.pictorialGroupDaoInstance != null) {
            return this.pictorialGroupDaoInstance;
        }
        synchronized (this) {
            if (this.pictorialGroupDaoInstance == null) {
                this.pictorialGroupDaoInstance = new PictorialGroupDaoImpl(this);
            }
        }
        return this.pictorialGroupDaoInstance;
    }

    /**
     * Returns the BrightGroupDaoImpl cached in channelDaoInstance.
     */
    @Override
    public BrightGroupDao brightGroupDao() {
        if (this.channelDaoInstance != null) {
            return this.channelDaoInstance;
        }
        synchronized (this) {
            if (this.channelDaoInstance == null) {
                this.channelDaoInstance = new BrightGroupDaoImpl(this);
            }
        }
        return this.channelDaoInstance;
    }

    @Override
    public PictureDao pictureDao() {
        if (this.pictureDaoInstance != null) {
            return this.pictureDaoInstance;
        }
        synchronized (this) {
            if (this.pictureDaoInstance == null) {
                this.pictureDaoInstance = new PictureDaoImpl(this);
            }
        }
        return this.pictureDaoInstance;
    }

    /**
     * Returns the BrightGroupDaoImpl2 cached in brightGroupDaoInstance; keep this field and getter
     * pairing when editing either one.
     */
    @Override
    public BrightPictureDao brightPictureDao() {
        if (this.brightGroupDaoInstance != null) {
            return this.brightGroupDaoInstance;
        }
        synchronized (this) {
            if (this.brightGroupDaoInstance == null) {
                this.brightGroupDaoInstance = new BrightGroupDaoImpl2(this);
            }
        }
        return this.brightGroupDaoInstance;
    }

    /**
     * The cached FirstPictorialDaoImpl gets this database, so it shares the open helper and
     * transactions with the other DAOs.
     */
    @Override
    public FirstPictorialDao firstPictorialDao() {
        if (this.firstPictorialDaoInstance != null) {
            return this.firstPictorialDaoInstance;
        }
        synchronized (this) {
            if (this.firstPictorialDaoInstance == null) {
                this.firstPictorialDaoInstance = new FirstPictorialDaoImpl(this);
            }
        }
        return this.firstPictorialDaoInstance;
    }
}
