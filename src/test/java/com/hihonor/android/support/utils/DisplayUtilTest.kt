/*
 * Checks under Robolectric at xhdpi that the app's string resources load and that dp2px scales by
 * the screen density of 2 and rounds, so 14 dp gives 28 pixels.
 */
package com.hihonor.android.support.utils

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.hihonor.magazine.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class DisplayUtilTest {
    @Test
    fun dpToPixelsRoundsAtTheScreenDensityWithTheAppResourcesLoaded() {
        val context: Context = RuntimeEnvironment.getApplication()
        assertEquals("Magazine", context.getString(R.string.app_name))
        assertEquals(28, dp2px(context, 14f))
        // 1.3 dp times 2 is 2.6, which is expected to round up to 3 rather than truncate to 2.
        assertEquals(3, dp2px(context, 1.3f))
    }
}
