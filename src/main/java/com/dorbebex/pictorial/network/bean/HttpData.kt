/*
 * Holds per-request network metadata and timing and byte counters as mutable fields that default
 * to empty or zero. updateByCall copies only the scheme, host, method, path and full URL from an
 * OkHttp Call, so every other field keeps its default until assigned.
 */
package com.dorbebex.pictorial.network.bean

import androidx.annotation.Keep
import okhttp3.Call

@Keep
class HttpData {
    var proxy: String = ""
    var protocol: String = ""
    var inetSocketAddress: String = ""

    var schema: String = ""
    var domain: String = ""
    var method: String = ""
    var methodName: String = ""
    var url: String = ""
    var requestParams: String = ""

    var errorCode:Int = 0
    var errorMsg: String = ""
    var collectFailedMsg: String = ""

    var responseHeaders: String = ""
    var responseCode: Int = 0

    var requestByteCount: Long = 0
    var responseByteCount: Long = 0

    var requestId: String = ""
    var traceId: String = ""

    var dnsCost: Long = 0
    var tslCost: Long = 0
    var connectedCost = 0L
    var responseCost: Long = 0
    var totalCost: Long = 0

    fun updateByCall(call: Call) {
        call.request().run {
            val request = this
            url.run {
                schema = this.scheme
                domain = host
                // The this@HttpData qualifier is needed because an unqualified method here would
                // resolve to the outer Request receiver rather than this field.
                this@HttpData.method = request.method
                // Takes the encoded path without the query, so for host/a/b?x=1 methodName becomes
                // /a/b.
                methodName = encodedPath
                // Qualified because an unqualified url would resolve to the Request's own url
                // property, not this field.
                this@HttpData.url = this.toString()
            }
        }
    }
}
