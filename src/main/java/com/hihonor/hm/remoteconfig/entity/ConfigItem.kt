package com.hihonor.hm.remoteconfig.entity

import com.google.gson.Gson
import unnamed.GsonBuilder
import unnamed.JsonDeserializer
import unnamed.JsonElement
import unnamed.JsonNull
import unnamed.JsonObject
import androidx.annotation.Keep

/**
 * Kept by name so Gson can still reflect over the fields after shrinking; defaults let an empty
 * item stand for unreadable input.
 */
@Keep
class ConfigItem(
    var key: String = "",
    var value: String = "",
    var groupName: String = ""
) {

    companion object {
        private const val TAG = "ConfigValues"

        private val gson: Gson by lazy {
            GsonBuilder(Gson()).registerTypeAdapter(
                List::class.java,
                ConfigValueDeserializer()
            ).create()
        }

        class ConfigValueDeserializer : JsonDeserializer<ConfigItem> {
            override fun deserialize(element: JsonElement?): ConfigItem {
                // Null or non-object input yields an item with all fields empty rather than
                // throwing.
                element ?: return ConfigItem()
                if (element is JsonNull || element !is JsonObject) return ConfigItem()
                // key and value are required: a missing one makes get return null and the access
                // throws.
                val key = element.asJsonObject.get("key").asJsonPrimitive.asString
                val value = element.asJsonObject.get("value").asJsonPrimitive.asString
                // groupName is optional; absent or JSON null both become an empty string.
                val groupName = if (element.asJsonObject.members.containsKey("groupName")) {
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
