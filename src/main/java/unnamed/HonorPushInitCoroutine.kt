/*
 * After a 20-second wait, decides from the cached token state in "pictorial_push_manager" whether
 * to refresh the push token. If a token arrived within the last 20 seconds and was not marked
 * invalid, it only queries the notification-center status and the unread message box, and both
 * callbacks just log their results. Otherwise it requests the token. A token that is accepted,
 * non-empty and different from PushTokenStore.savedToken is handed to sendPushToken on
 * ApplicationScope.
 */
package unnamed

import com.hihonor.magazine.HnPictorialApplication
import com.hihonor.push.sdk.HonorPushClient
import com.hihonor.push.sdk.HonorPushCallback
import com.hihonor.push.sdk.HonorPushDataMsg
import com.dorbebex.pictorial.common.push.IPushService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HonorPushInitCoroutine(
    private val push: HonorPushServiceImpl,
    private val application: HnPictorialApplication
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The wait leaves time for a token callback elsewhere to store its timestamp before this
        // check reads it.
        delay(20000L)
        val lastTimestamp = CacheRegistry.get("pictorial_push_manager").sp.getLong("last_token_received_timestamp", 0L)
        val isCheckInvalid = CacheRegistry.get("pictorial_push_manager").getBoolean("last_token_received_invalid")
        // With no stored timestamp the default of 0 makes diff equal to the current epoch
        // milliseconds, far above 20000, so the token is requested.
        val diff = System.currentTimeMillis() - lastTimestamp
        HwLog.d("yC", "time interval: $diff, isInvalid: $isCheckInvalid")
        // Both conditions must hold to skip the token request: for example, diff 15000 with the
        // invalid flag false takes this branch, and diff 15000 with the flag true does not.
        if (diff <= 20000L && !isCheckInvalid) {
            HonorPushClient.getInstance().getNotificationCenterStatus(object : HonorPushCallback<Boolean> {
                override fun onFailure(code: Int, errorString: String) {
                    HwLog.e("yC", "getNotificationCenterStatus, onFailure: $code, $errorString")
                }

                override fun onSuccess(result: Boolean?) {
                    HwLog.d("yC", "getNotificationCenterStatus, onSuccess: $result")
                }
            })
            HonorPushClient.getInstance().getUnReadMessageBox(object : HonorPushCallback<List<HonorPushDataMsg>> {
                override fun onFailure(code: Int, msg: String?) {
                    HwLog.d("yC", "getUnReadMessageBox, onFailure: $code, $msg")
                }

                override fun onSuccess(result: List<HonorPushDataMsg>?) {
                    HwLog.d("yC", "getUnReadMessageBox, onSuccess: ${result?.map { honorPushDataMsg: HonorPushDataMsg -> honorPushDataMsg.msgId }?.toList()}")
                }
            })
        } else {
            // Failures are only logged, so a later run of this coroutine is the next chance to
            // obtain a token.
            HonorPushServiceImpl.getPushToken(object : IPushService.PushCallBack<Any> {
                override fun onFailure(errorMsg: String) {
                    HwLog.w("yC", "getPushToken onFail: $errorMsg")
                }

                override fun onSuccess(pushToken: String) {
                    // Nothing is sent before the user agreement is accepted, and an empty token is
                    // ignored.
                    if (PictorialSettings.isAgreementAccepted() && pushToken.isNotEmpty()) {
                        // Only the token's hash code is logged, not the token itself.
                        HwLog.d("yC", "onGetPushToken, honorPushMsg: ${pushToken.hashCode()}")
                        if (pushToken != PushTokenStore.savedToken) {
                            // The package name is read here, before the launched coroutine sends
                            // the token.
                            val packageName = application.packageName
                            // The send runs in the application-wide scope, so it does not depend
                            // on this coroutine or the callback.
                            ApplicationScope.launch { sendPushToken(pushToken, packageName) }
                        } else {
                            HwLog.d("yC", "ok")
                        }
                    }
                }
            })
        }
    }
}
