/*
 * Requests size picture-text ads for id from AdManager with fixed flag arguments.
 */
package unnamed

suspend fun loadDetailFlowAds(id: String, size: Int): Any {
    return AdManager.getPicTextAdData(id, false, false, true, size, true)
}
