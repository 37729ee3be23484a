/*
 * Robolectric tests, run under TestMagazineApplication, of three things: the personal service
 * screen's switch, the privacy management entry that opens that screen, and the personal ad
 * management radios. Each test launches its screen with StartProgram and taps bound views. It then
 * checks either the values PictorialSettings reads back or the intent recorded by the shadow
 * activity.
 */
package com.dorbebex.pictorial.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import com.hihonor.magazine.host.StartProgram;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import unnamed.PictorialSettings;
import unnamed.TestMagazineApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMagazineApplication.class)
public class PersonalServiceActivityTest {

    @Test
    public void switchStoresThePersonalRecommendFlagThatRequestsSend() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PersonalServiceActivity activity = (PersonalServiceActivity) StartProgram.launch(
                StartProgram.launchIntent(context, PersonalServiceActivity.class.getName())).get();
        // The switch starts unchecked. Two taps then check that both states are stored, first on
        // and then off.
        assertFalse(activity.binding.personalizedContentSwitch.isChecked());

        StartProgram.tap(activity.binding.personalizedContentSwitch);
        // The same false argument is passed to both reads, so the change between them can only
        // follow the taps.
        assertTrue(PictorialSettings.isPersonalRecommendEnabled(false));
        StartProgram.tap(activity.binding.personalizedContentSwitch);
        assertFalse(PictorialSettings.isPersonalRecommendEnabled(false));
    }

    /** Settings 5: the privacy management's personal service row opens that screen, taking effect at once. */
    @Test
    public void privacyManagementOpensThePersonalService() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PrivacyManageActivity activity = (PrivacyManageActivity) StartProgram.launch(
                StartProgram.launchIntent(context, PrivacyManageActivity.class.getName())).get();
        StartProgram.tap(activity.getBinding().itemPersonalService);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalServiceActivity.class.getName(), started.getComponent().getClassName());
        // The extra is read with a false default, so a missing extra fails as a false one would.
        assertTrue(started.getBooleanExtra("extra_with_immediate_effect", false));
    }

    /** Settings 5: the personal ad management's radios store the ad mode. */
    @Test
    public void personalAdManagementStoresTheCheckedAdMode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PersonalAdManageActivity activity = (PersonalAdManageActivity) StartProgram.launch(
                StartProgram.launchIntent(context, PersonalAdManageActivity.class.getName())).get();
        // The personalized radio starts checked, so tapping the random one must change the stored
        // mode.
        assertTrue(activity.getBinding().personalizedRadio.isChecked());

        StartProgram.tap(activity.getBinding().randomRadio);
        // The call is given true yet must return false, so the result follows the random radio's
        // tap rather than the argument.
        assertFalse(PictorialSettings.resolvePersonalizedAd(true));
    }
}
