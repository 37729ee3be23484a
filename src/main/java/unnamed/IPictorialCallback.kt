package unnamed

/**
 * The viewer screen as its picture views reach it through their context: in the lock-screen modes
 * the top menu waits until the first picture has loaded (PictorialImageView, TopicsViewHolder).
 */
interface IPictorialCallback {
    fun showTopMenu()

    fun refreshTopMenu()
}
