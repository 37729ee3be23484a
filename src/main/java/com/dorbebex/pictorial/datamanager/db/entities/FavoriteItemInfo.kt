/*
 * Room entity for the favoriteiteminfo table, keyed by id, that is also a MultiItemEntity so it
 * can serve as a list item in a multi-type adapter. Its item type comes from an A/B test config
 * value read on every call. The helper methods choose which image source and which media name to
 * show, and they fall back to an empty string rather than null.
 */
package com.dorbebex.pictorial.datamanager.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.File
import java.util.Locale
import unnamed.ConfigReader
import androidx.annotation.Keep

/*
 * @ClassName: FavoriteItemInfo
 * @Description: 收藏项信息
 */
@Keep
@Entity(tableName = "favoriteiteminfo")
data class FavoriteItemInfo(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "imageUrl") val imageUrl: String?,
    @ColumnInfo(name = "imageLocalPath") val imageLocalPath: String?,
    @ColumnInfo(name = "isCollected") val isCollected: Int = 1,
    @ColumnInfo(name = "title") val title: String?,
    @ColumnInfo(name = "description") val description: String?,
    @ColumnInfo(name = "collectTime") val collectTime: Long? = null,
    @ColumnInfo(name = "isPreset") val isPreset: Int = 0,
    @ColumnInfo(name = "isFavorite") val isFavorite: Int = 0,
    @ColumnInfo(name = "previewFile") val previewFile: String? = null,
    @ColumnInfo(name = "mediaIconUrl") val mediaIconUrl: String? = null,
    @ColumnInfo(name = "mediaNameCn") val mediaNameCn: String? = null,
    @ColumnInfo(name = "mediaNameEn") val mediaNameEn: String? = null,

    ) : MultiItemEntity {
    /**
     * Config key "2" equal to "1" gives NEW_MY_FAVORITE_ITEM_TYPE (1), and any other result gives
     * MY_FAVORITE_ITEM_TYPE (0).
     */
    override fun getItemType(): Int =
        if (ConfigReader.getAbTestConfigValue("2") == "1") NEW_MY_FAVORITE_ITEM_TYPE else MY_FAVORITE_ITEM_TYPE

    companion object {
        const val MY_FAVORITE_ITEM_TYPE = 0
        const val NEW_MY_FAVORITE_ITEM_TYPE = 1
    }

    /**
     * 获取展示用的壁纸Url：本地文件存在时优先，其次预览图，最后网络地址
     */
    fun getDisplayUrl():String {
        // A local path wins only when it is non-blank and the file exists on disk. For example, a
        // path to a deleted file falls through to previewFile.
        imageLocalPath?.let {
            if (!it.isBlank() && File(it).exists()) {
                return it
            }
        }
        previewFile?.let {
            if (!it.isBlank()) {
                return it
            }
        }
        // imageUrl is returned as is even when it is blank. Only a null imageUrl becomes "".
        return imageUrl?:""
    }

    fun getMediaDisplayName(): String {
        val language = Locale.getDefault().language
        // Only a language code of zh selects the Chinese name, whatever the region. If the chosen
        // name is missing, the result is "" and there is no fallback to the other language.
        return if ("zh".equals(language.lowercase(Locale.ROOT))) (mediaNameCn ?: "") else (mediaNameEn
            ?: "")
    }
}
