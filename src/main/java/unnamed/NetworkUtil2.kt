/*
 * Reports connectivity through ConnectivityManager. One call returns the deprecated active
 * NetworkInfo from the app context. The other combines the legacy connected flag with the active
 * network's capabilities.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo

object NetworkUtil2 {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getActiveNetworkInfo2(): NetworkInfo? {
        // Uses the holder's context rather than one from the caller, so it can be called without a
        // Context.
        return (AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetworkInfo
        val isConnected = network != null && network.isConnected == true
        Logger2.d("OsUtil", "isNetworkAvailable isConnected:$isConnected")

        val network3 = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network3)
        // No active network, or no capabilities for it, counts as unavailable whatever isConnected
        // says.
        if (networkCapabilities == null) {
            Logger2.w("OsUtil", "isNetworkValidate networkCapabilities null")
            return false
        }
        val isValidate = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        Logger2.d("OsUtil", "isNetworkAvailable isValidate:$isValidate")

        val isCaptivePortal = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)
        LogHelper.logWithValue("isNetworkAvailable isNotRestricted:", "OsUtil", !isCaptivePortal)
        // All three must hold; for example, a network that is connected and validated but behind a
        // captive portal gives false.
        return isConnected && isValidate && !isCaptivePortal
    }
}
