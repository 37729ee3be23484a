/*
 * Runs as a coroutine body that passes the given bright group, with its pictures, to the database
 * manager's update call.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import kotlinx.coroutines.CoroutineScope

class SaveBrightPictureCoroutine(private val brightPicture: BrightGroupWithPicture) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PictorialDbManager.updateBrightGroupWithPicture(brightPicture)
    }
}
