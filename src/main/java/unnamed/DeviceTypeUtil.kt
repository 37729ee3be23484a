package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import java.util.concurrent.CopyOnWriteArrayList

/** The device's kind and the minors (child) mode, with listeners told when that mode changes. */
object DeviceTypeUtil {
    private const val MINORS_KEY = "minors_mode_enabled"

    /** The secure setting of the system's minors mode. */
    const val minorsModeKey = MINORS_KEY

    fun interface SubscribeListener {
        fun onChanged(isMinors: Boolean)
    }

    @JvmField
    val observers = CopyOnWriteArrayList<SubscribeListener>()

    /** Whether the device offers a minors mode; set by the app's init. */
    @JvmStatic
    var supportMinorsMode: Boolean = false

    @JvmStatic
    val isSupportMinors: Boolean
        get() = supportMinorsMode

    @set:JvmName("setMinorsModeValue")
    @get:JvmName("minorsModeValue")
    var minorsMode: Boolean = false

    @JvmStatic
    fun addObserver(listener: SubscribeListener) {
        observers.addIfAbsent(listener)
    }

    @JvmStatic
    fun subscribe(listener: SubscribeListener) = addObserver(listener)

    /** Whether the system's minors mode is on. */
    @JvmStatic
    fun queryMinorsMode(context: Context): Boolean =
        Settings.Secure.getInt(context.contentResolver, MINORS_KEY, 0) == 1

    @JvmStatic
    fun isMinorsMode(context: Context): Boolean = queryMinorsMode(context)

    @JvmStatic
    fun isMinorsMode(): Boolean = minorsMode

    @JvmStatic
    fun getMinorsMode(): Boolean = minorsMode

    @JvmStatic
    fun isMinors(): Boolean = minorsMode

    @JvmStatic
    fun isMinorMode(): Boolean = minorsMode

    @JvmStatic
    fun isRestricted(): Boolean = minorsMode

    @JvmStatic
    fun isRestrictedDevice(): Boolean = minorsMode

    @JvmStatic
    fun isSubscriptionHidden(): Boolean = minorsMode

    /** Takes the new mode and tells every listener. */
    @JvmStatic
    fun onMinorsModeChanged(isMinors: Boolean) {
        minorsMode = isMinors
        for (observer in observers) {
            observer.onChanged(isMinors)
        }
    }

    /** Stores the mode last seen, to find a change on the next resume. */
    @JvmStatic
    fun saveMinorsMode(isMinors: Boolean) {
        ContextUtil.put(AppContextHolder.getContext(), MINORS_KEY, isMinors)
    }

    @JvmStatic
    fun isFoldableSupport(): Boolean = AppContextHolder.getContext().packageManager
        .hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)

    @JvmStatic
    fun isLargeScreen(): Boolean = ActivityUtil.isLargeScreen()

    @JvmStatic
    fun isTablet(): Boolean = ActivityUtil.isTablet()
}
