/*
 * Checks how the lock-screen switches relate to two Settings.Global flags. The observers copy the
 * global values into PictorialSettings, and setScreenSlideSwitch writes the global flag back only
 * for some arguments.
 */
package unnamed

import android.provider.Settings
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestMagazineApplication::class)
class MagazineSwitchObserversTest {
    private val resolver = RuntimeEnvironment.getApplication().contentResolver

    @Test
    fun theLockScreenGlobalSettingsAreCopiedToTheSwitchesWithoutWritingThemBack() {
        // Both switches start on, so the false reads later can come only from the observers.
        PictorialSettings.setScreenSlideSwitch(4, true, true, false)
        PictorialSettings.setPictureCarouselSwitchV2(true, true)

        Settings.Global.putInt(resolver, "enable_magazinelock_feature", 0)
        Settings.Global.putInt(resolver, "enable_magazinelock_carousel_feature", 0)
        // The observers are built with null and invoked through onChange directly, so no content
        // observer needs registering.
        MagazineLockObserver(null).onChange(false, null)
        CarouselLockObserver(null).onChange(false, null)
        assertFalse(PictorialSettings.isScreenSlideSwitchOn())
        assertFalse(PictorialSettings.isCarouselSwitchOn())

        // A switch turned on from the app writes the global setting when asked to sync only.
        PictorialSettings.setScreenSlideSwitch(6, true, false, false)
        assertTrue(PictorialSettings.isScreenSlideSwitchOn())
        assertTrue(Settings.Global.getInt(resolver, "enable_magazinelock_feature", -1) == 0)
        // The same arguments used at the start of the test are the call that writes the flag back,
        // taking it from 0 to 1.
        PictorialSettings.setScreenSlideSwitch(4, true, true, false)
        assertTrue(Settings.Global.getInt(resolver, "enable_magazinelock_feature", -1) == 1)
    }
}
