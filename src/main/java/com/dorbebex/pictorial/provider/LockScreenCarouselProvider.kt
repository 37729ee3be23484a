/*
 * Serves lock-screen picture data as cursors to the system UI process through a read-only
 * ContentProvider. query first checks the caller package and the feature state, then dispatches on
 * the URI code. For the pictures path it either rebuilds the flow from the last bright groups when
 * the previous request was recent, or sends a BrightPictureTask with a channel to RequestExecutor.
 * It then blocks until a continuation emits a cursor, adds the delivered row count to per-date
 * counters in preferences, and reports analytics. The next-picture paths return a cursor from
 * OsDbManager or from a RequestHolder answered the same blocking way, and every write entry point
 * throws.
 */
package com.dorbebex.pictorial.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import com.dorbebex.pictorial.BrightPictorialListContinuation
import com.dorbebex.pictorial.FirstPictorialListContinuation
import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.brightPictorialListCursor
import com.dorbebex.pictorial.brightPictorialListCursor2
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import com.dorbebex.pictorial.datamanager.db.entities.FirstPictorialInfo
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.time.LocalDate
import unnamed.Analytics
import unnamed.AppContextHolder
import unnamed.BrightPictureTask
import unnamed.BrightPictorialConsumedStats
import unnamed.CoroutineContextHolder
import unnamed.DebugLogger
import unnamed.Logger
import unnamed.OsDbManager
import unnamed.PerfMonitor
import unnamed.PictorialSettings
import unnamed.CacheRegistry
import unnamed.RequestExecutor
import unnamed.RequestHolder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking

@NBSInstrumented
class LockScreenCarouselProvider : ContentProvider() {
    /**
     * Returns the feature-enabled state, so creation reports failure whenever pictorial is
     * disabled.
     */
    override fun onCreate(): Boolean {
        Logger.d(TAG, "onCreate")
        return PictorialSettings.isEnabled()
    }

