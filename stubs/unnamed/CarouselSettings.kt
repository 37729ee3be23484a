/* Stand-in for the A/B experiment SDK's carousel strategy (the experiment service is not rebuilt):
 * the strategy key this device was assigned and whether the experiment is on. No experiment assigns
 * this device a strategy. */
package unnamed

object CarouselSettings {
    @JvmStatic
    fun getStrategyKey(): String = ""

    @JvmStatic
    fun isFeishuAbEnable(): Boolean = false
}
