/*
 * Turns each received picture and expiry-string pair into a Cursor, giving it a fresh data id from
 * prefs. It also stores the pair's expiry time before emitting the cursor.
 */
package com.dorbebex.pictorial

import android.database.Cursor
import com.dorbebex.pictorial.datamanager.db.entities.FirstPictorialInfo
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AppContextHolder
import unnamed.first2Cursor
import kotlin.Pair
import unnamed.Logger2
import unnamed.ContextUtil

class FirstPictorialCursorConsumer(private val collector: FlowCollector<Cursor>) : FlowCollector<Pair<FirstPictorialInfo?, String?>> {
    override suspend fun emit(value: Pair<FirstPictorialInfo?, String?>){
        //增加数据id
        val prefs = PictorialManager.prefs
        // One id is used per emission, counting up from 50,000,000 and restarting there once the
        // stored value passes 100,000,000. For example, a stored 100,000,001 resets and yields
        // 50,000,001.
        var lastDataId = prefs.getLong("next_data_id", 50_000_000L)
        if (lastDataId > 100_000_000) {
            lastDataId = 50_000_000L
        }
        lastDataId++
        prefs.edit().putLong("next_data_id", lastDataId).apply()
        Logger2.d("OS-Pictorial", "getFirstPictorialList next pictorial image Id -> ${value.first?.imageId}, lastDataId = ${lastDataId}")
        // A null or non-numeric expiry string stores Long.MAX_VALUE, so this key is written on
        // every emission.
        ContextUtil.put(AppContextHolder.application,
            "SP_FIRST_PIC_EXPIRE_TIME",
            value.second?.toLongOrNull() ?: Long.MAX_VALUE
        )
        val cursor = first2Cursor(value.first, lastDataId)
        collector.emit(cursor)
    }

}
