/*
 * Checks two analytics event types as they land in BaseEvent.ANALYTICS. An OperationReport built
 * with type 3, an error code and a message, then flushed, must be the last pending event. It must
 * carry its fixed id and event name, its values as strings, and the app and trace ids taken from
 * ReportParams. A ClickEvent that is reported must be the last reported event, with its extra map
 * entries merged beside click type and type.
 */
package com.hihonor.adsdk.base.report

import com.hihonor.adsdk.base.report.hianalytics.event.BaseEvent
import com.hihonor.adsdk.base.report.hianalytics.event.ClickEvent
import com.hihonor.adsdk.base.report.hianalytics.operation.OperationReport
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OperationReportTest {
    @Test
    fun reportsAreBuiltWithTheirValuesAndHandedToAnalytics() {
        val params = ReportParams.Builder().setAppId("app-1").setTraceId("req-9").build()
        OperationReport.Builder(3, null, "load", params)
            .setErrorCode(30005)
            .setMsg("no ad")
            .build()
            .flush()
        // flush() leaves the operation among pending events, while the click below is read from
        // reported events.
        val operation = BaseEvent.ANALYTICS.pendingEvents().last()
        assertEquals("8817000070", operation.id)
        assertEquals("900000704", operation.params["event_name"])
        assertEquals("3", operation.params["oper_type"])
        assertFalse(operation.params.containsKey("action_type"))
        assertEquals("30005", operation.params["error_code"])
        assertEquals("no ad", operation.params["msg"])
        assertEquals("app-1", operation.params["app_id"])
        assertEquals("req-9", operation.params["trace_id"])

        // The extra map's entry "x" becomes a parameter of its own next to click_type and type,
        // with every value stored as a string.
        ClickEvent(linkedMapOf("x" to "12"), 2, "picture", "click_ad", params).report()
        val click = BaseEvent.ANALYTICS.reportedEvents().last()
        assertEquals("8817000029", click.id)
        assertEquals("click_ad", click.params["event_name"])
        assertEquals("12", click.params["x"])
        assertEquals("2", click.params["click_type"])
        assertEquals("picture", click.params["type"])
    }
}
