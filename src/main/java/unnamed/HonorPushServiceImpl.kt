package unnamed

import com.dorbebex.pictorial.common.push.IPushService
import com.hihonor.push.sdk.HonorPushCallback
import com.hihonor.push.sdk.HonorPushClient

/** The app's push service: the push client's token handed to the app's callbacks. */
class HonorPushServiceImpl private constructor() : IPushService {

    /** Starts the push client, as done once the user agreed. */
    fun prepare() {
        HonorPushClient.getInstance().init(AppContextHolder.getContext(), true)
    }

    companion object {
        private val single = HonorPushServiceImpl()

        @get:JvmName("instanceValue")
        val instance: HonorPushServiceImpl
            get() = single

        @JvmStatic
        fun getInstance(): HonorPushServiceImpl = single

        /** Asks the push client for the token; the callback gets it or the failure. */
        @JvmStatic
        fun getPushToken(callback: IPushService.PushCallBack<*>) {
            HonorPushClient.getInstance().getPushToken(object : HonorPushCallback<String> {
                override fun onSuccess(result: String?) {
                    callback.onSuccess(result ?: "")
                }

                override fun onFailure(code: Int, errorString: String?) {
                    callback.onFailure(errorString ?: "error $code")
                }
            })
        }

        @JvmStatic
        fun register(callback: IPushService.PushCallBack<*>) = getPushToken(callback)
    }
}
