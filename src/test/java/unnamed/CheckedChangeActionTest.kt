package unnamed

import android.content.Context
import android.widget.Switch
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestMagazineApplication::class)
class CheckedChangeActionTest {
    @Test
    fun theEnableSwitchTurnsTheMagazineOnRunsItsInitAndClosesTheScreen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val initialised = mutableListOf<Context>()
        ToastUtils2.netConfirmedAction = { initialised.add(it) }
        val switch = Switch(activity)
        switch.setOnCheckedChangeListener(CheckedChangeAction(activity, 1))
        assertFalse(PictorialSettings.isPictorialEnabled())

        switch.isChecked = true

        assertTrue(PictorialSettings.isPictorialEnabled())
        assertEquals(listOf(activity.applicationContext), initialised)
        assertTrue(activity.isFinishing)
    }
}
