/*
 * A single shared facade over a power-management kit service, reached through one of two backend
 * proxies. On its first call, initPowerKit picks PowerKit6xProxy with HonorConnection or
 * PowerKit5xProxy with HwConnection. Every query and apply method first checks the shared
 * connected flag and throws RemoteException if it is false. It then delegates to the proxy,
 * falling back to empty, false or null when no proxy exists. The two connection objects set that
 * flag and notify the ConnectedCallbacks that initPowerKit stores under random tags;
 * destroyPowerKit resets all of this state.
 */
package com.hihonor.cloudservice.distribute.powerkit.compat.proxy

import android.content.Context
import android.os.RemoteException
import com.hihonor.cloudservice.distribute.powerkit.compat.PowerKitConnection
import com.hihonor.cloudservice.distribute.powerkit.compat.log.PowerKitLog
import com.hihonor.cloudservice.distribute.powerkit.compat.utils.CompatUtil
import unnamed.PowerKitConnection as HonorPowerKitConnection
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

object PowerKitProxy {
    const val TAG = "PowerKitProxy"

    /**
     * Resource types are single-bit flags that can be combined with or, e.g. RES_TYPE_CPU or
     * RES_TYPE_GPS = 1 or 4 = 5; 0xFFFF sets bits 0 to 15, so it covers every flag below.
     */
    const val RES_TYPE_ALL = 0xFFFF
    const val RES_TYPE_CPU = 1
    const val RES_TYPE_WAKELOCK = 1 shl 1
    const val RES_TYPE_GPS = 1 shl 2
    const val RES_TYPE_BT_SCN = 1 shl 3
    const val RES_TYPE_WIFI_SCN = 1 shl 4
    const val RES_TYPE_NETLOCATION = 1 shl 5
    const val RES_TYPE_AUTOSTART = 1 shl 6
    const val RES_TYPE_HIGH_CURRENT = 1 shl 7
    const val RES_TYPE_ALARM = 1 shl 8
    /**
     * Bit 10 (1024) is declared before bit 9 (512); the values do not overlap.
     */
    const val RES_TYPE_KWAKELOCK = 1 shl 10
    const val RES_TYPE_NETWORK = 1 shl 9
    
    /**
     * State codes are plain numbers rather than bit flags and are passed as stateType to
     * registerListener, unregisterListener and setActiveState.
     */
    const val STATE_PROXY_GPS = 13
    const val STATE_NIGHT = 20
    const val STATE_THERMAL = 9
    const val STATE_RESOURCE_ABNORMAL = 50

    /**
     * eventType values for setActiveState.
     */
    const val EVENT_TYPE_ENTER = 1
    const val EVENT_TYPE_EXIT = 2

    /**
     * Set only by initPowerKit when it is null and cleared only by destroyPowerKit.
     */
    private var proxy: IPowerKitProxy? = null
    /**
     * Keyed by the tag returned from initPowerKit; ConcurrentHashMap lets the connection callbacks
     * iterate while other threads add or remove tags.
     */
    private val connectListener: MutableMap<String, CallbackTarget> = ConcurrentHashMap()
    private val connected = AtomicBoolean(false)

    /**
     * Lazy, so each connection object is created once and reused by every proxy built after a
     * destroy and re-init.
     */
    private val hwConnection: PowerKitConnection by lazy { HwConnection() }
    private val honorConnection: HonorPowerKitConnection by lazy { HonorConnection() }

    /**
     * Throws RemoteException before connection; returns an empty list if the proxy is null.
     */
    fun getAppPowerUsage(module: String, startTime: Long, endTime: Long): List<PowerUsageStateWrapper> {
        checkConnected()
        return proxy?.getAppPowerUsage(module, startTime, endTime) ?: emptyList()

    }

    /**
     * Each read returns a new lambda, and the connection check runs only when that lambda is
     * invoked, e.g. appsUnusedTime().
     */
    val appsUnusedTime: () -> Map<String, Long>
        get() = {
            checkConnected()
            proxy?.getAppsUnusedTime() ?: emptyMap()
        }

