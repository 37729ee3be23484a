package unnamed

/**
 * The "sign" parameter is always sent. updateVersion is added only when it is not null.
 */
private suspend fun getPicAdsChannelInfo(updateVersion: String?): Any? {
    val sign = SignUtils.getSign()
    val params: MutableMap<String, String> = mutableMapOf("sign" to sign)
    if (updateVersion != null) {
        params["updateVersion"] = updateVersion
    }
    val api = Dispatchers2.getApi(
        Dispatchers2.instance
    )
    return api.getPicAdsChannelMappingList(params)
}
