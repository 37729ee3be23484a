package unnamed

/**
 * The ads a detail screen's request brought: the flow ads (adList) or, when the game flow took
 * their place, the game items (gameList); the request id travels beside it in a pair.
 */
data class AdResponse(val adList: List<Any?>?, val gameList: List<Any?>?)
