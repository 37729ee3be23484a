/*
 * Adapts the IPowerKitProxy calls onto a PowerKitApi built from the application context and a
 * PowerKitConnection. Apply and release calls reuse the same PowerKitApi helper, with a boolean of
 * true for an apply and false for a release. Every other query or setter takes mApi.lock, reads
 * mApi.powerKitServer, throws RemoteException when it is null, and calls the server with a package
 * name. Listener registration changes state shared on mApi (sinks, sinkStateTypes and stateTypes)
 * only under that lock. Each registerListener should be paired with an unregisterListener for the
 * same sink and state type.
 */
package com.hihonor.cloudservice.distribute.powerkit.compat.proxy

import android.content.Context
import android.os.RemoteException
import android.util.Log

import com.hihonor.android.powerkit.adapter.PowerUsageState

import java.util.ArrayList

import unnamed.PowerKitApi
import unnamed.PowerKitConnection
import unnamed.StateSink

/**
 * powerkit 代理6x实现
 */
class PowerKit6xProxy(private var mContext: Context, powerKitConnection: PowerKitConnection) :
    IPowerKitProxy {

    /**
     * mApi is built from the application context, but mContext keeps the context that was passed
     * in, and its package name is what most calls send to the server.
     */
    private var mApi: PowerKitApi = PowerKitApi(mContext.applicationContext, powerKitConnection)

    @Throws(RemoteException::class)
    override fun applyForResourceUse(
        module: String,
        resourceType: Int,
        timeoutInMs: Long,
        reason: String?
    ): Boolean {
        // The true flag marks an apply. unApplyForResourceUse reaches the same helper with false
        // for the same module and resource type.
        return mApi.applyForResourceUse(mContext, true, module, resourceType, timeoutInMs, reason)
    }

    @Throws(RemoteException::class)
    override fun applyForAlarmAdjustInterval(
        actions: List<String>,
        interval: Long
    ): Boolean {
        return mApi.applyForAlarmAdjustInterval(mContext, actions, true, interval)
    }

    @Throws(RemoteException::class)
    override fun applyForAlarmExemption(actions: List<String>): Boolean {
        return mApi.applyForAlarmExemption(mContext, actions, true)
    }

    @Throws(RemoteException::class)
    override fun getAppPowerUsage(
        module: String,
        startTime: Long,
        endTime: Long
    ): List<PowerUsageStateWrapper> {
        // The lock is held while powerKitServer is read and while it is called. A missing server
        // raises RemoteException rather than returning an empty list.
        val appPowerUsage: Iterable<PowerUsageState> = synchronized(mApi.lock) {
            val server = mApi.powerKitServer ?: throw RemoteException("PowerKit server is not found")
            Log.i("PowerKitApi", "Caller: " + mContext.packageName + " get power usage.")
            server.getAppPowerUsage(mContext.packageName, module, startTime, endTime)
        }
        // The mapping runs after the lock is released. Each wrapper takes the values of five
        // PowerUsageState accessors in the order shown, so that order must match the wrapper
        // constructor's parameters.
        return appPowerUsage.map { powerUsageState ->
            PowerUsageStateWrapper(
                powerUsageState.A(), powerUsageState.i(),
                powerUsageState.d(), powerUsageState.e(), powerUsageState.b()
            )
        }
    }

    @Throws(RemoteException::class)
    override fun getAppsUnusedTime(): Map<String, Long> {
        // The server's map is returned as it is, with no copying or filtering here.
        val map: Map<String, Long> = synchronized(mApi.lock) {
            val server = mApi.powerKitServer ?: throw RemoteException("PowerKit server is not found")
            Log.i("PowerKitApi", "Caller: " + mContext.packageName + " get list of Apps Not forground time:")
            server.getAppsUnusedTime(mContext.packageName)
        }
        return map
    }

    override fun getContext(): Context {
        return mContext
    }

    @Throws(RemoteException::class)
    override fun getCurrentFps(context: Context): Int {
        return synchronized(mApi.lock) {
            val server = mApi.powerKitServer ?: throw RemoteException("PowerKit server is not found")
            server.getCurrentFps(context.packageName)
        }
    }

    @Throws(RemoteException::class)
    override fun getCurrentResolutionRatio(context: Context): Float {
        return synchronized(mApi.lock) {
            val server = mApi.powerKitServer ?: throw RemoteException("PowerKit server is not found")
            server.getCurrentResolutionRatio(context.packageName)
        }
    }

    @Throws(RemoteException::class)
    override fun getPowerMode(): Int {
        return synchronized(mApi.lock) {
            val server = mApi.powerKitServer ?: throw RemoteException("PowerKit server is not found")
            Log.i("PowerKitApi", "get Power Mode Caller: " + mContext.packageName)
            server.getPowerMode(mContext.packageName)
        }
    }

    @Throws(RemoteException::class)
    override fun getPowerOptimizeType(): Int {
        return synchronized(mApi.lock) {
            val server = mApi.powerKitServer ?: throw RemoteException("PowerKit server is not found")
            Log.i("PowerKitApi", "Caller: " + mContext.packageName + " get optimize type.")
            server.getPowerOptimizeType(mContext.packageName)
        }
    }

    @Throws(RemoteException::class)
    override fun isUserSleeping(): Boolean {
        return synchronized(mApi.lock) {
            val server = mApi.powerKitServer ?: throw RemoteException("PowerKit server is not found")
            Log.i("PowerKitApi", "isUserSleeping ! pkg: " + mContext.packageName)
            server.isUserSleeping(mContext.packageName)
        }
    }

    @Throws(RemoteException::class)
    override fun notifyCallingModules(
        context: Context, self: String,
        callingModules: List<String>
    ): Boolean {
        val packageName = context.packageName
        return synchronized(mApi.lock) {
            val server = mApi.powerKitServer ?: throw RemoteException("PowerKit server is not found")
            server.notifyCallingModules(packageName, self, callingModules)
        }
    }

    override fun powerKitJarVersion(): String {
        // The version comes from the companion constant and needs no server, so it works even when
        // powerKitServer is null.
        return PowerKit6xProxy.Companion.POWER_KIT_JAR_VERSION
    }

    @Throws(RemoteException::class)
    override fun powerKitVersion(): String {
        return synchronized(mApi.lock) {
            val server = mApi.powerKitServer ?: throw RemoteException("PowerKit server is not found")
            server.getPowerKitVersion(mContext.packageName)
        }
    }

    @Throws(RemoteException::class)
    override fun registerListener(sink: SinkCompat, stateType: Int): Boolean {
        // initSink6x must run before sink6x is read, because registration relies on the sink it
        // prepares.
        sink.initSink6x()
        val stateSink: StateSink? = sink.sink6x
        return synchronized(mApi.lock) {
            // The server check comes before the null-sink check, so a missing server throws
            // RemoteException even when the sink is null, instead of returning false.
            val server = mApi.powerKitServer ?: throw RemoteException("PowerKit server is not found")
            if (stateSink == null) {
                Log.e("PowerKitApi", "registerSink a null sink fail.")
                false
            } else {
                val sinks = mApi.sinks
                // A sink that is already present is not added a second time. The size check below
                // therefore sees 1 only when the first distinct sink arrives.
                if (!sinks.contains(stateSink)) {
                    sinks.add(stateSink)
                    // the shared transport is registered with the server when the first sink arrives
                    if (sinks.size == 1) {
                        try {
                            server.registerSink(mApi.sinkTransport)
                        } catch (e: RemoteException) {
                            Log.e("PowerKitApi", "register sink transport fail.")
                        }
                    }
                }
                Log.i("PowerKitApi", "registerSink return true")
                // Types are kept per sink in a list that allows repeats. Registering one sink for
                // type 1 and then type 2 gives [1, 2]. Registering type 1 twice gives [1, 1],
                // which then needs two unregisters.
                val stateTypes = mApi.sinkStateTypes[stateSink]
                if (stateTypes == null) {
                    val newStateTypes = ArrayList<Int>()
                    newStateTypes.add(stateType)
                    mApi.sinkStateTypes[stateSink] = newStateTypes
                } else {
                    stateTypes.add(stateType)
                }
                mApi.stateTypes.add(stateType)
                // Every registration calls enableStateEvent, even for a type that was enabled
                // before, and its result is what registerListener returns.
                server.enableStateEvent(stateType)
            }
        }
    }

    @Throws(RemoteException::class)
    override fun registerMaintenanceTime(
        module: String,
        inactiveTime: Long,
        activeTime: Long
    ): Boolean {
        return mApi.registerMaintenanceTime(mContext, true, module, inactiveTime, activeTime)
    }

    @Throws(RemoteException::class)
    override fun setActiveState(stateType: Int, eventType: Int): Boolean {
        return synchronized(mApi.lock) {
            val server = mApi.powerKitServer ?: throw RemoteException("PowerKit server is not found")
            Log.i(
                "PowerKitApi",
                "Caller: " + mContext.packageName + " set stateType:" + stateType + " eventType:" + eventType
            )
            server.setActiveState(mContext.packageName, stateType, eventType)
        }
    }

    @Throws(RemoteException::class)
    override fun setFps(context: Context, fps: Int): Int {
        return synchronized(mApi.lock) {
            val server = mApi.powerKitServer ?: throw RemoteException("PowerKit server is not found")
            server.setFps(context.packageName, fps)
        }
    }

    @Throws(RemoteException::class)
    override fun setPowerOptimizeType(state: Int, appType: Int, optimizeType: Int): Boolean {
        return synchronized(mApi.lock) {
            val server = mApi.powerKitServer ?: throw RemoteException("PowerKit server is not found")
            Log.i(
                "PowerKitApi",
                "Caller: " + mContext.packageName + " state: " + state + " appType: " + appType +
                    " optimizeType: " + optimizeType
            )
            // Only a state of exactly 1 maps to true. A state of 0, 2 or any other value sends
            // false.
            server.setPowerOptimizeType(mContext.packageName, state == 1, appType, optimizeType)
        }
    }

    @Throws(RemoteException::class)
    override fun unApplyForAlarmAdjustInterval(
        actions: List<String>,
        interval: Long
    ): Boolean {
        // The same helper as the apply call, with false as the flag and the same interval passed
        // through.
        return mApi.applyForAlarmAdjustInterval(mContext, actions, false, interval)
    }

    @Throws(RemoteException::class)
    override fun unApplyForAlarmExemption(actions: List<String>): Boolean {
        return mApi.applyForAlarmExemption(mContext, actions, false)
    }

    @Throws(RemoteException::class)
    override fun unApplyForResourceUse(module: String, resourceType: Int): Boolean {
        // INVALID_VALUE is the timeout for a release and the reason is null. The four-argument overload
        // passes a caller-supplied reason instead.
        return mApi.applyForResourceUse(mContext, false, module, resourceType, INVALID_VALUE, null)
    }

    @Throws(RemoteException::class)
    override fun unApplyForResourceUse(module: String, resourceType: Int, reason: String?): Boolean {
        return mApi.applyForResourceUse(mContext, false, module, resourceType, INVALID_VALUE, reason)
    }

    @Throws(RemoteException::class)
    override fun unRegisterMaintenanceTime(module: String): Boolean {
        // INVALID_VALUE for both times marks an unregister, and the server ignores those times.
        return mApi.registerMaintenanceTime(
            mContext, false,
            module,
            INVALID_VALUE, INVALID_VALUE
        )
    }

    @Throws(RemoteException::class)
    override fun unregisterListener(sink: SinkCompat, stateType: Int): Boolean {
        // This check happens outside the lock. A sink whose sink6x was never set up fails right
        // away, even if the server is present.
        if (null == sink.sink6x) {
            throw RemoteException("didn't registered Listener  needn't unregister")
        }
        // sink6x is read a second time here, so it is assumed not to change between the check
        // above and this read.
        val stateSink = sink.sink6x
        return synchronized(mApi.lock) {
            val server = mApi.powerKitServer ?: throw RemoteException("PowerKit server is not found")
            val stateTypes = mApi.sinkStateTypes[stateSink]
            if (stateTypes != null) {
                // Only one occurrence of the type is removed. Starting from [1, 1], removing type
                // 1 leaves [1], and the sink stays registered.
                stateTypes.remove(stateType)
                if (stateTypes.size == 0) {
                    // The sink is dropped from both sinkStateTypes and sinks only when its last
                    // type is gone. The transport is touched only when the sinks list becomes
                    // empty.
                    mApi.sinkStateTypes.remove(stateSink)
                    val sinks = mApi.sinks
                    sinks.remove(stateSink)
                    // the shared transport is unregistered once no sink is left
                    if (sinks.size == 0) {
                        try {
                            server.unregisterSink(mApi.sinkTransport)
                        } catch (e: RemoteException) {
                            Log.e("PowerKitApi", "unregister sink transport fail.")
                        }
                    }
                }
            }
            // This removal and disableStateEvent run whether or not sinkStateTypes held an entry
            // for this sink. The server's result is what unregisterListener returns.
            mApi.stateTypes.remove(stateType)
            Log.i("PowerKitApi", "Disable state event, stateType: " + stateType)
            server.disableStateEvent(stateType)
        }
    }

    companion object {
        /**
         * This is returned by powerKitJarVersion and is separate from the server-reported
         * powerKitVersion.
         */
        private const val POWER_KIT_JAR_VERSION = "10.0.0.301"
        /**
         * -1 is sent as the timeout in release calls and as both times in
         * unRegisterMaintenanceTime.
         */
        private const val INVALID_VALUE = -1L
    }
}
