package com.dorbebex.pictorial.datamanager.db.database

import androidx.room.RoomDatabase
import unnamed.BrightGroupDao
import unnamed.FirstPictorialDao
import unnamed.PictorialGroupDao
import unnamed.PictorialStateDao
import unnamed.PictorialStateStore
import unnamed.PictureInfoListener

/**
 * Room generates the implementation; each abstract method exposes a DAO instance for its tables.
 */
abstract class PictorialDatabase : RoomDatabase() {
    abstract fun picAdsMappingDao(): PictorialGroupDao
    abstract fun adSlotDao(): BrightGroupDao
    abstract fun gameAdConfigDao(): PictorialStateDao
    abstract fun slotStyleDao(): PictorialStateStore
    abstract fun channelDao(): PictureInfoListener
    abstract fun appConfigDao(): FirstPictorialDao
}
