/*
 * Logs preload success and runs the navigation action, whose flag prevents a second launch.
 */
package unnamed

class PreloadSuccessCallback(private val navigate: NavigateToCollectionAction) : () -> Unit {
    override fun invoke() {
        LogUtil.d("CollectionActivity", "preLoadImage success")
        navigate.invoke()
    }
}
