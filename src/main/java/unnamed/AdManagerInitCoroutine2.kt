/*
 * Loads pic-ads mapping info with false, then ad slot info with true, in that order.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager

suspend fun adManagerInitCoroutine2() {
    PicAdsMappingManager.getPicAdsMappingInfo(false)
    AdSlotManager.getAdSlotInfo(true)
}
