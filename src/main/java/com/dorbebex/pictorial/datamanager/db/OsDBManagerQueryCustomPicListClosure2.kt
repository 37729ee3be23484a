package com.dorbebex.pictorial.datamanager.db

import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import kotlinx.coroutines.CoroutineScope
import unnamed.LogUtil
import unnamed.OsDbManager

// Reads the custom bright picture list; falls back to an empty list when missing or on error.
internal class OsDBManagerQueryCustomPicListClosure2 : suspend (CoroutineScope) -> List<BrightGroupWithPicture> {
    override suspend fun invoke(scope: CoroutineScope): List<BrightGroupWithPicture> {
        return try {
            // Both missing data and a JSON that parses to null yield an empty list, never null.
            OsDbManager.customBrightStorage.get()?.let { bytes ->
                GsonUtil.fromJson<List<BrightGroupWithPicture>>(String(bytes))
            } ?: arrayListOf()
        } catch (e: Exception) {
            // Any read or parse failure is logged and swallowed, so callers cannot tell an error
            // from an empty list.
            LogUtil.e("OsDBManager", "queryCustomPicList failed ${e.message}")
            arrayListOf()
        }
    }
}
