package unnamed

import android.content.pm.PackageManager
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.os.Build
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings

/** Device kind, network state and identity of the device the app runs on. */
object DeviceUtil {
    private fun context() = AppContextHolder.getContext()

    @JvmField
    val SDK_INT: Int = Build.VERSION.SDK_INT

    @JvmStatic
    fun isTablet(): Boolean = ActivityUtil.isTablet()

    @JvmStatic
    fun isTabletV8(): Boolean = ActivityUtil.isTablet()

    @JvmStatic
    fun isPad(): Boolean = ActivityUtil.isTablet()

    @JvmStatic
    fun isFoldable(): Boolean = DeviceTypeUtil.isFoldableSupport()

    /** The detail page's terminal class: a phone's (wide in landscape), a foldable's, or a pad's. */
    @JvmStatic
    fun deviceType(): TerminalType {
        val landscape = context().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        return when {
            isFoldable() -> when {
                !ActivityUtil.isLargeScreen() -> TerminalType.FoldedSmall
                landscape -> TerminalType.FoldedWide
                else -> TerminalType.Folded
            }
            isTablet() -> TerminalType.Pad
            landscape -> TerminalType.Wide
            else -> TerminalType.Standard
        }
    }

    /**
     * The terminal reported to the game centre, by the screen's size class (compact under 600dp,
     * expanded from 840dp): a TV is a large screen.
     */
    @JvmStatic
    fun getTerminalType(): TerminalType.Device {
        val config = context().resources.configuration
        return when {
            isTvDevice() -> TerminalType.LargeScreen
            isFoldable() -> if (ActivityUtil.isLargeScreen()) TerminalType.FoldableLarge else TerminalType.Foldable
            isTablet() -> if (config.smallestScreenWidthDp >= 840) TerminalType.TabletLarge else TerminalType.Tablet
            config.screenWidthDp >= 600 -> TerminalType.PhoneLarge
            else -> TerminalType.Phone
        }
    }

    @JvmStatic
    fun isTvDevice(): Boolean = context().packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

    @JvmStatic
    fun hasSecondaryScreen(): Boolean =
        context().getSystemService(DisplayManager::class.java)!!.displays.size > 1

    @JvmStatic
    fun isSceneTransitionSupported(): Boolean = true

    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val cm = context().getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Wi-Fi when the active network carries Wi-Fi, None without an active network. */
    @JvmStatic
    fun getNetworkType(): NetworkType {
        val cm = context().getSystemService(ConnectivityManager::class.java) ?: return NetworkType.None
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return NetworkType.None
        return if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) NetworkType.Wifi else NetworkType.Other
    }

    /** The device's id for the game server: the Android id. */
    @JvmStatic
    fun getUdid(): String =
        Settings.Secure.getString(context().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** A boolean system property; its default when the property is not set. */
    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean {
        return try {
            val clazz = Class.forName("android.os.SystemProperties")
            clazz.getMethod("getBoolean", String::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, key, default) as Boolean
        } catch (e: ReflectiveOperationException) {
            default
        }
    }
}
