/*
 * Returns the topic service's subscription result unchanged, with a sign generated per call.
 */
package unnamed

/**
 * 携带签名参数请求订阅数据.
 */
suspend fun ApiServiceHelper<TopicApiService>.fetchSubscription(): Result<Boolean> {
    val sign = mapOf("sign" to SignHelper.generateSign())
    return apiService.getSubscription(sign)
}
