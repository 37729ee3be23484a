/*
 * Caches a magazine picture list in a JSON file store and builds paged gallery requests. The read
 * and write methods share one storage object tied to a fixed file name. Each turns any exception
 * into a logged error, so a failed read returns null and a failed write gives the caller no
 * signal. The gallery method logs its arguments and wraps one server request in a PagingFlow.
 */
package com.dorbebex.pictorial.biz.detail.repository

import android.annotation.SuppressLint
import com.dorbebex.pictorial.datamanager.db.JsonFileStorage
import com.dorbebex.pictorial.datamanager.network.entities.CommonResponseInfo
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import unnamed.Logger
import unnamed.PagingFlow

class MagazineRepository {
    @SuppressLint("StaticFieldLeak")
    private val storage =
        JsonFileStorage("pictorials_cache_channel_0")

    suspend fun queryMagazinePictureInfoList(): CommonResponseInfo<List<PictureItemInfo>>? =
        try {
            val savedList = storage.getObj<CommonResponseInfo<List<PictureItemInfo>>>()
            savedList
        } catch (e: Exception) {
            Logger.e(TAG, "queryMagazinePictureInfoList failed")
            null
        }

    suspend fun saveMagazinePictureInfoList(data: CommonResponseInfo<List<PictureItemInfo>>) {
        try {
            storage.putObj(data)
        } catch (e: Exception) {
            Logger.e(TAG, "saveMagazinePictureInfoList failed")
        }
    }


    fun getPicGalleryList(
        channelId: String,
        imageId: String,
        page: Int = 0,
        pageSize: Int = 20,
        order: Int = 1
    ): PagingFlow<List<PictureItemInfo>> {
        Logger.d(TAG, "getPicGalleryList channelId: $channelId, imageId: $imageId")
        // The request is built inside the lambda, so nothing is sent when this method returns, and
        // page, pageSize, order, channelId and imageId are captured exactly as passed.
        return PagingFlow {
            ServiceManager.service(PictorialsServerApi::class.java)
                .getPicGalleryList(
                    GalleryRequestInfo(
                        page = page,
                        pageSize = pageSize,
                        order = order,
                        channelId = channelId,
                        imageId = imageId
                    )
                )
        }
    }

    companion object {
        private const val TAG = "MagazineRepository"
    }
}
