/*
 * Holds one pictorial item: its descriptive fields, remote and local image locations, per-item
 * state flags (collected, locked, custom, hidden, preset) with their timestamps, and display
 * fields such as colour, supplier and media names. Identity rests on id alone, so two copies that
 * differ in paths, flags or any other field still compare equal and collapse to one entry in sets
 * or map keys.
 */
package com.dorbebex.pictorial.datamanager.db.entities

import android.graphics.Color
import androidx.annotation.Keep
import java.util.Objects

@Keep
data class BrightPictorialInfo(
    val id: String,
    val imageUrl: String,
    val imageSecondaryUrl: String?,
    val title: String,
    val picSize: Int?,
    val description: String?,
    val anchor: String?,
    val contentUrl: String?,
    var imageLocalPath: String?,
    var imageSecondaryLocalPath: String?,
    val supplier: String? = null,
    val channelType: String? = null,
    val channelId: String? = null,
    val previewImageUrl: String? = null,
    val hashAlgorithm: String? = null,
    val hash: String? = null,
    val extension: String? = null,
    val picResolution: String? = null,
    val developerId: String? = null,
    val opTime: Long? = null,
    var dataIndex: Int? = null,
    var isCollected: Int = 0,
    var collectTime: Long? = null,
    var isLocked: Int = 0,
    var lockTime: Long? = null,
    var isCustom: Int = 0, // 图片是否为自定义图片
    var isHidden: Int = 0,
    var isPreset: Int = 0, // 图片是否为预置数据
    var collectionFlag: Int = 1,

    var vibrantColor: Int = Color.BLACK,
    var supplierName: String? = null,
    var supplierAvatarUrl: String? = null,
    var collectionNum: Int = 0,

    var startTime: String? = null,
    var endTime: String? = null,

    var mediaId: String? = null,
    var mediaNameCn: String? = null,
    var mediaNameEn: String? = null,
    var mediaIconUrl: String? = null,
    var dataId: Long = 0,
) {
    /**
     * Replaces the data-class equality: only id is compared, and any argument that is not a
     * BrightPictorialInfo, null included, gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (other is BrightPictorialInfo) {
            return this.id == other.id
        }
        return false
    }

    /**
     * Hashes id only, matching equals. Because id is a val, changing the var fields never moves an
     * item to a different hash bucket while it sits in a HashSet or serves as a map key.
     */
    override fun hashCode(): Int {
        return Objects.hash(id)
    }
}
