package unnamed

import android.content.Context
import com.dorbebex.pictorial.configuration.SystemParamsV2Manager

/**
 * Told that the network is connected while the viewer reuses cached pictures: as the application's
 * network callback does, the system parameters are fetched when none are cached yet.
 */
object NetworkUtil {
    fun notifyNetworkConnected(context: Context) {
        if (context.getSharedPreferences("system_params_v2", Context.MODE_PRIVATE).all.isEmpty()) {
            PictorialLog.d("NetworkUtil", "notifyNetworkConnected: updateFromServer")
            SystemParamsV2Manager.updateFromServer()
        }
    }
}
