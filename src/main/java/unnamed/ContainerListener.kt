package unnamed

/**
 * Told when the first page's picture has loaded (ImageLoadSuccessAction, for the page at the
 * viewer's first position): handed from the pager's adapter through PictorialView and
 * PictorialContainerView to the picture's state view. The adapter's callers give it or null.
 */
interface ContainerListener {
    fun onFirstLoaded()
}
