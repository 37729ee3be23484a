package unnamed

import com.dorbebex.pictorial.network.logic.model.ApiResult

/** The ids of the groups the content server recycled since queryTime. */
class GetRecycledPictorialCoroutine(private val queryTime: Long) : suspend () -> ApiResult<List<String>> {
    override suspend fun invoke(): ApiResult<List<String>> {
        val sign = SignUtils.getSign()
        // queryTime is sent as a decimal string next to the sign.
        val params: Map<String, String> = mapOf("sign" to sign, "queryTime" to "$queryTime")
        return ServiceFactory.create(PictorialApi::class.java).getRecycledPictorial(params)
    }
}
