/*
 * Calls TimerPolicyManager.calcQueued with a segment pair, a list of undone executions and the
 * time now, and compares the returned set of executions.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import com.dorbebex.pictorial.function.silentupdate.data.entity.TimerExecution
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ExecutionId
import unnamed.TestMagazineApplication

/** The executions a refresh runs: those whose window holds now, and once the expected segment has passed, those it missed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMagazineApplication::class)
class TimerPolicyManagerTest {

    @Test
    fun queuedAreTheCurrentOnesAndThoseOfAPassedSegment() {
        val now = 10_000L
        val current = TimerExecution(9_000, 11_000, ExecutionId(2))
        val missed = TimerExecution(2_000, 3_000, ExecutionId(3))
        val future = TimerExecution(12_000, 13_000, ExecutionId(4))
        val undone = listOf(current, missed, future)
        // With now at 10,000, current's window (9,000 to 11,000) holds now and future starts
        // later. The segment 1,000 to 4,000 has passed, so missed (2,000 to 3,000) is queued as
        // well. The segment 9,500 to 12,500 has not passed, so only current is queued.
        assertEquals(setOf(missed, current), TimerPolicyManager.calcQueued(Pair(1_000L, 4_000L), undone, now))
        assertEquals(setOf(current), TimerPolicyManager.calcQueued(Pair(9_500L, 12_500L), undone, now))
    }
}
