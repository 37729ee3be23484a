/*
 * Makes one suspending remote request for a picture-group list with the given params and returns
 * its result unchanged.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialPicGroupListRequestParams

class PictorialPicGroupListCoroutine(
    private val params: PictorialPicGroupListRequestParams
) {

    suspend fun run() = PictorialServiceV2Depository.getRemoteApi().getPictorialPicGroupList(params)
}
