package com.hihonor.hm.remoteconfig

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.hihonor.hm.remoteconfig.entity.ConfigItem
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ConfigDatabaseHelper

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    @Test
    fun itemsFetchedFromTheServerAreStoredAndHandedOnThenServedFromTheStoreWhileUnchanged() {
        val server = RemoteConfigStandInServer.start(0)
        server.put("carousel_interval", "30", "lock")
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("remote_config_settings", 0).edit()
            .putString("path", "http://127.0.0.1:${server.port}").commit()
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.RESUMED
        val loaded = LinkedBlockingQueue<List<ConfigItem>>()

        fun load(): List<Pair<String, String>> {
            RemoteConfigManager(app).onConfigLoaded = { loaded.add(it) }
            shadowOf(Looper.getMainLooper()).idle()
            return loaded.poll(10, TimeUnit.SECONDS)!!.map { it.key to it.value }
        }

        assertEquals(listOf("carousel_interval" to "30"), load())
        val stored = ConfigDatabaseHelper(app).readableDatabase
        assertEquals("lock", ConfigDatabaseHelper.queryConfigItems(stored, app.packageName).single().groupName)
        assertEquals(listOf("carousel_interval" to "30"), load())
        assertEquals(2, server.requests)
        server.stop()
    }
}
