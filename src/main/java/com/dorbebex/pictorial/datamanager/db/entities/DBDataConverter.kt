/*
 * Room type converters that store a PictorialGroupTag as a JSON string column and read it back
 * through GsonUtil. A null value maps to null in both directions.
 */
package com.dorbebex.pictorial.datamanager.db.entities

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.entities.PictorialGroupTag

/**
 * @ClassName:      DBDataConverter
 * @Description:    room 框架扩展类型转换
 */
class DBDataConverter {
    @TypeConverter
    fun fromTag(tag: PictorialGroupTag?): String? {
        return if (tag == null) {
            null
        } else {
            // The TypeToken gives Gson the exact target type to serialize with.
            val listType = object : TypeToken<PictorialGroupTag>() {}.type
            GsonUtil.toJson(tag, listType)
        }
    }

    @TypeConverter
    fun toTag(tagString: String?): PictorialGroupTag? {
        return if (tagString == null) {
            null
        } else {
            GsonUtil.fromJson<PictorialGroupTag>(tagString)
        }
    }
}
