/*
 * Room database that exposes six DAO accessors and hands out a single instance through
 * getInstance.
 */
package com.dorbebex.pictorial.datamanager.db.database

import androidx.room.RoomDatabase
import unnamed.BrightGroupDao
import unnamed.BrightPictureDao
import unnamed.FirstPictorialDao
import unnamed.PictorialGroupDao
import unnamed.PictorialDatabaseFactory
import unnamed.PictorialStateDao
import unnamed.PictureDao

abstract class PictorialDatabase : RoomDatabase() {
    abstract fun pictorialGroupDao(): PictorialGroupDao
    abstract fun brightGroupDao(): BrightGroupDao
    abstract fun pictorialStateDao(): PictorialStateDao
    abstract fun pictureDao(): PictureDao
    abstract fun brightPictureDao(): BrightPictureDao
    abstract fun firstPictorialDao(): FirstPictorialDao

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so PictorialDatabaseFactory runs once even if
         * several threads call getInstance at the same time.
         */
        private val database by lazy(PictorialDatabaseFactory)

        /** The app's one database, built on first use. */
        @JvmStatic
        fun getInstance(): PictorialDatabase = database
    }
}
