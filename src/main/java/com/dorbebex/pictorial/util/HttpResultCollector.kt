/*
 * Collects ApiResult values from a feedback request flow and routes each one to a handler. Data
 * success goes to SuccessHandler, empty success to EmptySuccessHandler and failure to
 * FailureHandler. The initial, raw success and finished states are only logged. All three handlers
 * share the request's group id, event type, content and callback, and only FailureHandler also
 * receives the image id.
 */
package com.dorbebex.pictorial.util

import com.dorbebex.pictorial.network.logic.model.ApiResult
import com.dorbebex.pictorial.network.logic.model.UninterestedContentData
import kotlinx.coroutines.flow.FlowCollector
import unnamed.logi
import unnamed.logw

@Suppress("UNCHECKED_CAST")
internal class HttpResultCollector<T>(
    private val data: UninterestedContentData?,
    private val callback: FeedbackManager.FeedbackCallback<String>?,
    private val eventType: Int?,
    private val groupId: String?,
    private val imageId: String?
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The unchecked cast assumes every emitted value is an ApiResult. Any other type throws
        // ClassCastException here.
        with(value as ApiResult<String>) {
            // New handlers are built for every emitted value, even for states that use none of
            // them.
            val emptySuccessCallback = EmptySuccessHandler(this@HttpResultCollector.groupId, this@HttpResultCollector.eventType, this@HttpResultCollector.data, this@HttpResultCollector.callback)

            val successCallback = SuccessHandler(this@HttpResultCollector.groupId, this@HttpResultCollector.eventType, this@HttpResultCollector.data, this@HttpResultCollector.callback)

            val failureCallback = FailureHandler(this@HttpResultCollector.data, this@HttpResultCollector.callback, this@HttpResultCollector.eventType, this@HttpResultCollector.groupId, this@HttpResultCollector.imageId)
            when (this) {
                is ApiResult.Initial -> "FlowExt_TAG".logi("collectHttpData: start")

                is ApiResult.Success -> "FlowExt_TAG".logi("collectHttpData: rawSuccessCallback [response]=$commonResponse")

                is ApiResult.DataSuccess -> {
                    "FlowExt_TAG".logi("collectHttpData: successCallback [response]=$commonResponse")
                    // commonResponse.data becomes the success message that SuccessHandler forwards
                    // to callback.onSuccess.
                    successCallback(commonResponse.data)
                }

                is ApiResult.EmptySuccess -> {
                    "FlowExt_TAG".logw("collectHttpData: empty")
                    emptySuccessCallback()
                }

                is ApiResult.Failure -> {
                    "FlowExt_TAG".logw("collectHttpData: fail:${error.errorMsg}+${error.errorCode}")
                    // error is the ApiError carried by the Failure result, and FailureHandler also
                    // queues this request as failed feedback.
                    failureCallback(error)
                }

                is ApiResult.Empty -> "FlowExt_TAG".logi("collectHttpData: finish")
            }
        }
    }
}
