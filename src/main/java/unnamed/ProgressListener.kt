package unnamed

/**
 * Told by PictorialParentScrollView when an upward nested scroll has brought it to the top.
 */
interface ProgressListener {
    fun onCompleteScrollTop()
}
