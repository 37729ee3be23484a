package unnamed

/**
 * The monitoring agent's hosts by key ("APM_HOST_RELEASE", "APM_HOST_TEST"): the app's string
 * resource of the key's lower-case name, else this machine.
 */
object ApmHostConfig {
    fun get(key: String): String {
        val context = AppContextHolder.getContext()
        val id = context.resources.getIdentifier(key.lowercase(), "string", context.packageName)
        return if (id != 0) context.getString(id) else "localhost"
    }
}
