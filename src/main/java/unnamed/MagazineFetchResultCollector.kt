/*
 * Logs each ApiResult from the picture-group flow, then hands a Success to
 * MagazineFetchSuccessHandler and a Failure's error to MagazineFetchFailureHandler. Every other
 * variant is only logged, and isRefresh is passed through to the success handler.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.network.logic.model.ApiResult
import kotlinx.coroutines.flow.FlowCollector

class MagazineFetchResultCollector(
    private val viewModel: MagazineTabViewModel,
    private val isRefresh: Boolean
) : FlowCollector<ApiResult<List<PictorialGroupDto>>> {
    override suspend fun emit(value: ApiResult<List<PictorialGroupDto>>) {
        // Both handlers are built for every emitted value, even one that is neither Success nor
        // Failure.
        val success = MagazineFetchSuccessHandler(viewModel, isRefresh)
        val failure = MagazineFetchFailureHandler(viewModel)
        when (value) {
            is ApiResult.Initial -> LogUtil.d("FlowExt_TAG", "collectHttpData: start")
            is ApiResult.Success -> {
                // Logs the raw response data, while the success handler logs titles only through
                // LogUtils.anonymize.
                LogUtil.d(
                    "FlowExt_TAG",
                    "collectHttpData: rawSuccessCallback [response]=${value.commonResponse.data}"
                )
                success(value)
            }
            is ApiResult.DataSuccess -> LogUtils2.appendAndLog(
                value.commonResponse,
                StringBuilder("collectHttpData: successCallback [response]="),
                "FlowExt_TAG"
            )
            is ApiResult.EmptySuccess -> LogUtil.e("FlowExt_TAG", "collectHttpData: empty")
            is ApiResult.Failure -> {
                LogUtil.e(
                    "FlowExt_TAG",
                    "collectHttpData: fail:${value.error.errorCode}+${value.error.message}"
                )
                // Only Failure results reach this handler; exceptions thrown by the flow itself go
                // to the catch in fetchMagazinePictureInfoList.
                failure(value.error)
            }
            is ApiResult.Empty -> LogUtil.d("FlowExt_TAG", "collectHttpData: finish")
        }
    }
}
