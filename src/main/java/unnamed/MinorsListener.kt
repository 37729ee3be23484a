package unnamed

/** The application's listener of the minors mode: the screens' state is read again on a change. */
class MinorsListener : DeviceTypeUtil.SubscribeListener {
    override fun onChanged(isMinors: Boolean) {
        Logger2.d("HnPictorialApplication", "minors mode changed: $isMinors")
        AppStateManager.getInstance().refresh()
    }
}
