package unnamed

/**
 * Whether a first-slide screen ad may be shown: the first-swipe slot is configured, within its
 * effective time, and today's shown ads stay under the slot's ad number (adNum); [allowance] ads
 * already counted for the one being shown are let through (the viewer's render asks with 1 for
 * the ad that its first slot already counted).
 */
object FirstSlideScreenAdController {
    private const val TAG = "FirstSlideScreenAdController"

    fun canDisplay(allowance: Int): Boolean {
        val slotInfo = FirstSlideScreenAdManager.getFirstSwipeAdSlotInfo()
        if (slotInfo == null) {
            Logger2.d(TAG, "enableDisplayFirstSlideScreenAdSync, slotInfo is null or invalid")
            return false
        }
        if (!slotInfo.isEffective()) {
            Logger2.d(TAG, "enableDisplayFirstSlideScreenAdSync time is not effective")
            return false
        }
        val showed = ScreenAdRepository.instance.getTodayShowedFirstSlideScreenAdNum()
        Logger2.d(TAG, "canDisplay showed: $showed adNum: ${slotInfo.adNum}")
        return showed < (slotInfo.adNum ?: 0) + allowance
    }
}
