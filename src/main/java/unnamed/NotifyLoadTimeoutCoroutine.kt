/*
 * Waits five seconds and then treats the load as timed out. If code.element is still 0 or -2, it
 * shows a weak-network toast on the main thread and reports result "2". onLoadPictorialsFinished
 * runs after the delay whatever the code is.
 */
package unnamed

import com.hihonor.magazine.R
import kotlin.jvm.internal.Ref.IntRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun BasePictorialActivity<*, *, *>.notifyLoadTimeoutCoroutine(code: IntRef) {
    delay(5000L)
    LogUtil.d("BasePictorialActivity_TAG", "notifyLoadPictorialsFromServer Timeout, Code: ${code.element}")
    if (code.element == 0 || code.element == -2) {
        withContext(Dispatchers.Main) {
            ToastUtil.createToast(getString(R.string.hn_pictorial_weak_network), null).show()
        }
        reportLoadPictorialsResult(getSpId(), "2")
    }
    onLoadPictorialsFinished()
}
