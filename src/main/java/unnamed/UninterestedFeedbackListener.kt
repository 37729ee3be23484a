/*
 * Handles the result of an "uninterested" feedback request for a pictorial activity. On failure,
 * it shows a toast chosen by current connectivity. On success, it removes the record, then shows
 * either a plain toast or a feedback snackbar.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import com.hihonor.magazine.R
import com.dorbebex.pictorial.util.FeedbackManager

/**
 * 不感兴趣接口请求结果回调实现
 *
 * @param activity Activity
 * @param recordId String
 * @param chooseListener 点击选择按钮时使用的数据
 */
internal class UninterestedFeedbackListener(
    private val activity: BasePictorialActivity<*, *, *>,
    private val recordId: String?,
    private val chooseListener: PictorialGroupData?
) : FeedbackManager.FeedbackCallback<String> {

    override fun onFailure(exception: Exception) {
        DebugLogger.logException(exception, StringBuilder("request exception : "), "BasePictorialActivity_TAG")
        // With an active connection the failure is reported as a server problem, otherwise as a
        // network problem.
        val isConnected = (AppContextHolder.context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager).activeNetworkInfo?.isConnected == true
        ToastUtil.createToast(
            if (isConnected) {
                activity.resources.getString(R.string.hn_pictorial_server_exception)
            } else {
                activity.resources.getString(R.string.hn_pictorial_network_error)
            },
            null
        ).show()
    }

    override fun onSuccess(response: String?) {
        Logger2.d("BasePictorialActivity_TAG", "request success empty or success")
        // The group leaves the viewer (its delete hook) before any message is shown.
        activity.updateById(recordId ?: "")
        // With no channel tags and no reasons left there is nothing to choose, so only a message
        // is shown. Otherwise the snackbar offers choices, with the sp id as source.
        if (activity.channelTags.size == 0 && activity.uninterestedReasonList.value.size == 0) {
            val message = activity.resources.getString(R.string.hn_pictorial_un_interest_message)
            ToastUtil.createToast(message, null).show()
        } else {
            val source: String? = activity.getSpId()
            activity.showFeedbackSnackBar(chooseListener, source)
        }
    }
}
