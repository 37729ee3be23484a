/*
 * Takes each list of bright groups from the flow, gives its pictures new data ids and stores the
 * list as the current groups. It then starts preloading their images and records the request time
 * and the earliest expiry time. Finally it marks the groups consumed and passes them on as a
 * Cursor. The last id is kept in prefs, so numbering continues across emissions.
 */
package com.dorbebex.pictorial

import android.database.Cursor
import android.os.SystemClock
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.brights2Cursor
import unnamed.BrightPushPictorialManager
import unnamed.Logger2
import unnamed.ContextUtil
import unnamed.ToastUtils2

class BrightListConsumer(private val collector: FlowCollector<Cursor>) : FlowCollector<List<BrightGroupWithPicture>>{
    override suspend fun emit(value: List<BrightGroupWithPicture>) {
        var results = value
        if (results.isNotEmpty()) {
            // An empty list is kept as it is; a non-empty one is copied, so later changes to the
            // caller's list do not reach the stored groups.
            results = results.toList()
        }
        // 临时的全局变量
        PictorialManager.brightGroups = results
        //增加数据id
        val prefs = PictorialManager.prefs
        // Ids start from 10,000 and restart there once the stored value is above 50,000,000. For
        // example, a stored 50,000,001 becomes 10,000, so the next picture gets 10,001.
        var lastDataId = prefs.getLong("last_data_id", 10000L)
        if (lastDataId > 50_000_000L) {
            lastDataId = 10_000
        }
        val imagePaths = arrayListOf<String>()
        results.forEach { brightGroup ->
            brightGroup.pictureList.forEach {
                lastDataId++
                it.dataId = lastDataId
                Logger2.d("PictorialManager", "${it.imageId}, ${ToastUtils2.toLogText(brightGroup.groupInfo.title)}")
                imagePaths.add(it.path)
            }
        }

        // Preloading runs in its own IO scope and is not awaited, so the cursor is emitted without
        // waiting for images.
        CoroutineScope(Dispatchers.IO).launch {
            PictorialManager.preloadPictures(imagePaths)
        }
        // 更新一下缓存中的lastImageId
        prefs.edit().putLong("last_data_id", lastDataId).apply()

        PictorialManager.lastRequestTime = SystemClock.elapsedRealtime()

        // 计算下一个需要刷新的亮屏图的时间
        val expireTime = results.filter { it.groupInfo.isCustom == 0 }.minOfOrNull {
            it.groupInfo.endTimeStr?.toLongOrNull()
                ?: Long.MAX_VALUE
        }
        Logger2.d("PictorialManager", "put sp: $expireTime")
        if (expireTime != null) {
            ContextUtil.put(AppContextHolder.application, "SP_BRIGHT_PIC_EXPIRE_TIME", expireTime)
        }
        // 将上一次推送的库表中的标记为已读
        BrightPushPictorialManager.markBrightsConsumed(results)
        collector.emit(brights2Cursor(results))
    }

}
