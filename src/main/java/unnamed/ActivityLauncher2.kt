package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

/** Starts activities without letting a missing target crash the caller; the app's coroutine contexts. */
object ActivityLauncher2 {
    private const val TAG = "ActivityLauncher"

    /** The package that asked for the sign-in screen last. */
    @JvmStatic
    var callerPackage: String? = null

    /** Starts [intent] from [context]; a missing activity is logged, not thrown. */
    @JvmStatic
    fun safeStartActivity(context: Context?, intent: Intent, options: Bundle?): Boolean {
        if (context == null) {
            return false
        }
        return try {
            context.startActivity(intent, options)
            true
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, "start activity failed: ${e.message}")
            false
        } catch (e: SecurityException) {
            Log.e(TAG, "start activity denied: ${e.message}")
            false
        }
    }

    @JvmStatic
    fun startActivitySafely(context: Context?, intent: Intent, options: Bundle?): Boolean =
        safeStartActivity(context, intent, options)

    @JvmStatic
    fun startActivity(context: Context?, intent: Intent, options: Bundle?): Boolean =
        safeStartActivity(context, intent, options)

    @JvmStatic
    fun start(context: Context?, intent: Intent, options: Bundle?): Boolean = safeStartActivity(context, intent, options)

    @JvmStatic
    fun launch(context: Context?, intent: Intent, options: Bundle?): Boolean = safeStartActivity(context, intent, options)

    @JvmStatic
    fun context(): CoroutineContext = Dispatchers.IO

    @JvmStatic
    fun dispatcher(): CoroutineContext = Dispatchers.IO

    @JvmStatic
    fun getDispatcher(): CoroutineContext = Dispatchers.IO

    @JvmStatic
    fun ioDispatcher(): CoroutineContext = Dispatchers.IO

    @JvmStatic
    fun mainContext(): CoroutineContext = Dispatchers.Main

    @JvmStatic
    fun createJob(): CompletableJob = SupervisorJob()

    /**
     * Collects [upstream] into [collector]; an exception of the upstream is returned instead of
     * thrown (null when it completed), one thrown by the collector itself passes on.
     */
    suspend fun <T> collectCatching(upstream: Flow<T>, collector: FlowCollector<T>): Throwable? {
        var downstreamFailure: Throwable? = null
        return try {
            upstream.collect { value ->
                try {
                    collector.emit(value)
                } catch (e: Throwable) {
                    downstreamFailure = e
                    throw e
                }
            }
            null
        } catch (e: Throwable) {
            if (e === downstreamFailure) throw e
            e
        }
    }

    @JvmStatic
    fun compareValues(a: Comparable<*>?, b: Comparable<*>?): Int = kotlin.comparisons.compareValues(a, b)
}
