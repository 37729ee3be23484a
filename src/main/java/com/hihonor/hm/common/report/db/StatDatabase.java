/*
 * Room database base class with one abstract accessor for the statistics DAO and a static volatile
 * slot for a shared instance.
 */
package com.hihonor.hm.common.report.db;

import androidx.room.RoomDatabase;
import unnamed.StatInfoDao;

public abstract class StatDatabase extends RoomDatabase {
    public static volatile StatDatabase instance = null;

    /**
     * 获取统计信息 DAO
     */
    public abstract StatInfoDao getStatInfoDao();
}
