package com.dorbebex.pictorial.common.push

import android.content.Context
import com.dorbebex.pictorial.repository.OperationStorageRepository
import com.hihonor.push.sdk.HonorPushDataMsg
import java.io.File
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
import unnamed.PictorialSettings

/** A bright-picture push reaches its handler, which downloads the picture and stores the group as a pushed lock-screen operation. */
@RunWith(RobolectricTestRunner::class)
class HonorPushMessageReceiverServiceTest {

    @Test
    fun brightPushIsHandedToItsHandlerAndStored() {
        val context = RuntimeEnvironment.getApplication()
        ContentServerStandIn.start(context)
        val base = context.getSharedPreferences("grs_routes", Context.MODE_PRIVATE).getString("RELEASE", null)
        PictorialSettings.setPictorialAgreement(0, true, false)

        val image = JSONObject().put("imageId", "push-img-1").put("pictures", base + "images/harbour.png")
            .put("hashAlgorithm", "SHA-256").put("hash", "7733b387442f881199571b487fa538eba48679bfdd43e39a51069a21fda8f4f8")
            .put("orderNum", 1)
        // endTime is set one hour (3,600,000 ms) after now, so the group has not ended when it is
        // handled.
        val group = JSONObject().put("picGroupId", "push-group-1").put("title", "Harbour")
            .put("endTime", System.currentTimeMillis() + 3_600_000).put("imageList", JSONArray().put(image))
        // pushData and pushMessage go into the message as JSON strings, not as nested objects.
        val message = JSONObject().put("pushType", 4).put("pushData", JSONArray().put(group).toString())
            .put("pushMessage", JSONObject().put("taskId", "7").toString())
        val service = Robolectric.buildService(HonorPushMessageReceiverService::class.java).create().get()
        service.onMessageReceived(HonorPushDataMsg(1L, message.toString()))

        val storage = OperationStorageRepository.getInstance()
        // The store is read again every 100 ms until a pushed group appears or 20 seconds pass.
        val deadline = System.currentTimeMillis() + 20_000
        var pushed = runBlocking { storage.get().operationsLockscreenPushed }
        while (pushed.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            pushed = runBlocking { storage.get().operationsLockscreenPushed }
        }
        assertEquals(listOf("push-group-1"), pushed.map { it.groupId })
        val path = pushed.single().imageList.single().localPath
        // The path is passed as the failure message, so a failing run shows which file was
        // missing.
        assertTrue(path, File(path).exists())
    }
}
