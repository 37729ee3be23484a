package unnamed

import com.hihonor.adsdk.base.api.BaseExpressAd

/**
 * One loaded ad of a lock-screen or detail slot, with the image it shows and the request that
 * brought it (AdManager2.expressAd2AdData builds it from an express ad).
 */
data class AdData(
    @JvmField val expressAd: BaseExpressAd? = null,
    @JvmField val image: String? = null,
    @JvmField val requestId: String? = null,
    @JvmField val adType: Int = 0,
    @JvmField val adIndex: Int = 0,
    @JvmField val orderNum: Int? = null,
    @JvmField val source: String? = null,
    @JvmField val style: Int = 0,
    @JvmField var state: Int = 0,
    @JvmField val oaps: String? = null,
    @JvmField val extra: String? = null,
    @JvmField var showUpSlideGuide: Boolean? = null
) {
    val ad: BaseExpressAd?
        get() = expressAd

    val adId: String?
        get() = expressAd?.adId

    /** The ad's id, as the group built from it (AdData.toTopic) and the viewers' logs name it. */
    val id: String
        get() = adId.orEmpty()
}
