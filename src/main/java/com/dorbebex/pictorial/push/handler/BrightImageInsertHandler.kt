/*
 * Handles push messages of type 4 by decoding their payload into pictorial groups and saving them.
 * It returns early unless the message has pushData and both the pictorial switch and the
 * lock-screen recommend setting are on. Decoding, parsing and saving run in a coroutine on the
 * Default dispatcher, so the method returns before any of that work is done.
 */
package com.dorbebex.pictorial.push.handler

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.BuildConfig
import com.dorbebex.pictorial.common.utils.GsonUtil
import unnamed.Logger2
import unnamed.PictorialSettings
import unnamed.PushDataDecoder
import com.dorbebex.pictorial.push.BrightPushGroupInfo
import unnamed.BrightPushPictorialManager
import unnamed.PushHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class BrightImageInsertHandler : PushHandler {
    companion object {
        private const val TAG = "BrightImageInsertHandler"
    }

    override fun onPushReceived(msgMap: Map<String, Any>) {
        // Returns unless pushType equals the Int 4 and a pushData entry is present.
        if (msgMap["pushType"] != 4 || msgMap["pushData"] == null) {
            return
        }

        if (!PictorialSettings.isPictorialSwitchOn()) {
            Logger2.warn(TAG, "PictorialSwitch is not agree")
            return
        }

        // A null setting counts as off, the same as false.
        if (PictorialSettings.lockScreenRecommend != true) {
            Logger2.warn(TAG, "lockScreenRecommend is not open")
            return
        }

        // This try covers only the launch call; exceptions thrown inside the coroutine body are
        // not caught here.
        try {
            CoroutineScope(Dispatchers.Default).launch {
                val pushData = msgMap["pushData"].toString()
                val pushMessage = msgMap["pushMessage"].toString()
                val map = GsonUtil.fromJson<Map<String, String>>(
                    pushMessage,
                    object : TypeToken<Map<String, String>>() {}.type
                ) ?: emptyMap()
                // taskId becomes the trace id; a missing or non-integer value such as "abc" gives
                // null instead of throwing.
                val traceId = runCatching {
                    return@runCatching map["taskId"]?.toInt()
                }.getOrNull()
                val ret = PushDataDecoder.decode(pushData)
                if (ret.isNullOrEmpty()) {
                    Logger2.warn(TAG, "pushData str: $pushData")
                    return@launch
                }
                // The decoded payload is logged only when the channel flavor is not PROD, compared
                // case-insensitively.
                if (BuildConfig.FLAVOR_channel.uppercase(Locale.ROOT) != "PROD") {
                    Logger2.info(TAG, "pushMessage str parse success: $ret")
                }
                val convertedData =
                    GsonUtil.fromJson<List<BrightPushGroupInfo>>(ret)
                if (convertedData.isNullOrEmpty()) {
                    Logger2.warn(TAG, "GsonUtil.fromJson parse data: $ret")
                    return@launch
                }

                // Save failures are logged and not rethrown.
                try {
                    BrightPushPictorialManager.saveBrightsPushPictorials(traceId, convertedData)
                } catch (e: Exception) {
                    Logger2.error(TAG, "GsonUtil.fromJson saveBrightsPushPictorials failed: ${e.message}")
                }
            }
        } catch (t: Throwable) {
            Logger2.error(TAG, "errorMsg $t.message")
        }
    }
}
