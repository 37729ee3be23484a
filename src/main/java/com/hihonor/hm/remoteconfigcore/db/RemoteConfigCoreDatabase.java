/*
 * Declares the Room database for stored config rows, its DAO accessor, and the migrations that
 * take the RemoteConfigs table from version 1 to version 3.
 */
package com.hihonor.hm.remoteconfigcore.db;

import unnamed.ConfigDao;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.RoomDatabase;

public abstract class RemoteConfigCoreDatabase extends RoomDatabase {

    public abstract ConfigDao configDao();

    /**
     * Adds groupName as a nullable column; rows already present get NULL there.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE RemoteConfigs ADD COLUMN groupName TEXT");
        }};

    /**
     * SQLite cannot add a primary key with ALTER TABLE, so the table is rebuilt. Duplicate
     * configKey values, or NULL key or value cells in the old data, would break the new
     * constraints and make the copy fail.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // 创建新表
            database.execSQL("CREATE TABLE RemoteConfigs_new (configKey TEXT NOT NULL PRIMARY KEY, configValue TEXT NOT NULL, groupName TEXT)");
            // 拷贝数据
            database.execSQL("INSERT INTO RemoteConfigs_new (configKey, configValue, groupName) SELECT configKey, configValue, groupName FROM RemoteConfigs");
            // 删除旧表
            database.execSQL("DROP TABLE RemoteConfigs");
            // 重命名新表
            database.execSQL("ALTER TABLE RemoteConfigs_new RENAME TO RemoteConfigs");
        }};
}
