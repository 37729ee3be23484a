package unnamed

import android.content.Context

/**
 * The silent update job's record of its runs (SilentUpdateJobService): its start, and a stop by
 * the system with the pictures' and brights' started flags and how long the job ran. No file
 * names an event for these, so they are logged.
 */
object SilentUpdateRecorder {
    private const val TAG = "SilentUpdateJobService_TAG"

    @JvmStatic
    fun recordStart(context: Context, access: Boolean) {
        LogUtils.info(TAG, "job start, actively called: $access")
    }

    @JvmStatic
    fun recordStop(context: Context, pictorialsStarted: Boolean?, brightsStarted: Boolean?, access: Boolean, startTime: Long) {
        LogUtils.info(
            TAG,
            "job stopped after ${System.currentTimeMillis() - startTime} ms, pictorials started: $pictorialsStarted, " +
                "brights started: $brightsStarted, actively called: $access"
        )
    }
}
