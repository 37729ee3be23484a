/*
 * Feeds synthetic accelerometer and gyroscope events through Robolectric's shadow SensorManager to
 * a SensorActionManager, and records the action codes its callback receives. Each registered ad's
 * actionType string decides which sensor changes produce a callback. The first test checks that a
 * large accelerometer change yields 2 only once until startCalculating is called again. It then
 * checks that an ad of type "4" reacts to a gyroscope change with 4, and that release() stops all
 * delivery. The second test registers without adding any sensors and checks the error report that
 * follows.
 */
package com.hihonor.adsdk.base.widget.action

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.hihonor.adsdk.base.bean.BaseAdInfo
import com.hihonor.adsdk.base.report.hianalytics.event.BaseEvent
import com.hihonor.adsdk.picturetextad.PictureTextExpressAdImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

@RunWith(RobolectricTestRunner::class)
class SensorActionManagerTest {
    private val sensors =
        RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * The ad's BaseAdInfo carries only the given action type string; nothing else is set.
     */
    private fun ad(actionType: String) = PictureTextExpressAdImpl(BaseAdInfo().apply { this.actionType = actionType })

    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
    private val gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE)

    /**
     * Timestamps are given in milliseconds and converted to the nanoseconds that SensorEvent uses;
     * for example, 500 ms becomes 500,000,000. TYPE_GYROSCOPE selects the gyroscope, and any other
     * type selects the accelerometer.
     */
    private fun feed(type: Int, millis: Long, x: Float, y: Float, z: Float) {
        val event = SensorEventBuilder.newBuilder()
            .setSensor(if (type == Sensor.TYPE_GYROSCOPE) gyroscope else accelerometer)
            .setValues(floatArrayOf(x, y, z))
            .setTimestamp(millis * 1_000_000L)
            .build()
        shadowOf(sensors).sendSensorEventToListeners(event)
    }

    @Test
    fun shakeAndTwistFromSensorEventsReachTheCallbackOnceUntilCalculatingResumes() {
        // Both sensors must be added before registerAd so the manager finds them; the second test
        // skips this step and gets the register error instead.
        shadowOf(sensors).addSensor(accelerometer)
        shadowOf(sensors).addSensor(gyroscope)
        val actions = mutableListOf<Int>()
        val manager = SensorActionManager()
        manager.setCallback { actions += it }

        manager.registerAd(ad("1,3"), true)
        feed(Sensor.TYPE_ACCELEROMETER, 0, 0f, 0f, 9.8f)
        feed(Sensor.TYPE_ACCELEROMETER, 100, 30f, 0f, 9.8f)
        feed(Sensor.TYPE_ACCELEROMETER, 500, 30f, 5f, 9.8f)
        feed(Sensor.TYPE_ACCELEROMETER, 900, 30f, 5f, 9.8f)
        // The jump of x to 30 at 100 ms gives one 2; the readings at 500 and 900 ms add nothing
        // more.
        assertEquals(listOf(2), actions)
        // Only after calculating resumes does the next jump, at 1000 and 1400 ms, give a second 2.
        manager.startCalculating()
        feed(Sensor.TYPE_ACCELEROMETER, 1000, 30f, 0f, 9.8f)
        feed(Sensor.TYPE_ACCELEROMETER, 1400, 30f, 0f, 9.8f)
        assertEquals(listOf(2, 2), actions)

        // With the "4" ad registered, the accelerometer jumps at 2000 and 2400 ms add nothing.
        // Only the gyroscope's x moving from 0 to 1.5 adds 4.
        manager.registerAd(ad("4"), true)
        feed(Sensor.TYPE_ACCELEROMETER, 2000, 30f, 0f, 9.8f)
        feed(Sensor.TYPE_ACCELEROMETER, 2400, 30f, 0f, 9.8f)
        feed(Sensor.TYPE_GYROSCOPE, 3000, 0f, 0f, 0f)
        feed(Sensor.TYPE_GYROSCOPE, 3500, 1.5f, 0f, 0f)
        assertEquals(listOf(2, 2, 4), actions)

        // After release, even a larger gyroscope reading of 3 on x reaches no callback.
        manager.release()
        feed(Sensor.TYPE_GYROSCOPE, 4000, 3f, 0f, 0f)
        assertEquals(listOf(2, 2, 4), actions)
    }

    @Test
    fun aDeviceWithoutTheSensorSendsTheRegisterErrorReport() {
        val manager = SensorActionManager()
        manager.registerAd(ad("3"), true)
        val error = BaseEvent.ANALYTICS.reportedEvents().last()
        assertEquals("8817000070", error.id)
        assertEquals("30132", error.params["error_code"])
        assertEquals("1", error.params["ad_out_max_sensor"])
        assertTrue(error.params["reason"]!!.contains("no accelerometer"))
    }
}
