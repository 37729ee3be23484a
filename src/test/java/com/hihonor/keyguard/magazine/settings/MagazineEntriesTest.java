/*
 * Checks that the keyguard's entry activities are exported and that each one opens the screen it
 * leads to. The preference entry forwards to PictorialSettingActivity, which marks that it was
 * opened from system settings. The unlock-pictures entry forwards to CollectScreenLockActivity,
 * which stays open. PersonalAdManageActivity shows over the lock screen only when launched with
 * the lock-screen extra. Each forwarded intent is read from the entry's shadow and launched in
 * turn, which relies on StartProgram.launch draining the main looper after setup.
 */
package com.hihonor.keyguard.magazine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import com.dorbebex.pictorial.settings.ui.CollectScreenLockActivity;
import com.dorbebex.pictorial.settings.ui.PersonalAdManageActivity;
import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity;
import com.hihonor.magazine.host.StartProgram;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import standin.contentserver.ContentServerStandIn;
import unnamed.BrowserTracker;

/** The keyguard, the host, opens the magazine's screens that it may start. */
@RunWith(RobolectricTestRunner.class)
public class MagazineEntriesTest {

    /**
     * Its preference entry opens the settings home, which takes it for the system settings' opener; its
     * unlock pictures' entry opens the lock screen's favourites; the personal ad screen, opened from the
     * lock screen, shows over it. Each is open to the keyguard.
     */
    @Test
    public void theKeyguardsEntriesOpenTheirScreens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentServerStandIn.start(context);
        // The settings home checks shared storage and this permission, so both are set up before
        // it launches.
        ShadowEnvironment.addExternalDir("sdcard");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        for (Class<?> entry : new Class<?>[] {MagazinePreferenceActivity.class, MagazineUnlockPicMgrActivity.class,
                CollectScreenLockActivity.class, PersonalAdManageActivity.class}) {
            // MATCH_ALL returns the activity info whatever its enabled state, so the assertion
            // tests the exported flag alone.
            assertTrue(context.getPackageManager().getActivityInfo(new ComponentName(context, entry), PackageManager.MATCH_ALL).exported);
        }

        Activity preference = StartProgram.launch(StartProgram.launchIntent(context, MagazinePreferenceActivity.class.getName())).get();
        Intent home = Shadows.shadowOf(preference).getNextStartedActivity();
        assertEquals(PictorialSettingActivity.class.getName(), home.getComponent().getClassName());
        // Cleared first, so a true value after the launch can only come from the settings home
        // setting it.
        BrowserTracker.markFromSystemSetting(false);
        StartProgram.launch(home);
        assertTrue(BrowserTracker.getFromSystemSetting());

        Activity pictures = StartProgram.launch(StartProgram.launchIntent(context, MagazineUnlockPicMgrActivity.class.getName())).get();
        Intent favourites = Shadows.shadowOf(pictures).getNextStartedActivity();
        assertEquals(CollectScreenLockActivity.class.getName(), favourites.getComponent().getClassName());
        // Not finishing means the favourites screen accepted the forwarded intent rather than
        // closing itself at once.
        assertFalse(StartProgram.launch(favourites).get().isFinishing());

        Activity ads = StartProgram.launch(StartProgram.launchIntent(context, PersonalAdManageActivity.class.getName())
                .putExtra("extras_from_lock_screen", true)).get();
        assertTrue(Shadows.shadowOf(ads).getShowWhenLocked());
        // Without the extra, the same activity does not show over the lock screen, so the flag
        // follows the intent and not the class.
        Activity adsInApp = StartProgram.launch(StartProgram.launchIntent(context, PersonalAdManageActivity.class.getName())).get();
        assertFalse(Shadows.shadowOf(adsInApp).getShowWhenLocked());
    }
}
