/* Stand-in for the third-party statistics SDK that AddToLockScreenHandler reports the carousel
 * addition to (the statistics service is not rebuilt): the keys and the event are named as the
 * caller names them, and each event is only logged. */
package unnamed

object ThridPartStatisticsKey {
    const val id = "id"
    const val image_url = "image_url"
    const val abstract = "abstract"
}

object ThridPartStatisticsUtils {
    const val pictorial_addFromList_exp2 = "pictorial_addFromList_exp2"

    @JvmStatic
    fun i(event: String, params: Map<String, Any?>) {
        LogUtil.d("ThridPartStatisticsUtils", "$event $params")
    }
}
