package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture

/** The groups of the lock screen's last answer (splash, operations, bright groups). */
object BrightSplashHelper {
    /** Keeps them as the last bright result, which later answers are deduplicated against. */
    suspend fun saveLastBrightGroup(groups: List<BrightGroupWithPicture>) {
        PictorialDbManager.lastBrightResult = groups
    }
}
