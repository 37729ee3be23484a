package com.hihonor.cloudservice.distribute.powerkit.compat.proxy

/**
 * callback for power kit service connectivity
 */
interface ConnectedCallback {
    /**
     * connected to power kit service
     */
    fun onServiceConnect()

    /**
     * disconnected with power kit service
     */
    fun onServiceDisConnect()
}
