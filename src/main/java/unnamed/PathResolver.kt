package unnamed

/**
 * The stored file name of a downloaded game picture: its image id, as the operations' pictures
 * are stored (OperationRepository); a secondary picture of the same id gets the suffix
 * `_secondary`, so the two never share a file. The URL is not part of the name.
 */
object PathResolver {
    @Suppress("UNUSED_PARAMETER")
    fun getImagePath(url: String, imageId: String, isSecondary: Boolean): String =
        if (isSecondary) "${imageId}_secondary" else imageId
}