    /**
     * Yields null, not a default, when the proxy is null.
     */
    val powerMode: () -> Int?
        get() = {
            checkConnected()
            proxy?.getPowerMode()
        }

    val powerOptimizeType: () -> Int?
        get() = {
            checkConnected()
            proxy?.getPowerOptimizeType()
        }

    fun notifyCallingModules(context: Context, self: String, callingModules: List<String>): Boolean {
        checkConnected()
        return proxy?.notifyCallingModules(context, self, callingModules) ?: false
    }

    fun registerListener(sink: SinkCompat, stateType: Int): Boolean {
        checkConnected()
        return proxy?.registerListener(sink, stateType) ?: false
    }

    fun registerMaintenanceTime(module: String, inactiveTime: Long, activeTime: Long): Boolean {
        checkConnected()
        return proxy?.registerMaintenanceTime(module, inactiveTime, activeTime) ?: false
    }

    fun setActiveState(stateType: Int, eventType: Int): Boolean {
        checkConnected()
        return proxy?.setActiveState(stateType, eventType) ?: false
    }

    fun setPowerOptimizeType(state: Int, appType: Int, optimizeType: Int): Boolean {
        checkConnected()
        return proxy?.setPowerOptimizeType(state, appType, optimizeType) ?: false
    }

    val isUserSleeping: () -> Boolean
        get() = {
            checkConnected()
            proxy?.isUserSleeping() ?: false
        }

    fun unApplyForAlarmAdjustInterval(actions: List<String>, interval: Long): Boolean {
        checkConnected()
        return proxy?.unApplyForAlarmAdjustInterval(actions, interval) ?: false
    }

    fun unApplyForAlarmExemption(actions: List<String>): Boolean {
        checkConnected()
        return proxy?.unApplyForAlarmExemption(actions) ?: false
    }

    fun unApplyForResourceUse(module: String, resourceType: Int): Boolean {
        checkConnected()
        return proxy?.unApplyForResourceUse(module, resourceType) ?: false
    }

    /**
     * Same as the two-argument overload but forwards a nullable reason.
     */
    fun unApplyForResourceUse(module: String, resourceType: Int, reason: String?): Boolean {
        checkConnected()
        return proxy?.unApplyForResourceUse(module, resourceType, reason) ?: false
    }

    fun unRegisterMaintenanceTime(module: String): Boolean {
        checkConnected()
        return proxy?.unRegisterMaintenanceTime(module) ?: false
    }

    fun unregisterListener(sink: SinkCompat, stateType: Int): Boolean {
        checkConnected()
        return proxy?.unregisterListener(sink, stateType) ?: false
    }

    /**
     * Calling toString on a nullable result turns a missing proxy into the text "null" instead of
     * null.
     */
    val powerKitVersion: () -> String
        get() = {
            checkConnected()
            proxy?.powerKitVersion().toString()
        }

    var isConnected: Boolean
        get() = connected.get()
        /**
         * Written by the connection callbacks and by destroyPowerKit.
         */
        internal set(value) {
            connected.set(value)
        }

    val powerKitJarVersion: () -> String?
        get() = {
            checkConnected()
            proxy?.powerKitJarVersion()
        }

    fun applyForAlarmAdjustInterval(actions: List<String>, interval: Long): Boolean {
        checkConnected()
        return proxy?.applyForAlarmAdjustInterval(actions, interval) ?: false
    }

    fun applyForAlarmExemption(actions: List<String>): Boolean {
        checkConnected()
        return proxy?.applyForAlarmExemption(actions) ?: false
    }

    fun applyForResourceUse(module: String, resourceType: Int, timeoutInMs: Long, reason: String?): Boolean {
        checkConnected()
        return proxy?.applyForResourceUse(module, resourceType, timeoutInMs, reason) ?: false
    }

