package com.dorbebex.pictorial.function.silentupdate.domain.service

import android.app.AlarmManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.Context
import android.os.BatteryManager
import android.os.PersistableBundle
import com.dorbebex.pictorial.datamanager.db.database.PictorialDatabase
import com.dorbebex.pictorial.repository.OperationStorageRepository
import com.hihonor.magazine.host.StartProgram
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.contentserver.ContentServerStandIn
import unnamed.PictorialSettings
import unnamed.SilentUpdateRepository
import unnamed.SilentUpdateService

/** The silent update job, the timer job and the alarm's service run their update. */
@RunWith(RobolectricTestRunner::class)
class BackgroundUpdateServicesTest {

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        var met = condition()
        while (!met && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            met = condition()
        }
        assertTrue(met)
    }

    /** The parameters the scheduler hands a job: its id and the extras it was scheduled with. */
    private fun params(jobId: Int) =
        JobParameters(null, null, jobId, PersistableBundle(), null, null, 0, false, false, false, null, null, null)

    private fun runJob(service: JobService, params: JobParameters) {
        assertTrue(service.onStartJob(params))
        waitFor { shadowOf(service).isJobFinished }
    }

    /** The magazine turned on, the job stores the server's brights with their pictures and its operations with their games. */
    @Test
    fun silentUpdateJobStoresTheServersBrightsAndOperations() {
        val context = RuntimeEnvironment.getApplication()
        ContentServerStandIn.start(context)
        StartProgram.turnMagazineOn(context)
        SilentUpdateRepository.instance.setUpdateOnCellular(true)
        val params = params(256)
        runJob(Robolectric.buildService(SilentUpdateJobService::class.java).create().get(), params)
        // the brights' update started; the slide's waits for a picture consumed today
        assertEquals(true, params.extras.getBoolean("isUpdateBrightsStart"))
        assertEquals(false, params.extras.getBoolean("isUpdatePictorialsStart"))
        val brights = { Executors.newSingleThreadExecutor().submit(Callable { PictorialDatabase.getInstance().brightGroupDao().queryAll() }).get() }
        // the group's row and its pictures' rows are separate writes, which the start's own update may
        // repeat meanwhile: take the group once it holds its picture
        var path: String? = null
        waitFor {
            path = brights().singleOrNull { it.groupInfo.groupId == "g-lighthouse" && it.pictureList.isNotEmpty() }?.pictureList?.single()?.path
            path != null
        }
        assertTrue(path, File(path!!).length() > 0)
        val operations = runBlocking { OperationStorageRepository.getInstance().get() }
        assertEquals(listOf("g-harbour"), operations.operationsLockscreen.map { it.groupId })
        assertEquals(listOf(listOf("g-meadow")), operations.operationsSlide.map { pit -> pit.map { it.groupId } })
        // the slide's operation names its game's package: the game's info comes from the server's games
        assertEquals("Tide Puzzle", operations.operationsSlide.single().single().gameInfo?.appName)
    }

    @Test
    fun timerJobRunsTheTimerExecutionsAndSchedulesTheNext() {
        val service = Robolectric.buildService(TimerJobService::class.java).create().get()
        runJob(service, params(1))
        val scheduler = service.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        assertEquals(TimerJobService::class.java.name, scheduler.allPendingJobs.single().service.className)
    }

    @Test
    fun alarmServiceWhileChargingSetsTheNextAlarmAndRunsTheSync() {
        val context = RuntimeEnvironment.getApplication()
        ContentServerStandIn.start(context)
        PictorialSettings.setPictorialAgreement(0, true, false)
        shadowOf(context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager).setIsCharging(true)
        val service = Robolectric.buildService(SilentUpdateService::class.java).create().startCommand(0, 1).get()
        waitFor { shadowOf(service).isStoppedBySelf }
        // stopped once the sync's results came back (none left an update running); the next alarm is set
        val alarm = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm
        assertEquals(SilentUpdateService::class.java.name, shadowOf(alarm!!.operation).savedIntent.component!!.className)
    }
}
