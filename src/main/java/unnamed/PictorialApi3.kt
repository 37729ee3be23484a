/*
 * Declares two suspending Retrofit POST endpoints. Each sends its request object as the body and
 * returns an ApiResult wrapping a list of PictorialGroupDto. The first fetches the first-level
 * gallery list and the second fetches an image collection.
 */
package unnamed

import com.dorbebex.pictorial.biz.detail.repository.net.request.CollectionListRequest
import com.dorbebex.pictorial.biz.detail.repository.net.request.MagazineTabListRequest
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.network.logic.model.ApiResult
import retrofit2.http.Body
import retrofit2.http.POST

interface PictorialApi3 {
    /**
     * 查询画报一级列表
     */
    @POST("/pictorial-core-api/pictorialServer/pictorial/getPictorialGalleryListV2")
    suspend fun getPictorialGalleryList(@Body params: MagazineTabListRequest): ApiResult<List<PictorialGroupDto>>

    /**
     * 查询画报Image Collection
     */
    @POST("/pictorial-core-api/pictorialServer/collection/getCollection")
    suspend fun getCollection(@Body params: CollectionListRequest): ApiResult<List<PictorialGroupDto>>
}
