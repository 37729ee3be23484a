package unnamed

import java.net.URLEncoder

/**
 * A value put into a track URL's macro (`__CHANNEL_INFO__`, `__EXTRA_JSON__`, ...): URL-encoded
 * UTF-8; a null value is the empty string.
 */
fun String?.toMacroValue(): String = if (this == null) "" else URLEncoder.encode(this, "UTF-8")
