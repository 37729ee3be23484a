package com.hihonor.cloudservice.distribute.powerkit.compat.proxy

import android.content.Context
import android.os.RemoteException

/**
 * PowerKit power kit proxy interface
 */
interface IPowerKitProxy {
    /**
     * cancel current module apply for resource use
     *
     * @param module current process apk package name
     * @param resourceType cancel resource type
     * @return operation result
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun unApplyForResourceUse(module: String, resourceType: Int): Boolean

    /**
     * cancel resource use with optional reason parameter
     *
     * @param module current process apk package name
     * @param resourceType cancel resource type
     * @param reason cancel reason
     * @return operation result,true if success else false
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun unApplyForResourceUse(module: String, resourceType: Int, reason: String?): Boolean

    /**
     * unregister listener by type
     *
     * @param sink listener
     * @param stateType state type
     * @return register result
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun unregisterListener(sink: SinkCompat, stateType: Int): Boolean

    /**
     * set power optimize type
     *
     * @param state state type
     * @param appType app type
     * @param optimizeType optimize type
     * @return set result,true if success else false
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun setPowerOptimizeType(state: Int, appType: Int, optimizeType: Int): Boolean

    /**
     * cancel a module maintenance requirement
     *
     * @param module module
     * @return true if success else false
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun unRegisterMaintenanceTime(module: String): Boolean

    /**
     * cancel alarm adjust interval for actions
     *
     * @param actions actions want to cancel adjust interval
     * @param interval interval cancel
     * @return true if success else false
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun unApplyForAlarmAdjustInterval(actions: List<String>, interval: Long): Boolean

    /**
     * cancel to apply for width-list of alarm actions
     *
     * @param actions actions cancel to apply for width-list of alarm
     * @return true if success, otherwise false
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun unApplyForAlarmExemption(actions: List<String>): Boolean

    /**
     * set power kit state event
     *
     * @param stateType state event type
     * @param eventType event type
     * @return execute result
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun setActiveState(stateType: Int, eventType: Int): Boolean

    /**
     * notify which modules that have been called
     *
     * @param context context
     * @param self current module apk package name
     * @param callingModules called list
     * @return true if success, otherwise false
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun notifyCallingModules(
        context: Context,
        self: String,
        callingModules: List<String>
    ): Boolean

    /**
     * register maintenance requirement for module
     *
     * @param module system or others ability to know which module want to register callback
     * @param inactiveTime inactive time
     * @param activeTime active time
     * @return register result
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun registerMaintenanceTime(
        module: String,
        inactiveTime: Long,
        activeTime: Long
    ): Boolean

    /**
     * set current screen fps
     *
     * @param context context
     * @param fps fps
     * @return execute result
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun setFps(context: Context, fps: Int): Int?

    /**
     * apply for resource use
     *
     * @param module current process apk package name
     * @param resourceType apply resource type
     * @param timeoutInMs timeout for register
     * @param reason apply reason
     * @return operation result,true if success else false
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun applyForResourceUse(
        module: String,
        resourceType: Int,
        timeoutInMs: Long,
        reason: String?
    ): Boolean

    /**
     * get application power usage during [startTime, endTime]
     *
     * @param module system or others ability to know which module want to register callback
     * @param startTime start time
     * @param endTime end time
     * @return application list
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun getAppPowerUsage(module: String, startTime: Long, endTime: Long): List<PowerUsageStateWrapper>

    /**
     * get application power optimize type
     *
     * @return application type or null indicates not supported
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun getPowerOptimizeType(): Int?

    /**
     * check user if at sleep state
     *
     * @return true for is sleep state, false for not or not support
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun isUserSleeping(): Boolean

    /**
     * register listener by type
     *
     * @param sink listener
     * @param stateType state type
     * @return register result
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun registerListener(sink: SinkCompat, stateType: Int): Boolean

    /**
     * get unused time of applications
     *
     * @return map of not used application
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun getAppsUnusedTime(): Map<String, Long>?

    /**
     * get current power mode
     *
     * @return current power mode
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun getPowerMode(): Int?

    /**
     * apply for alarm adjust interval for actions
     *
     * @param actions actions want to adjust trigger interval
     * @param interval adjust interval
     * @return true if success else false
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun applyForAlarmAdjustInterval(actions: List<String>, interval: Long): Boolean

    /**
     * apply for width-list of alarm actions
     *
     * @param actions actions apply for width-list of alarm
     * @return true if success, otherwise false
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun applyForAlarmExemption(actions: List<String>): Boolean

    /**
     * get hos service provide namespace jar version
     *
     * @return hos service provider set jar version name
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun powerKitJarVersion(): String?

    /**
     * get hos service provide namespace version code
     *
     * @return hos service provider set jar version name
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun powerKitVersion(): String?

    /**
     * get current screen fps
     *
     * @param context context
     * @return execute result, null for not support
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun getCurrentFps(context: Context): Int?

    /**
     * get current resolution ratio
     *
     * @param context context
     * @return execute result, null for not support
     * @throws RemoteException possible to be thrown
     */
    @Throws(RemoteException::class)
    fun getCurrentResolutionRatio(context: Context): Float?

    /**
     * get hos service context
     *
     * @return context instance
     */
    fun getContext(): Context
}
