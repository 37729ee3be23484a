/*
 * Receives Honor push callbacks. A data message has its JSON string turned into a map of top-level
 * fields and handed to the application's handlerRegistry. A new token is recorded in preferences,
 * and it is passed to sendPushToken only when it differs from PushTokenStore.savedToken. Both
 * paths stop early until PictorialSettings reports the agreement as accepted. The token upload is
 * launched on ApplicationScope, so the callback does not wait for it.
 */
package com.dorbebex.pictorial.common.push

import android.text.TextUtils
import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.HonorPushDataMsg
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.ApplicationScope
import unnamed.AppContextHolder
import unnamed.CacheRegistry
import unnamed.Logger2
import unnamed.PictorialSettings
import unnamed.PushTokenStore
import unnamed.sendPushToken

class HonorPushMessageReceiverService : HonorMessageService() {

    override fun onCreate() {
        super.onCreate()
        Logger2.d(TAG, "HonorPush onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger2.d(TAG, "HonorPush onDestroy")
    }

    override fun onMessageReceived(honorPushMsg: HonorPushDataMsg?) {
        super.onMessageReceived(honorPushMsg)
        Logger2.d(TAG, "HonorPush onMessageReceived")

        // Messages that arrive before the agreement is accepted are dropped, not queued for later.
        if(!PictorialSettings.isAgreementAccepted()){
            Logger2.w(TAG,"onMessageReceived, but check agreement false")
            return
        }

        // A null message is ignored. Otherwise the payload goes on as a flat map, built by
        // getDataOfMap.
        if (honorPushMsg != null) {
            Logger2.d(TAG,"onMessageReceived, honorPushMsg: ${honorPushMsg.data}")

            (application as AppContextHolder).handlerRegistry.notifyReceived(getDataOfMap(honorPushMsg.data))
        }
    }

    override fun onNewToken(pushToken: String?) {
        super.onNewToken(pushToken)
        Logger2.d(TAG, "HonorPush onNewToken")
        // Remember whether the received token was usable and when it arrived
        CacheRegistry.getInstance("pictorial_push_manager").sharedPreferences.edit()
            .putBoolean("last_token_received_invalid", pushToken.isNullOrEmpty())
            .putLong("last_token_received_timestamp", System.currentTimeMillis())
            .apply()

        // The validity flag and timestamp above are written even when this check rejects the
        // token, so they reflect every token callback.
        if(!PictorialSettings.isAgreementAccepted() || pushToken.isNullOrEmpty()){
            Logger2.e(TAG,"HonorPush onNewToken, but check agreement false or pushToken is Empty")
            return
        }

        // Only the token's hash is logged, not the token itself.
        Logger2.d(TAG,"onNewToken, honorPushMsg: ${pushToken.hashCode()}")
        // A repeated delivery of the already saved token causes no upload.
        if (pushToken != PushTokenStore.savedToken) {
            // The package name is read here, before the coroutine starts, and is sent along with
            // the token.
            val packageName = this.applicationContext.packageName
            ApplicationScope.launch {
                sendPushToken(pushToken, packageName)
            }
        } else {
            Logger2.d(TAG,"ok")
        }
    }

    /**
     * Returns only top-level keys, with nested values kept as JSONObject or JSONArray. For
     * example, {"a":1,"b":{"c":2}} gives a to 1 and b to a JSONObject. Empty or malformed input
     * gives an empty map, because the JSONObject constructor throws before any entry is added.
     */
    private fun getDataOfMap(pushData:String):MutableMap<String, Any>{
        Logger2.d(TAG,"getDataOfMap-->$pushData")
        val mutableMap = mutableMapOf<String, Any>()
        if (!TextUtils.isEmpty(pushData)) {
            try {
                val rootObject = JSONObject(pushData)
                val keys = rootObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = rootObject.get(key)
                    mutableMap[key] = value
                }
            } catch (e: JSONException) {
                Logger2.d(TAG,"getDataOfMap--> jsonException: $e")
            }
        }
        return mutableMap
    }

    companion object {
        private const val TAG = "HonorPushMessageReceiverService"
    }
}
