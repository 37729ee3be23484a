package unnamed

import android.app.Activity
import android.app.KeyguardManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle

object ActivityLauncher {
    private const val TAG = "KeyguardUtils"

    /**
     * A requestCode of -1 means no result is wanted, so startActivity is used; any other value
     * goes through startActivityForResult.
     */
    fun startActivitySafely(
        activity: Activity,
        intent: Intent,
        requestCode: Int,
        options: Bundle? = null
    ) {
        try {
            if (requestCode == -1) {
                activity.startActivity(intent, options)
            } else {
                @Suppress("DEPRECATION")
                activity.startActivityForResult(intent, requestCode, options)
            }
        } catch (e: ActivityNotFoundException) {
            LogUtil.error(TAG, "START_ACTIVITY_ERROR_ACTIVITY_NOT_FOUND：${intent.action}")
            LogUtil.error(TAG, "do start activity error")
        } catch (e: Exception) {
            LogUtil.error(TAG, "do start activity error2: ${intent.action}, ${e.message}")
        }
    }

    /**
     * Requests to dismiss the keyguard and starts a target activity after the keyguard is dismissed.
     * If the device is not locked, it launches the activity directly.
     *
     * @param activity The current activity
     * @param intent The intent for the target activity
     * @param onLaunchError Optional callback to run when launch fails
     * @param onLaunchSuccess Optional callback to run after successful launch
     */
    fun startActivityAfterUnlock(
        activity: Activity,
        intent: Intent,
        onLaunchError: (() -> Unit)? = null,
        onLaunchSuccess: (() -> Unit)? = null
    ) {
        val keyguardManager =
            activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        // When the keyguard is locked, the launch is deferred until it is dismissed; cancel or
        // error calls onLaunchError instead.
        if (keyguardManager.isKeyguardLocked) {
            keyguardManager.requestDismissKeyguard(
                activity,
                object : KeyguardManager.KeyguardDismissCallback() {
                    /**
                     * Called when the keyguard was successfully dismissed.
                     */
                    override fun onDismissSucceeded() {
                        // Always -1 here, so no result is delivered back to the activity.
                        startActivitySafely(activity, intent, -1, null)
                        // Runs even when startActivitySafely swallowed an exception, so it signals
                        // an attempt, not a confirmed start.
                        onLaunchSuccess?.invoke() // Notify that launch was attempted
                    }

                    /**
                     * Called when the keyguard was not dismissed because the user cancelled.
                     */
                    override fun onDismissCancelled() {
                        super.onDismissCancelled()
                        onLaunchError?.invoke() // Notify that launch was cancelled
                    }

                    /**
                     * Called when the keyguard was not dismissed because of an error.
                     */
                    override fun onDismissError() {
                        super.onDismissError()
                        onLaunchError?.invoke() // Notify that launch failed
                    }
                })
        } else {
            // If keyguard is not locked, just launch the activity directly
            LogUtil.debug(TAG, "don't need unlock")
            startActivitySafely(activity, intent, -1, null)
            // As in the dismissed case, this runs whether or not the launch threw.
            onLaunchSuccess?.invoke() // Notify that launch was attempted
        }
    }
}
