/*
 * Pairs a ConnectedCallback with flags recording which connection notices were already delivered.
 */
package com.hihonor.cloudservice.distribute.powerkit.compat.proxy

class CallbackTarget(var callback: ConnectedCallback) {
    // 标示是否已经连接
    var notifiedConnected = false

    // 避免重复通知断开连接
    var notifiedDisConnected = false
}
