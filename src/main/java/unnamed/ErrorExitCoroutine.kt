/*
 * Finishes the given detail activity after a one-second delay.
 */
package unnamed

import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity
import kotlinx.coroutines.delay

internal suspend fun ErrorExitCoroutine(activity: PictorialDetailActivity) {
    delay(1000L)
    activity.finish()
}
