/*
 * Receives push payloads and, for push types 1 and 2, decodes the pushData string and hands the
 * parsed slot info to AdManager2 on an IO coroutine. onPushReceived filters by type and chooses
 * the path, while updateSlotInfo decodes the string, parses JSON into a type-specific class and
 * applies it, reporting success as a Boolean. When the payload is empty or updateSlotInfo returns
 * false, PictorialManager.pushUpdateAdSlot is called instead as the fallback.
 */
package com.dorbebex.pictorial

import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.push.PushSlideScreenAdSlotInfo
import com.dorbebex.pictorial.push.PushTagAdSlotInfo

import java.util.LinkedHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.AdManager2
import unnamed.Logger
import unnamed.PushDataDecoder
import unnamed.PushHandler

// 接收推送数据，更新广告id
class AdSlotUpdateHandler : PushHandler {

    override fun onPushReceived(pushDatas: Map<String, Any>) {
        val pushDataMap = pushDatas as LinkedHashMap<String, Any>
        // pushType must equal the Int 1 or 2 by equals, so the same number stored as a Long or a
        // String does not match and the push is ignored.
        if (pushDataMap["pushType"] == 1 || pushDataMap["pushType"] == 2) {
            try {
                val pushData = pushDataMap["pushData"].toString()
                // An empty pushData skips decoding and goes straight to the fallback refresh.
                if (pushData.isNotEmpty()) {
                    // Decoding, parsing and updating run off the calling thread on Dispatchers.IO,
                    // and the fallback is also called from inside that coroutine when the update
                    // reports failure.
                    CoroutineScope(Dispatchers.IO).launch {
                        val success = updateSlotInfo(pushData, pushDataMap)
                        if (!success) {
                            Logger.e(TAG, "pushData str parse failed: use original PictorialManager.pushUpdateAdSlot")
                            PictorialManager.pushUpdateAdSlot()
                        }
                    }
                } else {
                    PictorialManager.pushUpdateAdSlot()
                }
            } catch (e: Throwable) {
                Logger.w(TAG, "errorMsg ${e.message}")
            }
        }
    }

    /**
     * Returns true only when the decoded string parses and the AdManager2 update call itself
     * returns true. Type 1 parses a PushSlideScreenAdSlotInfo, type 2 a PushTagAdSlotInfo, and any
     * other type yields false.
     */
    private suspend fun updateSlotInfo(pushDataStr: String, pushDatas: LinkedHashMap<String, Any>): Boolean {
        val decoderStr = PushDataDecoder.decode(pushDataStr)
        if (decoderStr.isNullOrEmpty()) {
            Logger.e(TAG, "pushData str parse failed: $pushDataStr")
            return false
        }
        return if (pushDatas["pushType"] == 1) {
            val screenSlideInfo = GsonUtil.fromJson<PushSlideScreenAdSlotInfo>(decoderStr)
            if (screenSlideInfo == null) {
                Logger.e(TAG, "GsonUtil.fromJson parse data: $decoderStr")
                false
            } else {
                // The try expression's value is the update call's own Boolean result. An Exception
                // from that call is logged and turned into false, so the caller falls back.
                try {
                    AdManager2.updateScreenSlideSlotInfo(screenSlideInfo)
                } catch (e: Exception) {
                    Logger.e(TAG, "AdManager.updateScreenSlideSlotInfo failed: ${e.message}")
                    false
                }
            }
        } else if (pushDatas["pushType"] == 2) {
            val tagInfo = GsonUtil.fromJson<PushTagAdSlotInfo>(decoderStr)
            if (tagInfo == null) {
                Logger.e(TAG, "GsonUtil.fromJson parse data: $decoderStr")
                false
            } else {
                try {
                    AdManager2.updateTagSlotInfo(tagInfo)
                } catch (e: Exception) {
                    Logger.e(TAG, "AdManager.updateTagSlotInfo failed: ${e.message}")
                    false
                }
            }
        } else {
            return false
        }
    }

    companion object {
        private const val TAG = "AdSlotUpdateHandler"
    }
}
