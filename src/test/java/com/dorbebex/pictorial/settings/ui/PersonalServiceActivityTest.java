package com.dorbebex.pictorial.settings.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.hihonor.magazine.host.StartProgram;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        assertFalse(activity.binding.personalizedContentSwitch.isChecked());

        activity.binding.personalizedContentSwitch.performClick();
        assertTrue(PictorialSettings.isPersonalRecommendEnabled(false));
        activity.binding.personalizedContentSwitch.performClick();
        assertFalse(PictorialSettings.isPersonalRecommendEnabled(false));
    }
}
