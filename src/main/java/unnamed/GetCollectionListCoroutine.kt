/*
 * Creates a PictorialApi3 service through ServiceFactory on every call and returns its
 * getCollection result for the stored request.
 */
package unnamed

import com.dorbebex.pictorial.biz.detail.repository.net.request.CollectionListRequest

class GetCollectionListCoroutine(
    private val repository: MagazineRepository,
    private val collectionRequest: CollectionListRequest
) {
    suspend fun invokeSuspend(): Any? {
        return ServiceFactory.create(PictorialApi3::class.java).getCollection(this.collectionRequest)
    }
}
