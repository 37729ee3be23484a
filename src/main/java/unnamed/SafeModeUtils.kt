package unnamed

import android.content.Context

/** The device's safe mode, in which the lock screen's rows are not deduplicated. */
object SafeModeUtils {
    /** Whether the device started in safe mode. */
    val isSafeModeConfig: Boolean
        get() = AppContextHolder.context.packageManager.isSafeMode
}

/** Whether the given context's package runs in safe mode (third-party packages are off there). */
fun isSafeModePackage(context: Context): Boolean = context.packageManager.isSafeMode
