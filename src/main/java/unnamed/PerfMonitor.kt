package unnamed

import android.os.RemoteException
import com.hihonor.cloudservice.distribute.powerkit.compat.log.PowerKitLog
import com.hihonor.cloudservice.distribute.powerkit.compat.proxy.ConnectedCallback
import com.hihonor.cloudservice.distribute.powerkit.compat.proxy.PowerKitProxy
import com.hihonor.cloudservice.distribute.powerkit.compat.proxy.SinkCompat
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Keeps the app's use of power-hungry resources (PowerKitProxy.RES_TYPE_* bits) and applies for them
 * at the device's power kit, so that the system lets the app hold them while it works. The kit
 * reports a resource held past its time through the sink, and the monitor then gives it back.
 */
class PerfMonitor private constructor() {
    private val flags = AtomicInteger(0)
    private val perfItems = ConcurrentHashMap<Int, AtomicInteger>()

    private val sink = object : SinkCompat() {
        override fun onPowerOverUsing(module: String?, resourceType: Int, statsDuration: Long, holdTime: Long, extend: String?) {
            PowerKitLog.w(TAG, "power over using: $module $resourceType held $holdTime ms")
            release(module ?: return, resourceType)
        }

        override fun onStateChanged(stateType: Int, eventType: Int, pid: Int, pkg: String?, uid: Int) {
            PowerKitLog.i(TAG, "state changed: $stateType $eventType $pkg")
        }
    }

    /** Connects to the power kit and, once connected, applies for the resource for this package. */
    fun applyPowerKit(resourceType: Int) {
        val context = AppContextHolder.getContext()
        try {
            PowerKitProxy.initPowerKit(context, object : ConnectedCallback {
                override fun onServiceConnect() {
                    try {
                        PowerKitProxy.registerListener(sink, PowerKitProxy.STATE_RESOURCE_ABNORMAL)
                        val applied = PowerKitProxy.applyForResourceUse(context.packageName, resourceType, APPLY_TIMEOUT_MS, REASON)
                        PowerKitLog.i(TAG, "apply resource $resourceType: $applied")
                    } catch (e: RemoteException) {
                        PowerKitLog.e(TAG, "apply resource failed: $e")
                    }
                }

                override fun onServiceDisConnect() {
                    PowerKitLog.i(TAG, "power kit disconnected")
                }
            })
        } catch (e: RemoteException) {
            PowerKitLog.e(TAG, "init power kit failed: $e")
        }
    }

    private fun release(module: String, resourceType: Int) {
        try {
            PowerKitProxy.unApplyForResourceUse(module, resourceType, REASON)
        } catch (e: RemoteException) {
            PowerKitLog.e(TAG, "release resource failed: $e")
        }
    }

    /** Marks the resource as in use by the running work. */
    fun addFlag(resourceType: Int) {
        flags.updateAndGet { it or resourceType }
    }

    /** Counts one more job that needs the resource. */
    fun increasePerfItem(resourceType: Int) {
        perfItems.getOrPut(resourceType) { AtomicInteger() }.incrementAndGet()
    }

    /** Logs the resource's use so far. */
    fun record(resourceType: Int) {
        val inUse = flags.get() and resourceType != 0
        PowerKitLog.i(TAG, "resource $resourceType in use: $inUse, jobs: ${perfItems[resourceType]?.get() ?: 0}")
    }

    companion object {
        private const val TAG = "PerfMonitor"
        private const val REASON = "magazine"
        private const val APPLY_TIMEOUT_MS = 10 * 60 * 1000L
        private val INSTANCE = PerfMonitor()

        @JvmStatic
        fun getInstance(): PerfMonitor = INSTANCE
    }
}
