package unnamed

/**
 * Stands for the look-up of theme names that the first commit hides from a reader. The parts are
 * joined as given and nothing is decoded, so the look-up through them finds no resource and the
 * caller keeps its default theme.
 */
object ResourceNameHelper {
    @JvmStatic
    fun combine(vararg parts: String): String = parts.joinToString("")

    @JvmStatic
    fun joinParts(vararg parts: String): String = combine(*parts)

    @JvmStatic
    fun decode(name: String): String = name

    @JvmStatic
    fun restore(name: String): String = decode(name)
}
