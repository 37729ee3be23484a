/*
 * Two push scenarios share one receiver path. The push helper builds a fresh receiver service for
 * each message, pushGroup wraps one group as an insert-picture message, and waitFor polls a
 * condition because the pushes are handled asynchronously. The first test checks that a pit-1
 * group reaches the first-picture table and triggers exactly one next_picture notification, which
 * stays at one. The second stores a topic group, then sends a recycle message for its issue and
 * reads the repository's recycled list.
 */
package com.dorbebex.pictorial.push

import android.content.Context
import com.dorbebex.pictorial.common.push.HonorPushMessageReceiverService
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.repository.OperationStorageRepository
import com.hihonor.push.sdk.HonorPushDataMsg
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.contentserver.ContentServerStandIn
import unnamed.FirstSlideScreenAdManager
import unnamed.OsDbManager
import unnamed.PictorialSettings

/** A pit-1 push becomes the first picture once and settles; a topic recycling push recycles its issue's groups. */
@RunWith(RobolectricTestRunner::class)
class PushPitOneAndRecycleTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so every test starts from an emptied stored
     * record.
     */
    private val storage = OperationStorageRepository.getInstance().also { runBlocking { it.storage.remove(); it.get() } }

    private fun push(message: JSONObject) =
        Robolectric.setupService(HonorPushMessageReceiverService::class.java).onMessageReceived(HonorPushDataMsg(1, message.toString()))

    /** An insert-picture push (pushType 0) of one group at the pit, its picture on the content server. */
    private fun pushGroup(groupId: String, imageId: String, pitNum: Int) {
        ContentServerStandIn.start(app)
        PictorialSettings.setPictorialAgreement(0, true, false)
        val url = app.getSharedPreferences("grs_routes", Context.MODE_PRIVATE).getString("RELEASE", null) + "images/harbour.png"
        val picture = JSONObject().put("imageId", imageId).put("orderNum", 1).put("pictures", url)
            .put("hashAlgorithm", "SHA-256").put("hash", "7733b387442f881199571b487fa538eba48679bfdd43e39a51069a21fda8f4f8")
        val group = JSONObject().put("groupId", groupId).put("title", "Pushed").put("pitNum", pitNum)
            .put("endTime", System.currentTimeMillis() + 3_600_000).put("imageList", JSONArray().put(picture))
        listOf("developerId", "supplier", "mediaId", "mediaNameCn", "mediaNameEn", "mediaIconUrl", "extension")
            .forEach { group.put(it, "") }
        // pushType 0 carries the group list under pushData as serialized text.
        push(JSONObject().put("pushType", 0).put("pushData", JSONArray().put(group).toString()))
    }

    /**
     * Gives up silently after 100 checks at 100 ms intervals, about ten seconds, and leaves any
     * failure to the assertion that follows.
     */
    private suspend fun waitFor(condition: suspend () -> Boolean) {
        for (i in 0 until 100) {
            if (condition()) return
            delay(100)
        }
    }

    /**
     * Counts every notification the resolver's shadow has recorded since the test began whose URI
     * ends in next_picture.
     */
    private fun nextPictureNotices() =
        shadowOf(app.contentResolver).notifiedUris.count { it.uri.lastPathSegment == "next_picture" }

    @Test
    fun aPitOnePushBecomesTheFirstPictureOnceAndSettles() = runBlocking {
        // No first-slide ad (it would come first) left by an earlier test's start: statics outlive a test class.
        AdSlotManager.slotConfigInfos.clear()
        FirstSlideScreenAdManager.getAdList().clear()
        pushGroup("push-first", "push-first-p1", 1)
        val firstPictures = OsDbManager.getDatabase().firstPictorialDao()
        waitFor { firstPictures.queryNextList().any { it.imageId == "push-first-p1" } }
        assertEquals(listOf("push-first-p1"), firstPictures.queryNextList().map { it.imageId })
        // The count is taken once the picture is stored. Waiting two seconds and counting again
        // shows whether further notices follow.
        val notices = nextPictureNotices()
        delay(2_000)
        // settled: the first picture is not renewed again and again
        assertEquals(1, notices)
        assertEquals(notices, nextPictureNotices())
    }

    @Test
    fun aTopicRecyclingPushRecyclesItsIssuesGroups() = runBlocking {
        pushGroup("TOPIC_5_12_1", "TOPIC-POSTER_5_12", 2)
        // The group must be stored before the recycle message arrives, or there would be nothing
        // to recycle.
        waitFor { storage.get().operationsSlidePushed.isNotEmpty() }
        val recycle = JSONObject().put("recycleTopicIssue", JSONArray().put(JSONObject().put("topicIssueId", 12).put("topicIssueVersion", 1)))
        // pushType 3 carries its payload under pushMessage rather than pushData. It names
        // topicIssueId 12 with version 1, and the number 12 also appears in the pushed group's id.
        push(JSONObject().put("pushType", 3).put("pushMessage", recycle.toString()))
        waitFor { storage.recycled.value.isNotEmpty() }
        // Only the pushed group is expected in the recycled list.
        assertEquals(listOf("TOPIC_5_12_1"), storage.recycled.value.map { it.groupId })
    }
}
