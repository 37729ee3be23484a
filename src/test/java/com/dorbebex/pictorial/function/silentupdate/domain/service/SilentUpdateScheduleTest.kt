package com.dorbebex.pictorial.function.silentupdate.domain.service

import android.app.AlarmManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.provider.Settings
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity
import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper
import com.hihonor.magazine.R
import com.hihonor.magazine.host.StartProgram
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.contentserver.ContentServerStandIn
import unnamed.InitHelper
import unnamed.PictorialConsumedStats
import unnamed.PictorialDbManager
import unnamed.SilentUpdateManager
import unnamed.SilentUpdateRepository
import unnamed.SilentUpdateService

/**
 * Switched on at the welcome screen, the program schedules the silent update job and alarm;
 * run as the scheduler runs it once the viewer was seen, the slide's update stores the server's
 * groups, with the topics of the responses' extData, and the main viewer shows them.
 */
@RunWith(RobolectricTestRunner::class)
class SilentUpdateScheduleTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun viewerGroups(): Pair<org.robolectric.android.controller.ActivityController<*>, () -> List<String>> {
        val controller = StartProgram.launch(StartProgram.launchIntent(app, PictorialActivity::class.java.name))
        val helper = (controller.get() as PictorialActivity).viewPagerHelper as PictorialViewPagerHelper
        return controller to { helper.pictorialAdapter?.data?.map { it.id }.orEmpty() }
    }

    /**
     * The silent update's times and the viewer's groups are kept in statics that outlive a test in one sandbox:
     * an earlier test's alarm pending within the hour would leave this start without one.
     */
    @Before
    @After
    fun forgetTheUpdate() {
        SilentUpdateRepository.instance.prefs.edit().clear().commit()
        PictorialDbManager.activePictorials.clear()
    }

    @Test
    fun theScheduledUpdateStoresTheServersGroupsAndTheViewerShowsThem() {
        ContentServerStandIn.start(app)
        StartProgram.freshRequestClient()
        // a store without earlier tests' groups (the one database outlives a test in this sandbox)
        Executors.newSingleThreadExecutor().submit { PictorialDbManager.database.pictorialGroupDao().deleteAll() }.get()
        PictorialDbManager.activePictorials.clear()
        InitHelper.isInitialized = false
        Settings.Global.putInt(app.contentResolver, "enable_magazinelock_carousel_feature", 1)
        val welcome = StartProgram.launch(StartProgram.launchIntent(app, "")).get()
        StartProgram.tap(welcome.findViewById(R.id.singleline_switch)!!)
        // the server's parameters, fetched by the init, reach the parameters' cache in this process
        val system = SystemParamsManager.getInstance()
        StartProgram.idleUntil(Duration.ofMillis(100)) { system.cache?.get("feedback_batch_upload_num") == "20" }
        assertEquals("20", system.cache?.get("feedback_batch_upload_num"))

        val job = app.getSystemService(JobScheduler::class.java)!!.allPendingJobs
            .single { it.service.className == SilentUpdateJobService::class.java.name }
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertTrue(alarms.any { shadowOf(it.operation).savedIntent.component?.className == SilentUpdateService::class.java.name })

        // the viewer seen, then left: a picture consumed today
        val (viewer, shown) = viewerGroups()
        StartProgram.idleUntil(Duration.ofMillis(100)) { shown().isNotEmpty() }
        viewer.pause().stop()
        assertEquals(1, PictorialConsumedStats.getTodayConsumedCount())
        assertFalse(SilentUpdateManager.getInstance().hasUpdatedToday("PIC"))

        // the job's conditions: charging, on an unmetered network
        shadowOf(app.getSystemService(BatteryManager::class.java)).setIsCharging(true)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        })
        val params = JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null)
        val service = Robolectric.buildService(SilentUpdateJobService::class.java).create().get()
        assertTrue(service.onStartJob(params))
        StartProgram.idleUntil(Duration.ofMillis(100)) { shadowOf(service).isJobFinished }
        // the slide's update fetched the recommended channel's groups and stored them
        assertEquals(true, params.extras.getBoolean("isUpdatePictorialsStart"))
        assertTrue(SilentUpdateManager.getInstance().hasUpdatedToday("PIC"))
        val stored = Executors.newSingleThreadExecutor().submit<List<String>> {
            PictorialDbManager.database.pictorialGroupDao().queryAll().map { it.groupInfo.groupId }
        }.get()
        assertTrue(stored.containsAll(listOf("g-lighthouse", "g-dunes")))
        // with the topic that the responses' extData bring: its group (its latest issue) stored, the topic known to the topic manager
        assertTrue(stored.contains("TOPIC_5_13"))
        StartProgram.idleUntil(Duration.ofMillis(100)) { PictorialTopicManager.getTopicVoByGroupId("TOPIC_5_13") != null }
        assertEquals("The sea's edge", PictorialTopicManager.getTopicVoByGroupId("TOPIC_5_13")?.description)

        val (_, shownAgain) = viewerGroups()
        // from the group after the picture shown last
        StartProgram.idleUntil(Duration.ofMillis(100)) { shownAgain().contains("g-dunes") }
        assertTrue(shownAgain().contains("g-dunes"))
    }
}
