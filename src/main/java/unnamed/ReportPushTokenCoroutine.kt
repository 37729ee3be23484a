/*
 * Reports this device's push token to the server, together with the device UDID, model, package
 * name and sign.
 */
package unnamed

import android.os.Build
import com.dorbebex.pictorial.network.logic.model.ApiResult
import java.util.HashMap
import java.util.Locale

suspend fun reportPushToken(
    pushToken: String,
    packageName: String
): ApiResult<String> {
    val sign = SignUtils.getSign()
    val params = HashMap<String, String>().apply {
        put("udid", AccountUtils.getDeviceUdid())
        put("pushToken", pushToken)
        put("deviceType", Build.MODEL)
        put("packageName", packageName)
        put("sign", sign)
        // Locale.CHINA's country is always "CN", whatever the device locale is; uppercase() leaves
        // it unchanged.
        put("country", Locale.CHINA.country.uppercase())
    }
    return ServiceFactory.create(PictorialServerApi::class.java).reportPushToken(params)
}
