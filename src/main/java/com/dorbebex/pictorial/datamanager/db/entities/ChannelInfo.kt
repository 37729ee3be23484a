/*
 * Room entity for the channelinfo table with one row per channelId primary key, so a duplicate
 * channelId clashes with an existing row. isChecked is stored as an Int and defaults to 1.
 */
package com.dorbebex.pictorial.datamanager.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.annotation.Keep

@Keep
@Entity(tableName = "channelinfo")
data class ChannelInfo(
    @PrimaryKey val channelId: String,
    @ColumnInfo(name = "channelType") val channelType: String,
    @ColumnInfo(name = "zhName") val zhName:String?,
    @ColumnInfo(name = "enName") val enName:String?,
    @ColumnInfo(name = "previewFileUrl") val previewFileUrl:String?,
    @ColumnInfo(name = "iconUrl") val iconUrl:String?,
    @ColumnInfo(name = "channelVer") val channelVer:String?,
    @ColumnInfo(name = "isChecked") var isChecked:Int = 1,
)
