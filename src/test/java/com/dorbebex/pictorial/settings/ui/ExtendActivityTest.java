/*
 * Robolectric tests of the extension settings screens. They cover ExtendActivity's experience
 * switch against the value PictorialSettings stores, and the uninstall request and stored flag
 * that follow its rollback action. They also cover ExtendDescriptionActivity's switch and its
 * personal service entry. Each test sets stored state, or starts the server and request client,
 * before launching the screen with StartProgram. It then checks views, PictorialSettings, or the
 * intents recorded by Robolectric's shadow activity.
 */
package com.dorbebex.pictorial.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import com.hihonor.magazine.host.StartProgram;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import standin.contentserver.ContentServerStandIn;
import unnamed.PictorialSettings;
import unnamed.RollbackClickAction;

@RunWith(RobolectricTestRunner.class)
public class ExtendActivityTest {

    @Test
    public void showsTheStoredExperienceStateAndStoresTheSwitch() throws Exception {
        // The state is stored as 1 before launch, so the checked switch reflects the stored value;
        // one tap must then store 0.
        PictorialSettings.setExperienceState(1);
        Context context = RuntimeEnvironment.getApplication();
        ExtendActivity activity = (ExtendActivity) StartProgram.launch(
                StartProgram.launchIntent(context, ExtendActivity.class.getName())).get();
        assertTrue(StartProgram.texts(activity.getWindow().getDecorView())
                .contains(activity.getString(com.hihonor.magazine.R.string.hn_pictorial_improvement)));
        assertTrue(activity.extendBind.extendSettingExperienceSwitch.isChecked());

        StartProgram.tap(activity.extendBind.extendSettingExperienceSwitch);
        assertEquals(0, PictorialSettings.getExperienceState());
    }

    /** The rollback link (shown up to Android 9 only, so run here through its click action). */
    @Test
    public void rollbackBlacklistsTheDeviceThenAsksToUninstall() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentServerStandIn.start(context);
        // The server and a fresh request client are set up before the screen is launched, ahead of
        // the rollback action.
        StartProgram.freshRequestClient();
        ExtendActivity activity = (ExtendActivity) StartProgram.launch(
                StartProgram.launchIntent(context, ExtendActivity.class.getName())).get();

        // The action is invoked directly instead of tapping the link. Its resulting intent appears
        // later, so the loop below polls for it.
        new RollbackClickAction(activity).invoke();
        Intent started = null;
        // The loop runs up to 100 rounds of a 50 ms sleep and a main-looper drain (about 5 s) and
        // stops at the first started intent. If none arrives, started stays null and the test
        // fails at the next line.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            started = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        assertEquals("package:" + context.getPackageName(), started.getDataString());
        // The flag is read with false as its default, so only a stored true passes.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("is_need_remove_udgrade_blacklist", false));
    }

    /** The extend description (before setup ends): experience on and stored; its row opens the personal service. */
    @Test
    public void extendDescriptionTurnsTheExperienceOnAndOpensThePersonalService() throws Exception {
        // The state is stored as 0 first, so the checks after launch show that the description
        // screen itself turned the experience on and stored it.
        PictorialSettings.setExperienceState(0);
        Context context = RuntimeEnvironment.getApplication();
        ExtendDescriptionActivity activity = (ExtendDescriptionActivity) StartProgram.launch(
                StartProgram.launchIntent(context, ExtendDescriptionActivity.class.getName())).get();
        assertTrue(activity.mBinding.experienceSwitch.isChecked());
        assertEquals(1, PictorialSettings.getExperienceState());

        StartProgram.tap(activity.mBinding.itemPersonalService);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalServiceActivity.class.getName(), started.getComponent().getClassName());
        // Because the extra is read with a false default, a missing extra fails here just as a
        // false one would.
        assertTrue(started.getBooleanExtra("extra_with_immediate_effect", false));
    }
}
