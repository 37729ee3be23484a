package unnamed

/**
 * Joins the pieces of the texts that the code keeps hidden. By the project's rules hidden texts
 * stay hidden: [decode] hands its input back unchanged, so a lookup by a hidden name finds nothing
 * and the caller takes its fallback.
 */
object StringCodec {
    @JvmStatic
    fun join(vararg parts: String): String = parts.joinToString("")

    @JvmStatic
    fun assemble(vararg parts: String): String = parts.joinToString("")

    @JvmStatic
    fun decode(text: String): String = text
}
