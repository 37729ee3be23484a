/*
 * Builds and shows a short custom toast from the pictorial toast layout, anchored at the bottom
 * with a given or default offset. createToast also looks up the toast's window parameters by
 * reflection. When it gets them, it adds the show-when-locked flag so the toast can appear over
 * the lock screen. A failed lookup is only logged, and the toast is still returned.
 */
package unnamed

import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Toast
import com.hihonor.magazine.R
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView

object ToastUtil {

    fun showToast(yOffset: Int, message: String) {
        val toastNew = createToast(message, yOffset)
        toastNew.show()
    }

    fun createToast(message: String, yOffset: Int?): Toast {
        val context = AppContextHolder.context()
        val toast = Toast(context)
        val layoutInflater = LayoutInflater.from(context)
        var windowParams: WindowManager.LayoutParams? = null
        val toastView = layoutInflater.inflate(R.layout.layout_pictorial_toast, null)
        val view: HwTextView = toastView.findViewById<HwTextView>(R.id.toast_content)!!
        // No line limit and no ellipsis, so a long message wraps in full instead of being cut.
        view.maxLines = Int.MAX_VALUE
        view.ellipsize = null
        view.text = message
        toast.view = toastView
        toast.duration = Toast.LENGTH_SHORT
        // A null yOffset falls back to the cs_199dp dimension in pixels; showToast always passes
        // its own offset.
        toast.setGravity(Gravity.BOTTOM, 0, yOffset ?: context.resources.getDimensionPixelSize(R.dimen.cs_199dp))
        try {
            val method = toast.javaClass.getMethod("getWindowParams")
            method.isAccessible = true
            windowParams = method.invoke(toast) as WindowManager.LayoutParams
        } catch (ex: Exception) {
            Logger2.e("ToastUtil", "get Window Params error")
        }
        if (windowParams != null) {
            windowParams.flags = windowParams.flags or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        }
        return toast
    }
}