    /**
     * Synchronized so concurrent first calls build only one proxy. The backend is chosen only
     * while proxy is null, so a later overSea value is ignored. On older systems flagged "hihonor"
     * without overSea, this throws and leaves proxy null. Every call returns a fresh tag, even
     * when callback is null and nothing is registered.
     */
    @Synchronized
    @Throws(RemoteException::class)
    fun initPowerKit(context: Context, callback: ConnectedCallback?, overSea: Boolean = false): String {
        if (proxy == null) {
            // OS 6+ or overseas builds use the Honor kit, older systems fall back to the Huawei kit
            proxy = if (CompatUtil.isGreaterThanOrEqualToOS6() || overSea) {
                PowerKit6xProxy(context.applicationContext, honorConnection)
            } else {
                if ("hihonor" == CompatUtil.getCompatFlag()) {
                    throw RemoteException("powerKit service unEnable")
                }
                PowerKit5xProxy(context.applicationContext, hwConnection)
            }
        }

        val tag = UUID.randomUUID().toString()
        callback?.let {
            val callbackTarget = CallbackTarget(callback)
            // If the service is already up, the callback fires at once on the caller's thread. It
            // is marked so that a later connect loop skips it.
            if (isConnected) {
                callbackTarget.callback.onServiceConnect()
                callbackTarget.notifiedConnected = true
            }
            connectListener[tag] = callbackTarget
        }
        return tag
    }

    /**
     * Listeners are dropped without receiving onServiceDisConnect. Nulling proxy makes the next
     * initPowerKit build a new one.
     */
    fun destroyPowerKit() {
        isConnected = false
        connectListener.clear()
        proxy = null
    }

    /**
     * Only forgets the listener for this tag; the service connection itself is untouched.
     */
    fun disConnect(tag: String) {
        connectListener.remove(tag)
    }

    /**
     * Precondition for every delegating call: onServiceConnected must have run and no disconnect
     * or destroy may have followed.
     */
    private fun checkConnected() {
        if (!isConnected) throw RemoteException("service not connected")
    }

    /**
     * Connection callbacks used with PowerKit5xProxy. On connect, the flag is set before listeners
     * are notified, so a listener may call the API from onServiceConnect. Listeners already told
     * by initPowerKit are skipped.
     */
    class HwConnection : PowerKitConnection {
        override fun onServiceConnected() {
            PowerKitLog.i(TAG, "HwKit onServiceConnected")
            isConnected = true
            if (connectListener.isNotEmpty()) {
                for (target in connectListener.values) {
                    if (target.notifiedConnected) continue
                    target.notifiedConnected = true
                    target.callback.onServiceConnect()
                }
            }
        }

        /**
         * Each listener is told once. The whole map is then cleared, so callers must call
         * initPowerKit again with a callback to hear about the next connect.
         */
        override fun onServiceDisconnected() {
            PowerKitLog.i(TAG, "HwKit onServiceDisconnected")
            isConnected = false
            if (connectListener.isNotEmpty()) {
                connectListener.values.let { connListeners ->
                    for (connListener in connListeners) {
                        if (connListener.notifiedDisConnected) continue
                        connListener.notifiedDisConnected = true
                        connListener.callback.onServiceDisConnect()
                    }
                    connectListener.clear()
                }
            }
        }
    }

    /**
     * Mirrors HwConnection for PowerKit6xProxy, sharing the same flag and listener map.
     */
    class HonorConnection : HonorPowerKitConnection {
        override fun onServiceConnected() {
            PowerKitLog.i(TAG, "HonorKit onServiceConnected")
            isConnected = true
            if (connectListener.isNotEmpty()) {
                for (target in connectListener.values) {
                    if (target.notifiedConnected) continue
                    target.notifiedConnected = true
                    target.callback.onServiceConnect()
                }
            }
        }

        override fun onServiceDisconnected() {
            PowerKitLog.i(TAG, "HonorKit onServiceDisconnected")
            isConnected = false
            if (connectListener.isNotEmpty()) {
                connectListener.values.let { connListeners ->
                    for (connListener in connListeners) {
                        if (connListener.notifiedDisConnected) continue
                        connListener.notifiedDisConnected = true
                        connListener.callback.onServiceDisConnect()
                    }
                    connectListener.clear()
                }
            }
        }
    }

}
