/*
 * Every invoke builds a new Handler on the main looper, so callers do not share one instance.
 */
package unnamed

import android.os.Handler
import android.os.Looper

/**
 * 代理的主线程handler
 */
object MainHandlerProvider : kotlin.jvm.functions.Function0<Handler> {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
