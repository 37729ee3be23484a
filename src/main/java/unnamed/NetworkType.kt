package unnamed

/** The kind of network the device is on now (DeviceUtil.getNetworkType). */
sealed class NetworkType {
    object Wifi : NetworkType()

    /** A network other than Wi-Fi, e.g. cellular. */
    object Other : NetworkType()

    object None : NetworkType()
}
