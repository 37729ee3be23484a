package unnamed

import com.dorbebex.pictorial.network.logic.model.CommonResponse

/**
 * A failed request of the content server: the server's result code and message, or the transport
 * failure that stopped it.
 */
class ApiError(val errorCode: String, val errorMsg: String, override val cause: Throwable?) : Exception(errorMsg, cause) {
    constructor(body: CommonResponse<*>) : this(
        body.errorInfo?.errCode ?: body.resultCode ?: ErrorCode.UNKNOWN_EXCEPTION,
        body.errorInfo?.errMsg ?: body.resultInfo ?: "",
        null
    )
}

object ErrorCode {
    const val UNKNOWN_EXCEPTION = "-300"
}

/** An error without a message gets its code as the message, so callers always have text to log. */
fun ApiError.normalize(): ApiError =
    if (errorMsg.isEmpty()) ApiError(errorCode, "error code $errorCode", cause) else this
