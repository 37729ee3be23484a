package unnamed

import android.app.Activity

/**
 * The application that keeps its activity on top, for work started off a screen (a game's launch
 * from a notification or a job) that needs an activity to start from.
 */
interface ActivityHost {
    fun getTopActivity(): Activity?
}
