/*
 * Picks the group for the first slide by trying each source in a fixed order and returning the
 * first non-null result: splash data, a screen ad wrapped as a one-picture group, the first topic
 * slide, pit-1 operation or game data, and finally a database lookup keyed by the current image
 * id. Every source is turned into a PictorialGroupWithPicture, so callers get one type whatever
 * the source. The object keeps no state between calls besides its two log tags.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import com.dorbebex.pictorial.datamanager.db.entities.PictureInfo
import com.dorbebex.pictorial.repository.GameRepository
import com.dorbebex.pictorial.repository.OperationRepository

/**
 * Picks the pictorial group shown on the first slide: splash, screen ad, topic, operation, then the database.
 */
object FirstSlideManager {
    private const val TAG = "OsFirstSlideManager"
    private const val DBTAG = "OsDBManager"

    /**
     * Gives null when there is no splash data, which lets getFirstPictorialInfo fall through to
     * the screen ad.
     */
    suspend fun getSplashPictorialInfo(): PictorialGroupWithPicture? {
        val info = SplashHelper.getSwipeSplashData()
        val splashPictorialInfo = info?.toGroupWithPicture()
        if (info == null) {
            Logger2.d(TAG, "tryGetFromSplash info is null")
        }
        return splashPictorialInfo
    }

    suspend fun getFirstPictorialInfo(currentImageId: String?): PictorialGroupWithPicture? {
        Logger2.d(TAG, "getFirstPictorialInfo imageId: $currentImageId")
        // 1 splash
        getSplashPictorialInfo()?.let {
            Logger2.d(TAG, "getFirstPictorialInfo from splash id: ${it.groupInfo.groupId}")
            return it
        }
        // 2 screen ad
        val firstSlideScreenAdData = run {
            // The ad is only fetched when the checker allows it; otherwise this block gives null
            // without asking the ad manager.
            val canPreload = FirstSlideScreenAdChecker.canLoadFirstSlideScreenAdData()
            DebugLogger.logBoolean(
                "canLoadFirstSlideScreenAdDataSync result: ",
                "PictorialFirstSlideScreenAdRepository",
                canPreload,
            )
            if (canPreload) {
                Logger2.d("PictorialFirstSlideScreenAdRepository", "tryGetScreenAdData")
                FirstSlideScreenAdManager.getAdData(null)?.let {
                    val pictorialInfo = generatePictorialGroupWithPicture(it)
                    pictorialInfo
                } ?: run {
                    Logger2.d(TAG, "tryGetFromScreenAd ad data is null")
                    null
                }
            } else {
                Logger2.d(TAG, "tryGetFromScreenAd exceed exposure limit")
                null
            }
        }
        firstSlideScreenAdData?.let {
            Logger2.d(TAG, "getFirstPictorialInfo from screen ad id: ${it.groupInfo.groupId}")
            return it
        }

        // topic-lockscreen-slide
        PictorialTopicManager.getTopicSlideOnPit1().takeIf { it.isNotEmpty() }?.let {
            val topicOnSlide =  it.first().also {
                Logger2.d(TAG, "getFirstPictorialInfo from lockscreenTopicOnSlide. id: ${it.id}")
            }.toGroupWithPicture()
            return topicOnSlide
        }
        // 3 operation
        val gameData = GameRepository.getInstance().firstPitGameData
        val operationData = OperationRepository.getInstance().firstPitOperationData
        // The operation wins over the game when it is a single game or there is no game
        val pit1Data = if (operationData != null && (operationData.isSingleGame || gameData == null)) {
            operationData
        } else {
            gameData
        }
        // When both operation and game data are null, control reaches the database step.
        val operationPictorial = if (pit1Data != null) {
            Logger2.d(DBTAG, "Found operation on pit1. ")
            pit1Data.toGroupWithPicture()
        } else {
            null
        }
        operationPictorial?.let {
            Logger2.d(TAG, "getFirstPictorialInfo from operation id: ${it.groupInfo.groupId}")
            return it
        }
        // 4 db
        Logger2.d(TAG, "getFirstPictorialInfo from db")
        // The last source can itself return null, so this method may return null overall.
        return PictorialDbManager.getLastImagePictorialGroupByCurrentId(currentImageId)
    }

    private fun generatePictorialGroupWithPicture(adData: AdData): PictorialGroupWithPicture {
        // An ad id of "42" gives "42_slideScreenAd", used as both the group id and the picture's
        // first two fields.
        val groupId = adData.adId + "_slideScreenAd"
        val groupInfo = PictorialGroupInfo(groupId, 1, "", null)
        // A null image becomes an empty string in both picture URL fields.
        val imageUrl = adData.image
        val pictureList = arrayListOf(
            PictureInfo(
                groupId, groupId, imageUrl ?: "", imageUrl ?: "", 0, null, null, "",
                null, null, null, null, null, null, null,
            )
        )
        return PictorialGroupWithPicture(groupInfo, pictureList)
    }

}
