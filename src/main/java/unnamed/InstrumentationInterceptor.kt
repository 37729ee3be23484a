package unnamed

import android.app.Activity
import android.app.Instrumentation
import android.os.Bundle

/**
 * The Instrumentation the application puts in place of the process's own: an activity whose
 * creation throws is logged and closed instead of taking the process down.
 */
class InstrumentationInterceptor : Instrumentation() {
    override fun callActivityOnCreate(activity: Activity, icicle: Bundle?) {
        try {
            super.callActivityOnCreate(activity, icicle)
        } catch (e: RuntimeException) {
            ErrorLogger.logException(e, StringBuilder("callActivityOnCreate failed: "), "ExceptionHandler")
            activity.finish()
        }
    }
}
