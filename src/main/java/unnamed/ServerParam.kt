package unnamed

/**
 * One parameter that the content server may set: its value from the cache of
 * SystemParamsV2Manager, read as the type of its default, or the default while the server has
 * not sent it (or sent a value of another form).
 */
class ServerParam<T : Any>(val key: String, val default: T, private val cache: Map<String, String>) {
    @Suppress("UNCHECKED_CAST")
    val value: T
        get() {
            val text = cache[key] ?: return default
            return (when (default) {
                is Int -> text.toIntOrNull()
                is Long -> text.toLongOrNull()
                is Float -> text.toFloatOrNull()
                is Boolean -> text.toBooleanStrictOrNull()
                else -> text
            } ?: default) as T
        }
}
