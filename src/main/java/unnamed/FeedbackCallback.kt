/*
 * Shows a toast for the result of a feedback request made from a BasePictorialActivity: a
 * confirmation on success, and on failure a message chosen by whether the device has a connected
 * network.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import com.hihonor.magazine.R
import com.dorbebex.pictorial.util.FeedbackManager

/**
 * 反馈请求回调
 */
class FeedbackCallback(private val host: BasePictorialActivity<*, *, *>)
    : FeedbackManager.FeedbackCallback<String> {

    /**
     * The same message is shown whether detailContent is null, empty or filled.
     */
    override fun onSuccess(detailContent: String?) {
        Logger2.d("BasePictorialActivity_TAG", "request success empty or success")
        ToastUtil.createToast(host.resources.getString(
            R.string.hn_pictorial_un_interest_message), null).show()
    }

    override fun onFailure(e: Exception) {
        Logger2.e("BasePictorialActivity_TAG", "request exception : $e")
        val cm = AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        val netWorkInfo = cm.activeNetworkInfo
        // A connected network points the failure at the server; no active network, or one not
        // connected, shows the network error instead.
        val isNetWorkConnect = netWorkInfo != null && netWorkInfo.isConnected
        val hdltButHint: String = if (isNetWorkConnect) {
            host.resources.getString(R.string.hn_pictorial_server_exception)
        } else {
            host.resources.getString(R.string.hn_pictorial_network_error)
        }
        ToastUtil.createToast(hdltButHint, null).show()
    }
}
