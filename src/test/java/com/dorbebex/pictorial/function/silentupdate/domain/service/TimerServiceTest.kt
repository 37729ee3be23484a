/*
 * Builds TimerService through create and one start command under Robolectric, waits until the
 * service stops itself, and then checks two results: the executions that TimerRepository holds and
 * the JobScheduler's pending jobs.
 */
package com.dorbebex.pictorial.function.silentupdate.domain.service

import android.app.job.JobScheduler
import android.content.Context
import com.dorbebex.pictorial.function.silentupdate.data.repository.TimerRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ExecutionId
import unnamed.TestMagazineApplication

/** The timer alarm's service works out the next silent updates, stores them and schedules the timer job. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMagazineApplication::class)
class TimerServiceTest {

    @Test
    fun alarmStartStoresThePresetExecutionsAndSchedulesTheTimerJob() {
        val controller = Robolectric.buildService(TimerService::class.java).create().startCommand(0, 1)
        val service = controller.get()
        // The loop polls in real time, sleeping 50 ms at a time, for at most 20 s, so a service
        // that never stops fails the assert below instead of hanging the test.
        val deadline = System.currentTimeMillis() + 20_000
        while (!shadowOf(service).isStoppedBySelf && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(shadowOf(service).isStoppedBySelf)

        val stored = TimerRepository.timerExecutions.map { it.executionId }.toSet()
        // This uses containsAll rather than equality, so other stored executions are allowed; the
        // set's text becomes the failure message.
        assertTrue(stored.toString(), stored.containsAll(setOf(ExecutionId(4), ExecutionId(5))))
        val scheduler = service.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // single() throws when there is no pending job or more than one.
        val job = scheduler.allPendingJobs.single()
        assertEquals(TimerJobService::class.java.name, job.service.className)
    }
}
