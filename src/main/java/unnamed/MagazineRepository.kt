package unnamed

import android.annotation.SuppressLint
import com.dorbebex.pictorial.biz.detail.repository.net.request.CollectionListRequest
import com.dorbebex.pictorial.biz.detail.repository.net.request.MagazineTabListRequest
import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.configuration.ConfigurationManager
import com.dorbebex.pictorial.datamanager.db.JsonFileStorage
import com.dorbebex.pictorial.datamanager.network.entities.ChannelInfo
import com.dorbebex.pictorial.network.logic.model.CommonResponse

class MagazineRepository
    : ApiService() {
    companion object {
        private const val TAG = "MagazineRepository"
        /**
         * Each gallery or collection page asks for 20 items.
         */
        private const val MAGAZINE_PAGE_COUNT = 20
        private const val MAGAZINE_CHANNEL_CACHE_KEY = "pictorials_cache_channel_0"
        /**
         * Shared across every instance through the companion object.
         */
        var cachedChannelList: ArrayList<ChannelInfo>? = null
    }

    @SuppressLint("StaticFieldLeak")
    private val cacheStorage = JsonFileStorage(MAGAZINE_CHANNEL_CACHE_KEY)

    fun getPicGalleryList(channelId: String?, imageId: String?, page: Int, sortType: Int = 1): PicGalleryListResult {
        LogUtil.d(TAG, "getPicGalleryList channelId: $channelId, imageId: $imageId")
        val appCode = SignUtils.getAppCode()
        var channelIds: ArrayList<String>? = channelId?.let { arrayListOf(channelId) } ?: arrayListOf()
        val addressChannelIds: ArrayList<String>?
        if (DeviceTypeUtil.isMinorsMode()) {
            addressChannelIds = ChannelInfoManager.getMinorsSubChannelIds(channelIds)
            channelIds = null
        } else {
            addressChannelIds = null
        }
        ConfigurationManager.getInstance()
        val request = MagazineTabListRequest(
            appCode = appCode,
            count = MAGAZINE_PAGE_COUNT,
            page = page,
            channelIds = channelIds,
            addressChannelIds = addressChannelIds,
            sort = sortType,
            imgId = imageId,
            showOptional = if (PictorialSettings.isShowOptional(false)) 1 else 0
        )
        // Minors mode always forces showOptional to 0, whatever the setting says. The returned
        // result still holds the unforced request, while the fetch uses tabListRequest.
        val tabListRequest = request.run {
            if (DeviceTypeUtil.isMinorsMode()) {
                this.copy(showOptional = 0)
            } else {
                this
            }
        }
        val pictorialRequest = PictorialRequest()
        val flow = get(MagazineTabListCoroutine(this@MagazineRepository, tabListRequest, null))
        return PicGalleryListResult(flow, pictorialRequest, request)
    }

    fun getCollectionList(collectionId: String, page: Int) = run {
        val appCode = SignUtils.getAppCode()
        ConfigurationManager.getInstance()
        get(GetCollectionListCoroutine(this@MagazineRepository, CollectionListRequest(
            appCode = appCode,
            count = MAGAZINE_PAGE_COUNT,
            page = page,
            collectionId = collectionId,
            showOptional = if (PictorialSettings.isShowOptional(false)) 1 else 0
        ).run {
            // Collections follow the same minors rule as the gallery list.
            if (DeviceTypeUtil.isMinorsMode()) {
                this.copy(showOptional = 0)
            } else {
                this
            }
        }, null))
    }

     private suspend fun queryMagazinePictureInfoList(): CommonResponse? {
        // A missing cache gives null. Read or parse errors are logged and also give null.
        return try {
            cacheStorage.get()?.let {
                GsonUtil.fromJson<CommonResponse>(it.toString(Charsets.UTF_8))
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "queryMagazinePictureInfoList failed")
            null
        }
    }

    private suspend fun saveMagazinePictureInfoList(data: CommonResponse) {
        // Save failures are only logged, so the cache can stay out of date without any error
        // reaching the caller.
        try {
            cacheStorage.putObj(data)
        } catch (e: Exception) {
            LogUtil.e(TAG, "saveMagazinePictureInfoList failed")
        }
    }
}