    /**
     * Both call overloads throw, leaving query as the only working read path.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        throw UnsupportedOperationException()
    }

    override fun call(authority: String, method: String, arg: String?, extras: Bundle?): Bundle? {
        throw UnsupportedOperationException()
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? {
        Logger.d(TAG, "call query, callingPackage: $callingPackage")
        // Any other caller, including one whose callingPackage is null, gets a SecurityException
        // before any data work.
        if (SYSTEM_UI_PKG != callingPackage) {
            throw SecurityException("Caller package name is illegal to call")
        }
        if (!PictorialSettings.isEnabled()) {
            // When the feature is disabled and also unsupported, the global carousel flag is set
            // to 0 before the exception; if it is merely disabled, the flag is left alone.
            if (!PictorialSettings.isSupported()) {
                Settings.Global.putInt(
                    AppContextHolder.instance.getContext().contentResolver,
                    "enable_magazinelock_carousel_feature", 0
                )
            }
            throw UnsupportedOperationException("pictorial is not enabled to call")
        }
        PerfMonitor.getInstance().addFlag(512)
        // Stays null when the URI matches no code, because UriMatcher returns -1 and no branch
        // runs, so query then returns null.
        var cursor: Cursor? = null
        var recordCount = 0

        when (uriMatcher.match(uri)) {
            PICTURES -> {
                Logger.d(TAG, "get pictures start")
                val flow = run {
                    // Reuse the previous result when requests come in too often
                    if (!PictorialManager.brightGroups.isNullOrEmpty()) {
                        if (CacheRegistry.getInstance("pictorial_bright_res_manager").getBoolean("is_showing_push")) {
                            // Windows are measured on elapsedRealtime: 3000 ms while the push flag
                            // is set, 5000 ms otherwise. Example: if the last request was at 10000
                            // and now is 13500, the elapsed 3500 exceeds 3000, so the push case
                            // sends a new request, while the non-push case, being under 5000,
                            // reuses the result.
                            if (SystemClock.elapsedRealtime() - PictorialManager.lastRequestTime < 3000L) {
                                Logger.d(
                                    "OS-Pictorial",
                                    "request is too frequent, use the last result id ---> " +
                                        "${PictorialManager.brightGroups?.map { it.groupInfo.groupId }}"
                                )
                                return@run flow<Cursor> { brightPictorialListCursor() }
                            }
                        } else if (SystemClock.elapsedRealtime() - PictorialManager.lastRequestTime < 5000L) {
                            Logger.d(
                                "OS-Pictorial",
                                "request is too frequent, use the last result id ---> " +
                                    "${PictorialManager.brightGroups?.map { it.groupInfo.groupId }}"
                            )
                            return@run flow<Cursor> { brightPictorialListCursor2() }
                        }
                    }
                    // A default Channel has no buffer, so the task's send waits until the
                    // continuation inside the flow receives.
                    val channel = Channel<List<BrightGroupWithPicture>>()
                    val request = BrightPictureTask(1)
                    @Suppress("UNCHECKED_CAST")
                    request.channel = channel as SendChannel<Any?>
                    // The request is queued before the flow is collected; the flow is cold and
                    // only runs inside runBlocking below.
                    RequestExecutor.execute(request)
                    flow { BrightPictorialListContinuation(channel, this) }
                }
                // Blocks the calling thread until the flow emits; firstOrNull yields null if the
                // flow completes without emitting.
                cursor = runBlocking(CoroutineContextHolder.context) { flow.firstOrNull() }

                // A null cursor counts as 0 delivered rows.
                recordCount = cursor?.count?:0

                // Add the delivered count to today's counter and drop outdated daily counters
                Logger.d("BrightPictorialConsumedStats_TAG", "enter recordCount is:$recordCount")
                // LocalDate.toString gives the ISO yyyy-MM-dd form, so each day has its own key;
                // if 7 is stored and 3 rows arrive, the key becomes 10.
                val todayKey = "bright_count_".plus(LocalDate.now().toString())
                val todayCount = BrightPictorialConsumedStats.getPreferences().getInt(todayKey, 0) + recordCount
                BrightPictorialConsumedStats.getPreferences().edit().putInt(todayKey, todayCount).apply()
                // Cleanup runs only on a call that still finds the counter from two days back.
                val expiredKey = "bright_count_".plus(LocalDate.now().minusDays(2L).toString())
                if (BrightPictorialConsumedStats.getPreferences().contains(expiredKey)) {
                    BrightPictorialConsumedStats.getPreferences().edit().remove(expiredKey).apply()
                    // The size counts every key in these preferences, not just counters; apply
                    // updates the in-memory map at once, so the removal above is already
                    // reflected.
                    if (BrightPictorialConsumedStats.getPreferences().all.size > 20) {
                        Logger.d("BrightPictorialConsumedStats_TAG", "clearOldData")
                        val keepTodayKey = "bright_count_".plus(LocalDate.now().toString())
                        val keepYesterdayKey = "bright_count_".plus(LocalDate.now().minusDays(1L).toString())
                        val oldKeys = ArrayList<String>()
                        for (entry in BrightPictorialConsumedStats.getPreferences().all.entries) {
                            val key = entry.key
                            // The prefix match is case-sensitive, and today's and yesterday's
                            // counters are kept.
                            if (key.startsWith("bright_count_", false) && entry.key != keepTodayKey &&
                                entry.key != keepYesterdayKey
                            ) {
                                oldKeys.add(entry.key)
                            }
                        }
                        // One editor batches all removals into a single apply.
                        val editor = BrightPictorialConsumedStats.getPreferences().edit()
                        for (oldKey in oldKeys) {
                            editor.remove(oldKey)
                        }
                        editor.apply()
                    }
                }
                val params = LinkedHashMap<String, String>()
                params["event_stamp"] = System.currentTimeMillis().toString()
                params["count"] = recordCount.toString()
                // Reports the same count that was added to the daily counter, together with a
                // wall-clock timestamp.
                Analytics.report(Analytics.contextHolder.getContext(), "883902010024", params)

                if (cursor != null) {
                    Logger.d(TAG, "get pictures success,result count: ${cursor.count}")
                }
            }

            NEXT_PICTURE -> {
                // When next-picture is disabled, this falls back to the same path as
                // specific_next_picture; otherwise the cursor comes from
                // OsDbManager.tryFullUpdate.
                val isEnabled = PictorialSettings.isNextPictureEnabled()
                DebugLogger.logValue("get next picture start is enabled: ", TAG, isEnabled)
                cursor = if (!isEnabled) {
                    Logger.d(TAG, "getNextPicture is not enabled")
                    getSpecificNextPicture()
                } else {
                    cursor = OsDbManager.tryFullUpdate()
                    cursor
                }
            }

            SPECIFIC_NEXT_PICTURE -> {
                cursor = getSpecificNextPicture()
            }
        }

        return cursor
    }

    companion object {
        private const val TAG = "LockScreenCarouselProvider"
        private const val SYSTEM_UI_PKG = "com.android.systemui"
        private const val PROVIDER_AUTHORITY = "com.dorbebex.pictorial.systemui"
        private const val PICTURES = 1
        private const val NEXT_PICTURE = 2
        private const val SPECIFIC_NEXT_PICTURE = 3

        @JvmStatic
        fun getSpecificNextPicture(): Cursor? {
            Logger.d(TAG, "getSpecificNextPicture start")
            val channel = Channel<Pair<FirstPictorialInfo?, String?>>()
            val request = RequestHolder(1)
            request.promise = channel
            RequestExecutor.execute(request)
            val flow = flow { FirstPictorialListContinuation(channel, this) }
            val cursor = runBlocking(CoroutineContextHolder.context) { flow.firstOrNull() }
            if (cursor != null) {
                Logger.d(TAG, "get next picture success,result count: ${cursor.count}")
            }
            return cursor
        }

        @JvmField
        val uriMatcher: UriMatcher = UriMatcher(-1).also {
            it.addURI(PROVIDER_AUTHORITY, "pictures", PICTURES)
            it.addURI(PROVIDER_AUTHORITY, "next_picture", NEXT_PICTURE)
            it.addURI(PROVIDER_AUTHORITY, "specific_next_picture", SPECIFIC_NEXT_PICTURE)
        }
    }

    /**
     * Insert, delete and update all throw, so the provider accepts no writes.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException()
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw UnsupportedOperationException()
    }

    /**
     * No MIME type is reported for any URI.
     */
    override fun getType(uri: Uri): String? = null
}
