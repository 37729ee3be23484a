/*
 * Passes one bright group with its picture to PictorialDbManager.downloadBrightGroup when invoked,
 * going straight to the manager rather than through OpExecutor.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import kotlinx.coroutines.CoroutineScope

class PushBrightGroupPictureRunner(
    private val picture: BrightGroupWithPicture
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        PictorialDbManager.downloadBrightGroup(picture)
    }
}
