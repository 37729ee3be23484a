/*
 * Builds the paged gallery and collection requests and caches the magazine picture list as JSON.
 * Both request methods build the request object eagerly, so the sign, the settings and the
 * minors-mode check are read when the method is called. They return cold flows on Dispatchers.IO
 * that send the request when collected and again on every later collection. The cache pair reads
 * and writes one JsonFileStorage entry and turns failures into a log line.
 */
package unnamed

import android.annotation.SuppressLint
import com.dorbebex.pictorial.biz.detail.repository.net.request.CollectionListRequest
import com.dorbebex.pictorial.biz.detail.repository.net.request.MagazineTabListRequest
import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.datamanager.db.JsonFileStorage
import com.dorbebex.pictorial.datamanager.network.entities.ChannelInfo
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.network.logic.model.ApiResult
import com.dorbebex.pictorial.network.logic.model.CommonResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MagazineRepository
    : ApiService() {
    companion object {
        private const val TAG = "MagazineRepository"
        /**
         * Page size sent with both gallery and collection requests.
         */
        private const val MAGAZINE_PAGE_COUNT = 20
        private const val MAGAZINE_CHANNEL_CACHE_KEY = "pictorials_cache_channel_0"
        var cachedChannelList: ArrayList<ChannelInfo>? = null
    }

    @SuppressLint("StaticFieldLeak")
    private val cacheStorage = JsonFileStorage(MAGAZINE_CHANNEL_CACHE_KEY)

    fun getPicGalleryList(channelId: String?, imageId: String?, page: Int, sortType: Int = 1): Flow<ApiResult<List<PictorialGroupDto>>> {
        LogUtil.d(TAG, "getPicGalleryList channelId: $channelId, imageId: $imageId")
        val appCode = SignUtils.getSign()
        // A null channelId yields an empty list rather than null, so the server gets an empty
        // channel filter.
        var channelIds: ArrayList<String>? = channelId?.let { arrayListOf(channelId) } ?: arrayListOf()
        val addressChannelIds: ArrayList<String>?
        if (DeviceTypeUtil.isMinorsMode()) {
            addressChannelIds = ChannelInfoManager.getMinorSubChannels()
            channelIds = null
        } else {
            addressChannelIds = null
        }
        SystemParamsManager.getInstance()
        // page goes out as the cursor and sortType as recommend; personalRecommendFlag is 1 only
        // when the optional setting is on.
        val request = MagazineTabListRequest(
            sign = appCode,
            pageSize = MAGAZINE_PAGE_COUNT,
            cursor = page,
            channelIdList = channelIds,
            subChannelIdList = addressChannelIds,
            recommend = sortType,
            groupId = imageId,
            personalRecommendFlag = if (PictorialSettings.isShowOptional(false)) 1 else 0
        )
        // Minors mode always forces the personal recommendation off, whatever the setting says.
        val tabListRequest = request.run {
            if (DeviceTypeUtil.isMinorsMode()) {
                this.copy(personalRecommendFlag = 0)
            } else {
                this
            }
        }
        // The server's answer as it comes (its collectors take the raw Success and catch the
        // request's exceptions themselves).
        return flow {
            // Emits whatever ApiResult the call returns; exceptions from the call reach the
            // collector.
            emit(ServiceFactory.create(PictorialApi3::class.java).getPictorialGalleryList(tabListRequest))
        }.flowOn(Dispatchers.IO)
    }

    @Suppress("UNCHECKED_CAST")
    fun getCollectionList(collectionId: String, page: Int): Flow<ApiResult<List<PictorialGroupDto>>> = run {
        val appCode = SignUtils.getSign()
        SystemParamsManager.getInstance()
        // Same minors-mode override as the gallery request: the personal flag is forced to 0
        // there.
        val request = GetCollectionListCoroutine(this@MagazineRepository, CollectionListRequest(
            sign = appCode,
            pageSize = MAGAZINE_PAGE_COUNT,
            cursor = page,
            collectionId = collectionId,
            personalRecommendFlag = if (PictorialSettings.isShowOptional(false)) 1 else 0
        ).run {
            if (DeviceTypeUtil.isMinorsMode()) {
                this.copy(personalRecommendFlag = 0)
            } else {
                this
            }
        })
        // The cast checks only the ApiResult class, because the list's element type is erased; a
        // wrong payload fails later, where the elements are used.
        flow { emit(request.invokeSuspend() as ApiResult<List<PictorialGroupDto>>) }.flowOn(Dispatchers.IO)
    }

     // Returns null when nothing is stored or when reading or parsing throws; the bytes are
     // decoded as UTF-8 before parsing.
     internal suspend fun queryMagazinePictureInfoList(): CommonResponse<List<PictorialGroupDto>>? {
        return try {
            cacheStorage.get()?.let {
                GsonUtil.fromJson<CommonResponse<List<PictorialGroupDto>>>(it.toString(Charsets.UTF_8))
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "queryMagazinePictureInfoList failed")
            null
        }
    }

    // Failures are logged and swallowed, so callers cannot tell whether the cache was written.
    internal suspend fun saveMagazinePictureInfoList(data: CommonResponse<List<PictorialGroupDto>>) {
        try {
            cacheStorage.putObj(data)
        } catch (e: Exception) {
            LogUtil.e(TAG, "saveMagazinePictureInfoList failed")
        }
    }
}
