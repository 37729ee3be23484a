/*
 * Calls the lock screen's carousel provider the way the system UI does and checks what its paths
 * answer. Each case turns the magazine on with magazineOn, which returns the address of a served
 * picture, feeds operations through push and waits until the repositories or database hold them.
 * Queries go through resolverAs, which sets the calling package on the one provider instance, and
 * through query, which runs off the main thread.
 */
package com.dorbebex.pictorial.provider

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.Settings
import com.dorbebex.pictorial.common.push.HonorPushMessageReceiverService
import com.dorbebex.pictorial.repository.OperationRepository
import com.dorbebex.pictorial.repository.OperationStorageRepository
import com.hihonor.magazine.host.StartProgram
import com.hihonor.push.sdk.HonorPushDataMsg
import java.time.Duration
import java.time.LocalDate
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContentProvider
import org.robolectric.shadows.ShadowSystemClock
import standin.contentserver.ContentServerStandIn
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import unnamed.BrightPictorialConsumedStats
import unnamed.FirstSlideScreenAdManager
import unnamed.PictorialDbManager
import unnamed.PictorialSettings
import unnamed.ToastUtils2

/** The lock screen's carousel provider answers the system UI through the ContentResolver. */
@RunWith(RobolectricTestRunner::class)
class LockScreenCarouselProviderTest {
    /**
     * Authority the provider is registered under; resolverAs acquires the provider by it, and
     * query builds every URI on it.
     */
    private val authority = "com.dorbebex.pictorial.systemui"
    /**
     * Put as the SHA-256 hash field of every pushed image in these cases.
     */
    private val hash = "7733b387442f881199571b487fa538eba48679bfdd43e39a51069a21fda8f4f8"

    /** The system UI calls over binder threads, not the program's main one. */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /** The provider that the manifest registers, called as the given package. */
    private fun resolverAs(context: Context, caller: String): ContentResolver {
        // Later resolver calls reach this same local provider instance. The calling package set on
        // its shadow therefore stays in force for every query until another resolverAs call
        // changes it.
        val provider = context.contentResolver.acquireContentProviderClient(authority)!!.localContentProvider!!
        (Shadow.extract(provider) as ShadowContentProvider).setCallingPackage(caller)
        return context.contentResolver
    }

    /**
     * Any exception the provider throws comes back wrapped in an ExecutionException from the
     * future's get. Rows are read until moveToNext fails, each as a map from column name to its
     * text, and use closes the cursor.
     */
    private fun query(resolver: ContentResolver, path: String): List<Map<String, String?>> = offMain {
        resolver.query(Uri.parse("content://$authority/$path"), null, null, null, null)!!.use { c: Cursor ->
            generateSequence { if (c.moveToNext()) c.columnNames.associateWith { c.getString(c.getColumnIndex(it)) } else null }.toList()
        }
    }

    /**
     * The magazine turned on as the welcome screen's switch does it (the agreement, then the program's
     * init), on a device whose keyguard has set its carousel feature flag.
     */
    private fun magazineOn(context: Context): String {
        ContentServerStandIn.start(context)
        Settings.Global.putInt(context.contentResolver, "enable_magazinelock_carousel_feature", 1)
        PictorialSettings.setPictorialAgreement(8, true, true)
        // Runs the program's init action with the application context; the !! throws a
        // NullPointerException if no action has been set.
        ToastUtils2.initAction!!.invoke(context)
        // Appends images/harbour.png to the stored RELEASE route; if the route is absent, the
        // address begins with null.
        return context.getSharedPreferences("grs_routes", Context.MODE_PRIVATE).getString("RELEASE", null) + "images/harbour.png"
    }

    /**
     * pushData holds a JSON array with the one group, serialised to text, and pushMessage carries
     * a task id as text. A fresh receiver service is set up for each message, and its
     * onMessageReceived is called directly.
     */
    private fun push(type: Int, group: JSONObject) {
        val message = JSONObject().put("pushType", type).put("pushData", JSONArray().put(group).toString())
            .put("pushMessage", JSONObject().put("taskId", "7").toString())
        Robolectric.setupService(HonorPushMessageReceiverService::class.java)
            .onMessageReceived(HonorPushDataMsg(1L, message.toString()))
    }

    @Test
    fun picturesAnswerTheStoredBrightPicturesAndCountThem() {
        val context = RuntimeEnvironment.getApplication()
        val url = magazineOn(context)
        val image = JSONObject().put("imageId", "push-img-1").put("pictures", url)
            .put("hashAlgorithm", "SHA-256").put("hash", hash).put("orderNum", 1)
        push(4, JSONObject().put("picGroupId", "push-group-1").put("title", "Harbour")
            .put("endTime", System.currentTimeMillis() + 3_600_000).put("imageList", JSONArray().put(image)))
        val operations = OperationRepository.getInstance().lockscreenOperations
        StartProgram.idleUntil(Duration.ofMillis(100)) { operations.value.isNotEmpty() }
        val stored = runBlocking { OperationStorageRepository.getInstance().get().operationsLockscreenPushed }

        val resolver = resolverAs(context, "com.android.systemui")
        val answer = query(resolver, "pictures")
        val row = answer.single { it["group_id"] == "push-group-1" }
        // The row points at the stored image's local path, not at the address the push gave.
        assertEquals(stored.single().imageList.single().localPath, row["picture_url"])
        assertEquals("Harbour", row["group_title"])
        val today = "bright_count_" + LocalDate.now()
        // Every row answered adds one to the day's bright_count key, so after the first answer the
        // count equals that answer's row count.
        assertEquals(answer.size, BrightPictorialConsumedStats.getPreferences().getInt(today, 0))

        // within 5 s the last result answers again (its data ids kept); later a fresh one is numbered anew
        val ids = { rows: List<Map<String, String?>> -> rows.map { it["show_count"]!!.toLong() } }
        val again = query(resolver, "pictures")
        // The repeated answer lists the first answer's groups in the same order, minus the pushed
        // group.
        assertEquals(answer.map { it["group_id"] }.filter { it != "push-group-1" }, again.map { it["group_id"] })
        assertTrue(ids(again).max() <= ids(answer).max())
        // Six seconds moves past the 5 s reuse window, so the next query builds a fresh answer.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
        val later = query(resolver, "pictures")
        assertTrue(ids(later).min() > ids(answer).max())
        // All three answers are counted: with 4, 3 and 4 rows, the key holds 11.
        assertEquals(answer.size + again.size + later.size, BrightPictorialConsumedStats.getPreferences().getInt(today, 0))
    }

