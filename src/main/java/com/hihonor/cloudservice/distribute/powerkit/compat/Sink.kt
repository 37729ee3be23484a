package com.hihonor.cloudservice.distribute.powerkit.compat

/**
 * 用来获取部件状态信息的返回类
 */
interface Sink {
    /**
     * 此方法用来返回部件状态信息
     *
     * @param type         表示部件类型
     * @param state        表示部件在相应类型下的状态
     * @param level        表示部件在相应类型下的级别或者状态
     * @param extra        表示部件相关的附加值信息
     * @param flags        表示与当前上报逻辑相关的标记符
     */
    fun onStateChanged(type: Int, state: Int, level: Int, extra: String?, flags: Int)

    /**
     * 功耗异常信息上报
     * @param packageName 出现异常的应用包名
     * @param uid         出现异常的应用uid
     * @param startTime   异常出现的起始时间
     * @param duration    异常持续时间
     * @param details     异常信息的描述
     */
    fun onPowerOverUsing(
        packageName: String?,
        uid: Int,
        startTime: Long,
        duration: Long,
        details: String?
    )
}
