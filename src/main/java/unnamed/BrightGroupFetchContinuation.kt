package unnamed

import unnamed.PictorialDbManager
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture

// source file: GuidePictorialInterceptor.kt
// class: GuidePictorialInterceptor
internal class BrightGroupFetchContinuation(private val groupData: BrightGroupWithPicture) {
    /**
     * Downloads the group's pictures (their local paths are set on the group's pictures) and
     * returns the group, which the caller stores in place of the input group; a failed download
     * leaves the group as it was.
     */
    suspend fun invokeSuspend(): BrightGroupWithPicture {
        return PictorialDbManager.downloadBrightGroup(groupData) ?: groupData
    }
}
