/*
 * Holds one article record with its pictures, media account details and three tag groups, and
 * carries it across Android component boundaries through a Parcel. writeToParcel writes the fields
 * in constructor order, and CREATOR.createFromParcel reads them back in that same order, passing
 * each value positionally to the constructor. Because of this, the write sequence and the read
 * sequence must be changed together whenever a field is added, removed or reordered. Nullable
 * numbers and lists are preceded by a 0/1 presence flag, while strings rely on Parcel's own null
 * handling. isValid is a standalone check that reports whether the title and article URL both
 * contain usable text.
 */
package com.dorbebex.pictorial.network.logic.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class ArticleDto(
    // 新闻ID
    val groupId: String,
    // 内容来源
    val source: Int?,
    // 图片总张数
    val totalNum: Int?,
    // 算法ID
    val algoId: String?,
    // 算法跟踪ID
    val algoTraceId: String?,
    // 图片列表
    val imageList: List<ArticlePictureItemInfo>?,
    // 开发者ID
    val developerId: String?,
    // 供应商id
    val supplier: String?,
    // 新闻标题
    val title: String?,
    // 新闻大类
    val pipeline: Int?,
    // 频道类型
    val channelType: String?,
    // 频道id
    val channelId: String?,
    // 次频道类型
    val subChannelType: String?,
    // 次频道id
    val subChannelId: String?,
    // 文章URL
    val contentUrl: String?,
    // 新闻落点跟踪
    val anchor: String?,
    // 扩展信息
    val extension: String?,
    // 收藏标记
    val collectionFlag: Int?,
    // 收藏数量
    var collectionNum: Long?,
    // 发布时间
    val startTime: Long?,
    // 下线时间
    val endTime: Long?,
    // 发布时间字符串
    val startTimeStr: String?,
    // 下线时间字符串
    val endTimeStr: String?,
    // 是否禁止保存至图库
    val disableSave: Int?,
    // 创建时间
    val createTime: Long?,
    // 是否刷新广告
    val isRefreshAd: Int?,

    // 媒体号ID
    val mediaId: String,
    // 媒体号名称
    val mediaNameCn: String,
    // 媒体号名称（英文）
    val mediaNameEn: String,
    // 媒体号头像地址
    val mediaIconUrl: String,

    // 内容标签组
    val contentTags: List<ContentTagDto>?,
    // 运营标签组
    val operationTags: List<OperationTagDto>?,
    // 敏感标签组
    val sensitiveTags: List<SensitiveTagDto>?,
    // 广告类型
    val slotType: Int?,
    // 游戏包名
    val gamePackageName: String?,
    // 是否是游戏用户
    val isGameUser: Int? = 0
) : Parcelable {

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor or other special
     * object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * @return 标题与文章URL都不为空白时为 true
     */
    fun isValid(): Boolean {
        // isNullOrBlank treats null, empty and whitespace-only text alike, so a title of three
        // spaces gives false whatever the URL is; both values must pass.
        return !title.isNullOrBlank() && !contentUrl.isNullOrBlank()
    }

    /**
     * Each nullable Int or Long is written as a presence flag, followed by the value only when it
     * is present. For example, source = 5 writes 1 then 5, and a null source writes just 0. Lists
     * write the flag, then the size, then each element's own payload.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupId)
        if (source == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(source)
        }
        if (totalNum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalNum)
        }
        parcel.writeString(algoId)
        parcel.writeString(algoTraceId)
        // An empty list writes 1 then 0 and comes back as an empty list rather than null. A list
        // of two pictures writes 1, then 2, then the two picture payloads back to back.
        if (imageList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(imageList.size)
            for (info in imageList) {
                // Elements carry no separators or flags of their own, so the reader depends on
                // each element's CREATOR consuming exactly what this call wrote.
                info.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(developerId)
        parcel.writeString(supplier)
        parcel.writeString(title)
        if (pipeline == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pipeline)
        }
        parcel.writeString(channelType)
        parcel.writeString(channelId)
        parcel.writeString(subChannelType)
        parcel.writeString(subChannelId)
        parcel.writeString(contentUrl)
        parcel.writeString(anchor)
        parcel.writeString(extension)
        if (collectionFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(collectionFlag)
        }
        if (collectionNum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // collectionNum is a var, so Kotlin cannot smart-cast it after the null check, and !!
            // is needed to pass it as a Long.
            parcel.writeLong(collectionNum!!)
        }

        if (startTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startTime!!)
        }
        if (endTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(endTime!!)
        }
        // The time strings are written separately from the Long times; nothing here keeps the two
        // forms consistent with each other.
        parcel.writeString(startTimeStr)
        parcel.writeString(endTimeStr)
        if (disableSave == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(disableSave)
        }
        if (createTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createTime!!)
        }
        if (isRefreshAd == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(isRefreshAd)
        }
        // These four media strings are non-null constructor parameters, and the reader asserts
        // each with !!. Their position must therefore match the four reads that follow
        // isRefreshAd.
        parcel.writeString(mediaId)
        parcel.writeString(mediaNameCn)
        parcel.writeString(mediaNameEn)
        parcel.writeString(mediaIconUrl)
        if (contentTags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(contentTags.size)
            for (dto in contentTags) {
                dto.writeToParcel(parcel, flags)
            }
        }
        if (operationTags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(operationTags.size)
            for (dto in operationTags) {
                dto.writeToParcel(parcel, flags)
            }
        }
        if (sensitiveTags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sensitiveTags.size)
            for (dto in sensitiveTags) {
                dto.writeToParcel(parcel, flags)
            }
        }
        if (slotType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(slotType)
        }

        // writeString handles null itself, so no presence flag precedes gamePackageName.
        parcel.writeString(this.gamePackageName)

        // isGameUser defaults to 0 only when the constructor call omits it. When the parcel flag
        // is 0, the value is restored as null, not 0.
        if (this.isGameUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.isGameUser!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ArticleDto> {
            override fun createFromParcel(parcel: Parcel): ArticleDto {
                // Kotlin evaluates these arguments left to right, so each read takes the next
                // value in the order writeToParcel wrote it. Every flag test reads one int, and
                // only when that int is nonzero does the following read take the value. A null
                // string arriving at a !! position throws NullPointerException.
                return ArticleDto(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else {
                        // The size is read first and used as the initial capacity, and then
                        // exactly that many pictures are decoded.
                        val size = parcel.readInt()
                        ArrayList<ArticlePictureItemInfo>(size).apply {
                            repeat(size) { add(ArticlePictureItemInfo.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else {
                        // The three tag groups use the same layout of flag, size and elements as
                        // the picture list, in content, operation, sensitive order, matching the
                        // write side.
                        val size = parcel.readInt()
                        ArrayList<ContentTagDto>(size).apply {
                            repeat(size) { add(ContentTagDto.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        ArrayList<OperationTagDto>(size).apply {
                            repeat(size) { add(OperationTagDto.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        ArrayList<SensitiveTagDto>(size).apply {
                            repeat(size) { add(SensitiveTagDto.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            // Returns an array of the requested length filled with nulls, ready to hold
            // unparcelled items.
            override fun newArray(size: Int): Array<ArticleDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
