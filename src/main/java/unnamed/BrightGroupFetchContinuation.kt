package unnamed

import unnamed.PictorialDbManager
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture

// source file: GuidePictorialInterceptor.kt
// class: GuidePictorialInterceptor
internal class BrightGroupFetchContinuation(private val groupData: BrightGroupWithPicture) {
    /**
     * Returns the group from ensureBrightPictures, which the caller stores in place of the input
     * group.
     */
    suspend fun invokeSuspend(): BrightGroupWithPicture {
        return PictorialDbManager.ensureBrightPictures(groupData)
    }
}
