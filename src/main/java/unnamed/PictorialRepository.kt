package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.convertToPictorialGroupData
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictorialListRequestParams
import com.dorbebex.pictorial.network.logic.model.ApiResult
import com.dorbebex.pictorial.network.logic.model.CommonResponse

class PictorialRepository {
    companion object {
        val instance by lazy { PictorialRepository() }
    }

    /**
     * The magazine's groups from the content server (the silent update's request when bySilence);
     * null when the request or the server failed.
     */
    suspend fun requestPictorialList(params: PictorialListRequestParams, bySilence: Boolean): CommonResponse<List<PictorialGroupDto>>? {
        val api = ServiceFactory.create(PictorialApi2::class.java)
        val result = if (bySilence) api.getPictorialListBySilence(params) else api.getPictorialList(params)
        return (result as? ApiResult.Success)?.commonResponse?.takeIf { it.success }
    }

    /** The same for the brights (the lock screen's pictures). */
    suspend fun requestBrightList(params: PictorialListRequestParams, bySilence: Boolean): CommonResponse<List<PictorialGroupDto>>? {
        val api = ServiceFactory.create(PictorialApi2::class.java)
        val result = if (bySilence) api.getBrightPictorialListBySilence(params) else api.getBrightPictorialList(params)
        return (result as? ApiResult.Success)?.commonResponse?.takeIf { it.success }
    }

    /**
     * Returns true only when nextId is found past the first picture; a match at index 0, no match
     * (-1), an empty list or a null nextId all give false.
     */
    fun isScreenGroup(groupData: PictorialGroupData, nextId: String?): Boolean {
        val map = groupData.pictures.map { it.id }
        Logger2.d("PictorialRepository", "isScreenGroup size: ${groupData.pictures.size} nextId: $nextId map: $map")
        val index = groupData.pictures.indexOfFirst { it.id == nextId }
        Logger2.d("PictorialRepository", "isScreenGroup index: $index")
        return index > 0
    }

    // Looks up the group in the memory cache, then the database, then the file cache.
    // A group that is not a topic cover is only returned if it supports view detail.
    suspend fun findBrightDataInfo(currentScreenGroupId: String?): PictorialGroupData? {
        Logger2.d("PictorialRepository", "findBrightDataInfo currentScreenGroupId: $currentScreenGroupId")
        if (currentScreenGroupId == null) {
            Logger2.d("PictorialRepository", "findBrightDataInfo currentScreenGroupId is null")
            return null
        }
        val groupId = currentScreenGroupId
        // Topic covers skip the view-detail check in every source below; any id containing "TOPIC"
        // counts, wherever it appears.
        val isTopicCover = groupId.contains("TOPIC")
        Logger2.d("PictorialRepository", "findBrightDataInfo isTopicCover: $isTopicCover")
        // A hit in an earlier source ends the lookup even when it is rejected for lacking view
        // detail, so later sources are never consulted for that id.
        val memPicture = PictorialDbManager.findBrightFromMemCache(groupId)
        if (memPicture != null) {
            if (isTopicCover || memPicture.groupInfo.isSupportingViewDetail()) {
                val result = memPicture.convertToPictorialGroupData()
                Logger2.d("PictorialRepository", "findBrightDataInfo from mem cache id: ${result.id} title: ${result.title}")
                return result
            } else {
                Logger2.d("PictorialRepository", "findBrightDataInfo find from mem cache not support view detail")
                return null
            }
        }
        val dbPicture = PictorialDbManager.findBrightFromDb(groupId)
        if (dbPicture != null) {
            if (isTopicCover || dbPicture.groupInfo.isSupportingViewDetail()) {
                val result = dbPicture.convertToPictorialGroupData()
                Logger2.d("PictorialRepository", "findBrightDataInfo from db id: ${result.id} title: ${result.title}")
                return result
            } else {
                Logger2.d("PictorialRepository", "findBrightDataInfo find from db not support view detail")
                return null
            }
        }
        // Last resort: loads every cached group and keeps the first with a matching id, so
        // duplicates resolve to the earliest entry.
        val picture = BrightDataFileCache.loadAll().firstOrNull { it.groupInfo.groupId == groupId }
        if (picture == null) {
            Logger2.d("PictorialRepository", "findBrightDataInfo not find")
            return null
        }
        if (isTopicCover || picture.groupInfo.isSupportingViewDetail()) {
            val result = picture.convertToPictorialGroupData()
            Logger2.d("PictorialRepository", "findBrightDataInfo from file id: ${result.id} title: ${result.title}")
            return result
        } else {
            Logger2.d("PictorialRepository", "findBrightDataInfo find from file not support view detail")
            return null
        }
    }
}
