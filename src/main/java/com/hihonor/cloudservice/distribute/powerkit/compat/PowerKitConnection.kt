package com.hihonor.cloudservice.distribute.powerkit.compat

/**
 * 此接口用来通知外部应用，客户端与服务端建立连接，或者断开连接
 */
interface PowerKitConnection {
    /**
     * 表示客户端和服务端已经建立连接
     */
    fun onServiceConnected()

    /**
     * 表示客户端和服务端已经断开连接
     */
    fun onServiceDisconnected()
}
