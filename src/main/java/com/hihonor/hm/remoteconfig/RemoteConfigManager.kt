/*
 * Holds the settings used to fetch remote config for an app. On construction it reads host and
 * path values and reuses or creates a persisted anonymous id. It also launches a main-thread
 * coroutine that passes the manager to loadConfigsWhenResumed on the process lifecycle. The
 * database opens only on the first use of sqLiteDatabase. Two Gson deserializers turn server
 * replies into ConfigResponseBody and FailureInfo objects, and they handle bad input differently:
 * one recovers per item, the other replaces the whole result.
 */
package com.hihonor.hm.remoteconfig

import android.app.Application
import android.content.Context
import android.os.Build
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.hihonor.hm.remoteconfig.entity.ConfigItem
import com.hihonor.hm.remoteconfig.entity.ConfigResponseBody
import com.hihonor.hm.remoteconfig.entity.FailureInfo
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.random.Random
import unnamed.ConfigDatabaseHelper
import unnamed.loadConfigsWhenResumed
import unnamed.readConfigValue

/**
 * The constructor writes to shared preferences and launches a coroutine, so every instance created
 * repeats both.
 */
class RemoteConfigManager(val application: Application) {

    companion object {
        @JvmStatic
        fun logError(message: String) {
            Log.e("RemoteConfigManager", message)
        }

        /** The one manager that ServiceFactory creates (under this companion's lock). */
        var instance: RemoteConfigManager? = null
    }

    public var baseUrl: String? = null
    var appId: String? = null
    var appVersion: String? = null
    var region: String? = null
    var language: String? = null
    var token: String? = null
    public var onConfigLoaded: ((List<ConfigItem>) -> Unit)? = null
    public var onFailure: ((FailureInfo) -> Unit)? = null
    /** The package whose config rows the callback replaces; ServiceFactory sets it too. */
    var packageName: String? = application.packageName
    val maxRetries: Int = 1
    val uatHost = readConfigValue(application, "uat_host")
    val dr1Host = readConfigValue(application, "dr1_host")
    val dr2Host = readConfigValue(application, "dr2_host")
    val dr3Host = readConfigValue(application, "dr3_host")
    val dr4Host = readConfigValue(application, "dr4_host")
    val path = readConfigValue(application, "path")
    /**
     * The helper and database are created on first access, not at construction; writableDatabase
     * does disk work at that point.
     */
    val sqLiteDatabase: SQLiteDatabase by lazy {
        val dbHelper = ConfigDatabaseHelper(application)
        dbHelper.writableDatabase
    }
    /**
     * Built once from path followed by uatHost; as a var it can be replaced later.
     */
    var url: String = path + uatHost
    /**
     * No separator is added, so release "13" gives "13Android".
     */
    val userAgent = Build.VERSION.RELEASE + "Android"
    val cachedItems: ArrayList<ConfigItem> = arrayListOf()
    /** Custom attributes sent with a config request, one map each. */
    val customAttributes: ArrayList<Map<String, String>> = arrayListOf()
    /** The config route: 0 the main host through HTTP DNS, 1 the base url, 2-3 the main host, 4-6 the dr hosts. */
    var route: Int = 0

    // Reuses the stored anonymous id or generates a random 32-character one, then persists it
    val anonymousId: String = (application.getSharedPreferences(
        "remote_config",
        Context.MODE_PRIVATE
    ).getString("aaid", null) ?: run {
        // 26 letters plus 10 digits make 36 characters; each of the 32 positions draws an index in
        // 0..35 independently.
        val charPool: List<Char> = ('a'..'z') + ('0'..'9')
        (1..32)
            .map { Random.nextInt(0, charPool.size) }
            .map(charPool::get)
            .joinToString("")
    }).apply {
        // Runs on both branches, so a stored id is written back unchanged and a new id is saved;
        // apply() commits asynchronously.
        val edit = application.getSharedPreferences(
            "remote_config",
            Context.MODE_PRIVATE
        ).edit()
        with(edit) {
            // Inside with, this is the editor, so this@apply is needed to reach the id string.
            putString("aaid", this@apply)
            apply()
        }
    }
    /**
     * 1800_000 ms is 30 minutes.
     */
    val timeoutMillis = 1800_000

    init {
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        // The lifecycle is fetched before launching, and the coroutine runs on the main
        // dispatcher, where lifecycle observers must be added.
        CoroutineScope(Dispatchers.Main).launch {
            lifecycle.loadConfigsWhenResumed(
                this@RemoteConfigManager,
            )
        }
    }


    class ResponseBodyDeserializer : JsonDeserializer<ConfigResponseBody> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): ConfigResponseBody {
            // No try here, so a non-object reply or a missing code or msg field throws out of
            // deserialize.
            val dataMap = json as JsonObject
            val code = dataMap.get("code").asInt
            val msg = dataMap.get("msg").asString
            val versionElement = dataMap.get("version")
            // An absent version gives 0 and an explicit JSON null gives -1, so {"version":null}
            // yields -1 while {} yields 0.
            val version = when {
                versionElement == null -> 0
                versionElement.isJsonNull -> -1
                else -> versionElement.asInt
            }

            val data = dataMap.get("data")
            val items: List<ConfigItem> =
                if (data.isJsonNull || data.isJsonObject) {
                    emptyList()
                } else {
                    val dataList = mutableListOf<ConfigItem>()
                    if (data.isJsonArray) {
                        for (dataObj in data.asJsonArray) {
                            // A default item is kept when parsing fails, so the list always has
                            // one entry per array element.
                            var item = ConfigItem()
                            try {
                                item = ConfigItem.gson.fromJson(dataObj.toString(), ConfigItem::class.java)
                            } catch (e: JsonParseException) {
                                Log.e("ConfigValues", "Json parsing exception", e)
                            }
                            dataList.add(item)
                        }
                    }
                    dataList
                }

            return ConfigResponseBody(code, msg, items, version)
        }

    }

    class FailureInfoDeserializer : JsonDeserializer<FailureInfo> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): FailureInfo {
            // Any exception, including a non-object reply or a missing field, gives
            // FailureInfo(-1, -1, "Network Error", null). A parsed reply always has 0 as its first
            // value, so {"code":404,"message":"x"} gives FailureInfo(0, 404, "x", null).
            return try {
                val dataMap = json as JsonObject
                val code = dataMap.get("code").asInt
                val message = dataMap.get("message").asString
                val errInfo = FailureInfo(0, code, message, null)
                errInfo
            } catch (e: Exception) {
                val errInfo = FailureInfo(-1, -1, "Network Error", null)
                errInfo
            }
        }
    }

}
