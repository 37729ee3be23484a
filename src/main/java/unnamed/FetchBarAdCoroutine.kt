/*
 * Decides, inside a coroutine, how the detail screen's bar ad is handled. It uses the game info it
 * was given, fetches game info from the server, or only logs an ad event. The two switches it
 * reads from AdSlotManager are the detail text ad and the top game ad. The toolbar group is
 * published to the view model's detailAdState only when game info is available and the top-game-ad
 * switch is on. The network fetch runs only when no game info was passed, locationParams is true
 * and that switch is on.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.network.entities.GameAdInfo
import com.dorbebex.pictorial.datamanager.network.entities.toGameInfoPO
import com.dorbebex.pictorial.datamanager.network.entities.toVo
import com.dorbebex.pictorial.entities.GameInfoVo
import com.dorbebex.pictorial.network.logic.model.CommonResponse
import kotlinx.coroutines.CoroutineScope

internal class FetchBarAdCoroutine(
    private val gameInfo: GameInfoVo?,
    private val locationParams: Boolean,
    private val toolbar: PictorialGroupData,
    private val viewModel: PictorialDetailViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var openInterstitial: Boolean;
        var validGameInfo: Boolean;
        // Called before the two switch reads below; its return value is not used.
        AdSlotManager.getAdSlotInfo(false);
        openInterstitial = AdSlotManager.isDetailTextAdEnabled();
        validGameInfo = AdSlotManager.isDetailTopGameAdDisplayed();
        // Game info that is already present means no fetch; it is published only when the
        // top-game-ad switch is on.
        if (this.gameInfo != null) {
            if (validGameInfo) {
                viewModel.detailAdState.value = toolbar;
                Logger2.debug(
                    "PictorialDetailViewModel",
                    "gameInfo already exists"
                );
            } else {
                Logger2.debug(
                    "PictorialDetailViewModel",
                    "gameInfo already exists, detailTopGameAd is false"
                );
            }
        } else if (!locationParams || !validGameInfo) {
            if (!openInterstitial) {
                // With the text-ad switch off, an ad event with codes 10 and 8 is logged with the
                // detail slot id; a missing text-ad info prints its fields as null.
                val adSlotInfo0 = AdSlotManager.getDetailTextAdInfo();
                val slotId = adSlotInfo0?.displayDetailTextAd;
                val slotId1 = AdManager.detailSlotId;
                AdManager.logAdEvent(
                    10,
                    8,
                    slotId1,
                    "displayDetailAd10: " + slotId + ' ' + (adSlotInfo0?.detailTextADlocation)
                );
            } else {
                Logger2.debug(
                    "PictorialDetailViewModel",
                    "detailBarAd open switch"
                );
            }
        } else {
            val queryGroupPatch = listOf(toolbar);
            val commonResponse = PictorialServiceRepository.instance.fetchPictorialGroups(queryGroupPatch) as CommonResponse<*>?;
            // Publishing needs a non-null response marked success with a non-empty data list;
            // otherwise only the outcome is logged.
            if (commonResponse != null && commonResponse.success && !(commonResponse.data as List<*>?).isNullOrEmpty()) {
                val paramsTitle = (commonResponse.data as List<*>?)?.firstOrNull() as GameAdInfo?;
                // Only the first item is used; if it carries no gameInfo, toolbar.gameInfo becomes
                // null but the toolbar is still published.
                toolbar.gameInfo = paramsTitle?.gameInfo?.toGameInfoPO()?.toVo();
                this.viewModel.detailAdState.value = toolbar;
                Logger2.debug(
                    "PictorialDetailViewModel",
                    "fetchBarAd result is ok"
                );
            } else {
                Logger2.debug(
                    "PictorialDetailViewModel",
                    "result is " + commonResponse?.success + " : " + (commonResponse?.data as List<*>?)
                );
            }
        }
    }
}
