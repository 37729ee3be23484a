/*
 * Fetches the picture groups for a single id. A null response, null data or a caught Exception
 * each yield an empty list, so callers never see null.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto

private const val TAG = "PictorialThirdApiActivity_TAG"

internal suspend fun loadPicGroupList(picGroupId: String): List<PictorialGroupDto> {

    return try {
        val response = PictorialServiceV2Depository.getPictorialPicGroupList(arrayListOf(picGroupId))
        val list: List<PictorialGroupDto>? = response?.data
        list ?: arrayListOf()
    } catch (e : Exception) {
        TAG.e("getPictorialPicGroupList exception ${e.message}")
        arrayListOf()
    }
}
