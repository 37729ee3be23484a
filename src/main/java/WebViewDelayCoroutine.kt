/*
 * After suspending 500 ms, shows the WebView only if the activity is not finishing and
 * suppressReveal is false; a null webView stays untouched.
 */
import android.view.View
import com.dorbebex.pictorial.settings.ui.UserAgreementActivity
import kotlinx.coroutines.delay

/**
 * WebView 延迟显示处理器
 * 延迟 500ms 后显示 WebView
 */
class WebViewDelayCoroutine(private val activity: UserAgreementActivity) {

    suspend fun run() {
        delay(500)
        if (!activity.isFinishing && !activity.suppressReveal) {
            activity.webView?.visibility = View.VISIBLE
        }
    }
}
