/*
 * Models one remote configuration entry as key, value and group strings, and exposes a lazily
 * built Gson whose custom deserializer turns a JSON object into that entry.
 */
package com.hihonor.hm.remoteconfig.entity

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.lang.reflect.Type
import androidx.annotation.Keep

@Keep
class ConfigItem(
    var key: String = "",
    var value: String = "",
    var groupName: String = ""
) {

    companion object {
        private const val TAG = "ConfigValues"

        /**
         * Built on first access and then shared by every caller.
         */
        val gson: Gson by lazy {
            Gson().newBuilder().registerTypeAdapter(
                ConfigItem::class.java,
                ConfigValueDeserializer()
            ).create()
        }

        class ConfigValueDeserializer : JsonDeserializer<ConfigItem> {
            override fun deserialize(element: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ConfigItem {
                // Null or non-object input yields an item with all three fields empty.
                element ?: return ConfigItem()
                if (element is JsonNull || element !is JsonObject) return ConfigItem()
                // Key and value must both be present and primitive, or this throws; numbers become
                // text, so {"key":"a","value":1} gives value "1".
                val key = element.asJsonObject.get("key").asJsonPrimitive.asString
                val value = element.asJsonObject.get("value").asJsonPrimitive.asString
                // An absent or JSON-null group becomes an empty string.
                val groupName = if (element.asJsonObject.has("groupName")) {
                    element.asJsonObject.get("groupName").let {
                        when (it) {
                            is JsonNull -> ""
                            else -> it.asJsonPrimitive.asString
                        }
                    }
                } else ""
                return ConfigItem(key, value, groupName)
            }
        }
    }
}