    /**
     * Named to run last in this class (JUnit orders by the name's hash): its requests leave the last request
     * time far ahead of a later case's clock, whose requests would all reuse the last result.
     */
    @Test
    fun theNextPicturesRequestStartsANewBrightLoad() {
        val context = RuntimeEnvironment.getApplication()
        magazineOn(context)
        val brightLoads = { ContentServerStandIn.start(context).asked.count { it.contains("getBrightPictorialList") } }
        val before = brightLoads()
        val resolver = resolverAs(context, "com.android.systemui")
        // each request past the 5 s reuse window loads bright groups once the load before it has ended
        StartProgram.idleUntil(Duration.ofMillis(100)) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
            query(resolver, "pictures")
            brightLoads() >= before + 2
        }
        assertTrue("bright loads: ${brightLoads() - before}", brightLoads() - before >= 2)
    }

    @Test
    fun picturesOfThreePushedOperationsAndTheBrightGroupsHaveTheirOwnIds() {
        val context = RuntimeEnvironment.getApplication()
        val url = magazineOn(context)
        val pushed = (1..3).map { "push-op-$it" }
        for (id in pushed) {
            val image = JSONObject().put("imageId", "$id-img").put("pictures", url)
                .put("hashAlgorithm", "SHA-256").put("hash", hash).put("orderNum", 1)
            push(4, JSONObject().put("picGroupId", id).put("title", "Harbour")
                .put("endTime", System.currentTimeMillis() + 3_600_000).put("imageList", JSONArray().put(image)))
        }
        val operations = OperationRepository.getInstance().lockscreenOperations
        StartProgram.idleUntil(Duration.ofMillis(100)) { operations.value.map { it.id }.containsAll(pushed) }

        val answer = query(resolverAs(context, "com.android.systemui"), "pictures")
        assertTrue(answer.map { it["group_id"] }.containsAll(pushed))
        assertTrue(answer.any { it["group_id"] !in pushed })
        val ids = answer.map { it["show_count"] }
        // No two rows share a show_count value, across pushed and bright groups.
        assertEquals(ids.size, ids.toSet().size)
    }

    @Test
    fun nextPicturesAnswerTheStoredFirstPicture() {
        val context = RuntimeEnvironment.getApplication()
        // No first-slide slot or ad (the ad would come first) left by an earlier test's start: statics, and the
        // slot store's memory cache, outlive a test.
        AdSlotManager.slotConfigInfos.clear()
        runBlocking { AdSlotManager.adSlotStorage.remove() }
        FirstSlideScreenAdManager.getAdList().clear()
        val url = magazineOn(context)
        // a pushed operation on the slide's first pit renews the first picture (OperationRepository's PitStateCollector)
        val picture = JSONObject().put("imageId", "first-p1").put("orderNum", 1).put("pictures", url)
            .put("hashAlgorithm", "SHA-256").put("hash", hash)
        // Unlike the type 4 groups, this one is keyed by groupId and carries pitNum.
        val group = JSONObject().put("groupId", "first-g1").put("title", "Pushed").put("pitNum", 1)
            .put("endTime", System.currentTimeMillis() + 3_600_000).put("imageList", JSONArray().put(picture))
        listOf("developerId", "supplier", "mediaId", "mediaNameCn", "mediaNameEn", "mediaIconUrl", "extension")
            .forEach { group.put(it, "") }
        push(0, group)
        // Reads the stored first picture through Room on a worker thread; before the push is
        // stored, the result can be null.
        val first = { offMain { PictorialDbManager.database.firstPictorialDao().query() } }
        StartProgram.idleUntil(Duration.ofMillis(100)) { first()?.run { imageId == "first-p1" && path.isNotEmpty() } == true }

        val resolver = resolverAs(context, "com.android.systemui")
        for (path in listOf("specific_next_picture", "next_picture")) {
            // Each path answers exactly one row, whose group_id holds the image id and whose
            // picture_url is the stored path; the path serves as the assertion message.
            val row = query(resolver, path).single()
            assertEquals(path, "first-p1", row["group_id"])
            assertEquals(path, first()!!.path, row["picture_url"])
        }
    }

    @Test
    fun otherCallersAndTheMagazineOffAreRefused() {
        val context = RuntimeEnvironment.getApplication()
        // Unwraps the ExecutionException that the future's get throws when the provider refuses
        // the call on the worker thread.
        val cause = { resolver: ContentResolver ->
            assertThrows(ExecutionException::class.java) { query(resolver, "pictures") }.cause!!
        }
        // Another package is refused with a SecurityException even before the magazine is on.
        assertTrue(cause(resolverAs(context, "com.example.other")) is SecurityException)
        // the system UI itself is refused while the magazine is off
        assertTrue(cause(resolverAs(context, "com.android.systemui")) is UnsupportedOperationException)
        magazineOn(context)
        // Turning the magazine on does not admit another package.
        assertTrue(cause(resolverAs(context, "com.example.other")) is SecurityException)
    }
}
