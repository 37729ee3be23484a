/*
 * Adapts IPowerKitProxy onto PowerKitApi for the 5.x platform, forwarding each method to one
 * PowerKitApi call that usually carries the constructor's context. Paired apply/cancel and
 * register/unregister operations share one PowerKitApi method and differ only by a boolean, true
 * to apply and false to cancel, with -1 filling the arguments a cancel sends. Results and
 * RemoteExceptions pass straight back, except that power usage entries are rewrapped and the jar
 * version is a constant.
 */
package com.hihonor.cloudservice.distribute.powerkit.compat.proxy

import android.content.Context
import android.os.RemoteException
import com.hihonor.cloudservice.distribute.powerkit.compat.PowerKitConnection
import com.hihonor.cloudservice.distribute.powerkit.compat.adapter.PowerKitApi
import com.hihonor.cloudservice.distribute.powerkit.compat.adapter.PowerUsageState

/**
 * PowerKit power kit proxy prototype for platform 5.x proxy
 */
class PowerKit5xProxy(
    private val mContext: Context,
    powerKitConnection: PowerKitConnection
) : IPowerKitProxy {
    /**
     * Built once per proxy from the same context and connection; every service call below goes
     * through this instance.
     */
    private val mApi: PowerKitApi = PowerKitApi(mContext, powerKitConnection)

    @Throws(RemoteException::class)
    override fun unApplyForResourceUse(module: String, resourceType: Int): Boolean {
        // Cancel path: false selects cancellation and INVALID_VALUE fills the timeout slot, with
        // no reason passed.
        return mApi.applyForResourceUse(
            mContext,
            false,
            module,
            resourceType,
            INVALID_VALUE,
            null
        )
    }

    @Throws(RemoteException::class)
    override fun unApplyForResourceUse(
        module: String,
        resourceType: Int,
        reason: String?
    ): Boolean {
        // Same cancel call as the two-argument overload, but the reason is forwarded as given,
        // possibly null.
        return mApi.applyForResourceUse(
            mContext,
            false,
            module,
            resourceType,
            INVALID_VALUE,
            reason
        )
    }

    @Throws(RemoteException::class)
    override fun applyForAlarmAdjustInterval(actions: List<String>, interval: Long): Boolean {
        // true requests the adjustment; unApplyForAlarmAdjustInterval sends the same call with
        // false.
        return mApi.applyForAlarmAdjustInterval(mContext, actions, true, interval)
    }

    @Throws(RemoteException::class)
    override fun applyForAlarmExemption(actions: List<String>): Boolean {
        return mApi.applyForAlarmExemption(mContext, actions, true)
    }

    @Throws(RemoteException::class)
    override fun applyForResourceUse(
        module: String,
        resourceType: Int,
        timeoutInMs: Long,
        reason: String?
    ): Boolean {
        // true marks an apply; the timeout and reason go through unchanged, unlike the cancel
        // overloads that send INVALID_VALUE.
        return mApi.applyForResourceUse(mContext, true, module, resourceType, timeoutInMs, reason)
    }

    @Throws(RemoteException::class)
    override fun getAppPowerUsage(
        module: String,
        startTime: Long,
        endTime: Long
    ): List<PowerUsageStateWrapper> {
        val apps = mApi.getAppPowerUsage(mContext, module, startTime, endTime)
        // Each PowerUsageState is copied field by field into a PowerUsageStateWrapper, keeping the
        // order and size of the list from PowerKitApi; an empty result gives an empty list.
        val wrappers: List<PowerUsageStateWrapper> = apps.map { state: PowerUsageState ->
            PowerUsageStateWrapper(
                state.getMName(),
                state.getMFgTime(),
                state.getMBgTime(),
                state.getMFgTotalPower(),
                state.getMBgTotalPower()
            )
        }
        return wrappers
    }

    @Throws(RemoteException::class)
    override fun getAppsUnusedTime(): Map<String, Long>? {
        return mApi.getAppsUnusedTime(mContext)
    }

    override fun getContext(): Context {
        return mContext
    }

    @Throws(RemoteException::class)
    override fun getCurrentFps(context: Context): Int? {
        // Uses the caller's context rather than mContext, as setFps and getCurrentResolutionRatio
        // also do.
        return mApi.getCurrentFps(context)
    }

    @Throws(RemoteException::class)
    override fun getCurrentResolutionRatio(context: Context): Float? {
        return mApi.getCurrentResolutionRatio(context)
    }

    @Throws(RemoteException::class)
    override fun getPowerMode(): Int? {
        return mApi.getPowerMode(mContext)
    }

    @Throws(RemoteException::class)
    override fun getPowerOptimizeType(): Int? {
        return mApi.getPowerOptimizeType(mContext)
    }

    @Throws(RemoteException::class)
    override fun isUserSleeping(): Boolean {
        return mApi.isUserSleeping(mContext)
    }

    @Throws(RemoteException::class)
    override fun notifyCallingModules(
        context: Context,
        self: String,
        callingModules: List<String>
    ): Boolean {
        // Only the package name of the given context reaches PowerKitApi, alongside self and the
        // module list.
        return mApi.notifyCallingModules(context.packageName, self, callingModules)
    }

    override fun powerKitJarVersion(): String {
        // Answered from the constant without contacting the service, so this override declares no
        // RemoteException and returns a non-null String.
        return POWER_KIT_JAR_VERSION
    }

    @Throws(RemoteException::class)
    override fun powerKitVersion(): String? {
        return mApi.getPowerKitVersion(mContext)
    }

    @Throws(RemoteException::class)
    override fun registerListener(sink: SinkCompat, stateType: Int): Boolean {
        // PowerKitApi enables the state event for the sink's 5.x form; unregisterListener reads
        // sink5x from the SinkCompat it receives, so unregistering depends on that object's state.
        val sink1 = sink.initSink5x()
        return mApi.enableStateEvent(sink1, stateType)
    }

    @Throws(RemoteException::class)
    override fun registerMaintenanceTime(
        module: String,
        inactiveTime: Long,
        activeTime: Long
    ): Boolean {
        // true registers; unRegisterMaintenanceTime reaches the same method with false and
        // INVALID_VALUE for both times.
        return mApi.registerMaintenanceTime(
            mContext,
            true,
            module,
            inactiveTime,
            activeTime
        )
    }

    @Throws(RemoteException::class)
    override fun setActiveState(stateType: Int, eventType: Int): Boolean {
        return mApi.setActiveState(mContext, stateType, eventType)
    }

    @Throws(RemoteException::class)
    override fun setFps(context: Context, fps: Int): Int? {
        return mApi.setFps(context, fps)
    }

    @Throws(RemoteException::class)
    override fun setPowerOptimizeType(state: Int, appType: Int, optimizeType: Int): Boolean {
        return mApi.setPowerOptimizeType(mContext, state, appType, optimizeType)
    }

    @Throws(RemoteException::class)
    override fun unApplyForAlarmAdjustInterval(actions: List<String>, interval: Long): Boolean {
        // false cancels through the same PowerKitApi method used to apply; the interval is still
        // forwarded.
        return mApi.applyForAlarmAdjustInterval(mContext, actions, false, interval)
    }

    @Throws(RemoteException::class)
    override fun unApplyForAlarmExemption(actions: List<String>): Boolean {
        return mApi.applyForAlarmExemption(mContext, actions, false)
    }

    @Throws(RemoteException::class)
    override fun unRegisterMaintenanceTime(module: String): Boolean {
        // false cancels; both time arguments are INVALID_VALUE and only the module is taken from
        // the caller.
        return mApi.registerMaintenanceTime(
            mContext,
            false,
            module,
            INVALID_VALUE,
            INVALID_VALUE
        )
    }

    @Throws(RemoteException::class)
    override fun unregisterListener(sink: SinkCompat, stateType: Int): Boolean {
        // A SinkCompat whose sink5x is null is rejected with RemoteException before PowerKitApi is
        // called, so the callers' existing RemoteException handling covers this case.
        if (sink.sink5x == null) {
            throw RemoteException("didn't registered Listener  needn't unregister")
        }
        return mApi.disableStateEvent(sink.initSink5x(), stateType)
    }

    companion object {
        /**
         * Sent as the timeout or maintenance times on the cancel paths.
         */
        private const val INVALID_VALUE = -1L
        private const val POWER_KIT_JAR_VERSION = "10.0.0.301"
    }
}
