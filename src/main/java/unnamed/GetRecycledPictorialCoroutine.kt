package unnamed

suspend fun getRecycledPictorial(
    queryTime: Long
): Any? {
    val sign = SignUtils.getSign()
    // queryTime is sent as a decimal string next to the sign.
    val params: Map<String, String> = mapOf("sign" to sign, "queryTime" to "$queryTime")
    return Dispatchers2.getApi(
        Dispatchers2.instance
    ).getRecycledPictorial(params)
}
