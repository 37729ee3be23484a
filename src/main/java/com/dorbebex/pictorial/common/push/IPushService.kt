/*
 * Callback for push token requests: onSuccess receives the token, and onFailure receives an error
 * text.
 */
package com.dorbebex.pictorial.common.push

import androidx.annotation.Keep

interface IPushService {

    @Keep
    interface PushCallBack<T> {
        fun onSuccess(pushToken:String)

        fun onFailure(errorString: String)
    }
}
