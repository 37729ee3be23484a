/*
 * Resolves screen group ids to PictorialGroupData. isScreenGroup checks where a picture id sits
 * within a group. findBrightDataInfo searches three stores in a fixed order and stops at the first
 * store that holds the id, even when that store's copy is then rejected.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import com.dorbebex.pictorial.datamanager.db.entities.convertToPictorialGroupData

class PictorialRepository {
    /**
     * True only when nextId matches a picture after the first one: with ids [a, b, c], "b" gives
     * index 1 and true, while "a" gives 0 and a missing id gives -1, both false.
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
        // Case-sensitive substring test anywhere in the id; topic covers skip the view-detail
        // check in all three stores.
        val isTopicCover = groupId.contains("TOPIC")
        Logger2.d("PictorialRepository", "findBrightDataInfo isTopicCover: $isTopicCover")
        val memPicture = PictorialDbManager.findBrightFromMemCache(groupId)
        // A memory hit that fails the check returns null at once, so the database and the file are
        // not consulted.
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
        // Reached only on a memory miss; a rejected database hit also ends the search before the
        // file cache.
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
        // The whole stored list is read, a missing list counts as empty, and among duplicate ids
        // the first one wins.
        val picture = (OsDbManager.customBrightStorage.getObj<List<BrightGroupWithPicture>>() ?: emptyList()).firstOrNull { it.groupInfo.groupId == groupId }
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
