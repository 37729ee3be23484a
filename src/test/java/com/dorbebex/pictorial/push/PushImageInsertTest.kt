/*
 * Drives one insert-picture push end to end: it empties the stored operations, builds a push
 * message with one group holding one picture, and hands it to a freshly set-up push receiver
 * service. It then polls the shared repository until pushed slide pits appear. The assertions
 * check that the group landed alone in one pit, kept its pit number, and has a picture file on
 * disk.
 */
package com.dorbebex.pictorial.push

import android.content.Context
import com.dorbebex.pictorial.common.push.HonorPushMessageReceiverService
import com.dorbebex.pictorial.repository.OperationStorageRepository
import com.hihonor.push.sdk.HonorPushDataMsg
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.contentserver.ContentServerStandIn
import unnamed.AppContextHolder
import unnamed.PictorialSettings

/** Push (start): an insert-picture push through the app's handler registry lands in the stored operations, its picture downloaded. */
@RunWith(RobolectricTestRunner::class)
class PushImageInsertTest {
    @Test
    fun insertPushIsStoredAsAPushedSlidePit() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as AppContextHolder
        // Removing the stored record and reading it again empties the singleton's cache, so pits
        // left by another test cannot satisfy the poll below.
        val storage = OperationStorageRepository.getInstance().also { it.storage.remove(); it.get() }
        ContentServerStandIn.start(app)
        PictorialSettings.setPictorialAgreement(0, true, false)
        // If the RELEASE key is missing, getString returns null and Kotlin's nullable plus still
        // builds a string, one that begins with the text null.
        val url = app.getSharedPreferences("grs_routes", Context.MODE_PRIVATE).getString("RELEASE", null) + "images/harbour.png"
        val picture = JSONObject().put("imageId", "push-p1").put("orderNum", 1).put("pictures", url)
            .put("hashAlgorithm", "SHA-256").put("hash", "7733b387442f881199571b487fa538eba48679bfdd43e39a51069a21fda8f4f8")
        val group = JSONObject().put("groupId", "push-g1").put("title", "Pushed").put("pitNum", 2)
            .put("endTime", System.currentTimeMillis() + 3_600_000).put("imageList", JSONArray().put(picture))
        listOf("developerId", "supplier", "mediaId", "mediaNameCn", "mediaNameEn", "mediaIconUrl", "extension")
            .forEach { group.put(it, "") }
        // The group array goes under pushData as serialized text, not as a nested JSON array.
        val message = JSONObject().put("pushType", 0).put("pushData", JSONArray().put(group).toString())

        Robolectric.setupService(HonorPushMessageReceiverService::class.java)
            .onMessageReceived(HonorPushDataMsg(1, message.toString()))

        var pits = storage.get().operationsSlidePushed
        // Polls up to 100 times at 100 ms intervals, about ten seconds in all; on timeout the
        // assertion below sees an empty list.
        for (i in 0 until 100) {
            if (pits.isNotEmpty()) break
            delay(100)
            pits = storage.get().operationsSlidePushed
        }
        assertEquals(listOf(listOf("push-g1")), pits.map { pit -> pit.map { it.groupId } })
        val stored = pits[0][0]
        assertEquals(2, stored.pitNum)
        assertTrue(File(stored.imageList[0].localPath).exists())
    }
}
