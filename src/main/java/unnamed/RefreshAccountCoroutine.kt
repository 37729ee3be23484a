/*
 * Builds normal-login parameters from the package name and runs the login on the IO dispatcher.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Refresh the logined account.
 *
 * @param context The application context
 */
suspend fun refreshAccount(context: Context) {
    val packageName = context.packageName
    // A package name containing "honor" selects channel 84000000; any other name selects 84000001.
    val loginChannel = if (packageName.contains("honor")) {
        84000000
    } else {
        84000001
    }

    val loginParams = Bundle().apply {
        putInt("loginChannel", loginChannel)
        putInt("reqClientType", 84)
        putBoolean("AIDL", false)
        putBoolean("needAuth", true)
    }

    // The caller suspends until normalLoginCoroutine returns.
    withContext(Dispatchers.IO) {
        normalLoginCoroutine(context, loginParams)
    }
}
