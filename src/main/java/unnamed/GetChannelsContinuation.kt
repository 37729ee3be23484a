package unnamed

internal suspend fun getChannels(): Any? {
    // A fresh sign is generated for each request.
    val sign = SignHelper.generateSign()
    val mapOf = mapOf("sign" to sign)
    val client = Dispatchers2.createApi(Dispatchers2.apiClient)
    return client.getChannels(mapOf)
}
