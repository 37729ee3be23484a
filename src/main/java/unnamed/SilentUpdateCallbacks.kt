package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.network.logic.model.CommonResponse
import com.dorbebex.pictorial.repository.OperationRepository

/**
 * The end of the pictorials' silent update: the operation lists are synced with the new groups and
 * the lock screen's first picture is updated from the last one shown.
 */
class PictorialSilentUpdateCallback(
    private val lastImageId: String?,
    private val response: CommonResponse<List<PictorialGroupDto>>
) : () -> Unit {
    override fun invoke() {
        PictorialLog.d("DBManager", "silentUpdatePictorials done, size: ${response.data?.size ?: 0}")
        OperationRepository.getInstance().trySyncPictorialDupList()
        PictorialDbManager.updateFirstPic(lastImageId)
    }
}

/**
 * The end of the brights' silent update: when the lock screen's brights had expired, it is told
 * that its pictures changed.
 */
class BrightSilentUpdateCallback(private val isExpired: Boolean) : () -> Unit {
    override fun invoke() {
        PictorialLog.d("DBManager", "silentUpdateBrights done, expired: $isExpired")
        if (isExpired) {
            PictorialRefresher.refresh(MagazineDbHelper.PICTURES)
        }
    }
}
