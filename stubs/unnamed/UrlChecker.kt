package unnamed

/**
 * Stand-in for the web links' block list that PictorialThirdApiActivity asks before it opens an
 * http(s) link in WebActivity. No file of the first commit holds the list or where it comes from,
 * so no link is blocked here; the activity's own scheme check (http/https only) still applies.
 */
object UrlChecker {
    @JvmStatic
    fun isBlocked(url: String?): Boolean = false
}
