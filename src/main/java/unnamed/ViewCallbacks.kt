package unnamed

/**
 * The picture's load callbacks that a page hands to its image view (`AdLockScreenView.initView`,
 * `PictorialImageStateView.loadImage`): the ad pages set the loading switch and the error (its
 * cause), the state view tells the end of a load through `onLoaded`.
 */
class ViewCallbacks {
    @JvmField var onLoading: ((Boolean) -> Unit)? = null
    @JvmField var onError: ((Any?) -> Unit)? = null
    @JvmField var onLoaded: ((Any?) -> Unit)? = null
}
