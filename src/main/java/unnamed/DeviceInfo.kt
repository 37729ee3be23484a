package unnamed

/** The kinds of screen that the settings lay their lists and buttons out for. */
enum class DeviceType { Phone, SquareFold, Large }

/** Which kind of screen this device has: a tablet or large screen, a foldable, or a phone. */
object DeviceInfo {
    @JvmStatic
    fun getDeviceType(): DeviceType = when {
        DeviceTypeUtil.isTablet() || DeviceTypeUtil.isLargeScreen() -> DeviceType.Large
        DeviceTypeUtil.isFoldableSupport() -> DeviceType.SquareFold
        else -> DeviceType.Phone
    }
}

object PhoneFoldManager {
    @JvmStatic
    fun isFoldScreen(): Boolean = DeviceTypeUtil.isFoldableSupport()
}
