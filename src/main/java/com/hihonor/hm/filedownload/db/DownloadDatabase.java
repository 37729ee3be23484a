/*
 * Abstract Room database base for downloads; it declares no members itself.
 */
package com.hihonor.hm.filedownload.db;

import androidx.room.RoomDatabase;

public abstract class DownloadDatabase extends RoomDatabase {
}
