package unnamed

import android.content.Context
import android.util.Log
import android.widget.Toast

/** Toasts, masked log texts, and the init hook run once the network use is confirmed. */
object ToastUtils2 {
    /** Set by the application: runs the magazine's init once the user allowed network use. */
    @JvmStatic
    var netConfirmedAction: ((Context) -> Unit)? = null

    /** The download client's preferences ("loadinstall"), set up once per process. */
    @JvmField
    var prefsHolder: Any? = null

    @JvmField
    var initialized: Boolean = false

    @JvmStatic
    val initAction: ((Context) -> Unit)?
        get() = netConfirmedAction

    @JvmStatic
    fun showToast(resId: Int, context: Context) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(resId: Int, context: Context) = showToast(resId, context)

    /** A text for logs with only its first and last character shown. */
    @JvmStatic
    fun mask(text: String?): String = LogUtils.anonymize(text)

    @JvmStatic
    fun toLogText(text: String?): String = LogUtils.anonymize(text)

    /** Logs [logs] a few lines at a time under [tag], as logcat cuts long messages. */
    @JvmStatic
    fun printInBatches(owner: Any?, tag: String?, logs: List<*>) {
        logs.chunked(20).forEach { Log.i(tag, it.joinToString("\n")) }
    }

    @JvmStatic
    fun printList(list: Any?, value: Any?, tag: String?) {
        Log.i(tag, "$value $list")
    }

    @JvmStatic
    fun logDataList(list: Any?, value: Any?, tag: String?) {
        Log.i(tag, "$value $list")
    }
}
