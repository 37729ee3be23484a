/*
 * Starts the monitoring agent as the app does, then feeds ten set/remove pairs straight into the
 * alarm event's hook. It checks that the wake-up count yields one battery error, and that
 * harvesting gives a battery line, then a metric line, and empties the error report. The same test
 * then opens the About screen, taps its agreement view and reads the agent's recorded traces.
 */
package com.networkbench.agent.impl.coulometry

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import com.dorbebex.pictorial.settings.ui.AboutActivity
import com.hihonor.cloudservice.distribute.powerkit.compat.KitsTestApplication
import com.hihonor.magazine.host.StartProgram
import com.networkbench.agent.impl.NBSAgent
import com.networkbench.agent.impl.NBSAppAgent
import com.networkbench.agent.impl.coulometry.data.error.BatteryErrorType
import com.networkbench.agent.impl.coulometry.event.AlarmEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.TingYunWrapper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = KitsTestApplication::class)
class CoulometryTest {
    @Test
    fun tenWakeUpAlarmsInTenMinutesBecomeOneBatteryErrorInTheHarvestedReport() {
        val context = RuntimeEnvironment.getApplication()
        // The app's own start of the agent (InitHelper's initTingYun): key and host on IO, start on main.
        TingYunWrapper.startInit(context)
        StartProgram.idleUntil(Duration.ZERO) { TingYunWrapper.isInitCompleted }
        assertTrue(NBSAppAgent.isStarted())
        val tracker = NBSAgent.getCoulometry().tracker
        val alarm = tracker.registry.lookup("alarm") as AlarmEvent
        // The alarm service's binder methods, as the hook sees them.
        val service = Class.forName("android.app.IAlarmManager").methods
        val set = service.first { it.name == "set" }
        val remove = service.first { it.name == "remove" }

        // Each PendingIntent gets its own request code i and action, so the ten are distinct
        // rather than one intent updated ten times.
        for (i in 1..10) {
            val intent = PendingIntent.getBroadcast(context, i, Intent("tick$i"), PendingIntent.FLAG_IMMUTABLE)
            // Arguments follow a set call: an RTC_WAKEUP alarm at the current time with the
            // broadcast. Removing it at once still leaves the set counted.
            alarm.alarmHook.dispatch(set, arrayOf(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), intent))
            alarm.alarmHook.dispatch(remove, arrayOf(intent))
        }

        // Ten sets give a counter of 10, yet the report holds a single error rather than one per
        // alarm.
        assertEquals(10L, alarm.counter)
        val errors = tracker.errorReport.errors
        assertEquals(1, errors.size)
        // Line order is checked: the battery error comes first and the alarm metric second. The
        // harvest also drains the error report.
        val lines = tracker.harvest()
        assertTrue(lines[0].startsWith("batteryAbnormal"))
        assertTrue(lines[0].contains("\"type\":${BatteryErrorType.WAKE_UP_ALARMS_IN_10_MINUTES_EXCEEDED.ordinal}"))
        assertTrue(lines[1].startsWith("otelMetric") && lines[1].contains("\"alarm\""))
        assertEquals(0, tracker.errorReport.errors.size)

        // The app's own calls to the agent's instrumentation, recorded while it runs.
        val about = StartProgram.launch(StartProgram.launchIntent(context, AboutActivity::class.java.name)).get() as AboutActivity
        StartProgram.tap(about.binding.agreement)
        val traces = NBSAppAgent.traces()
        assertTrue(traces.containsAll(listOf("create AboutActivity", "resume AboutActivity", "click end")))
        // The tap must add a click trace ending in the agreement view's own id, besides the fixed
        // traces.
        assertTrue(traces.any { it.startsWith("click ") && it.endsWith("#${about.binding.agreement.id}") })
    }
}
