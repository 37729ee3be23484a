package com.dorbebex.pictorial.settings.ui;

import static org.junit.Assert.assertEquals;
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
public class ExtendActivityTest {

    @Test
    public void showsTheStoredExperienceStateAndStoresTheSwitch() throws Exception {
        PictorialSettings.setExperienceState(1);
        Context context = RuntimeEnvironment.getApplication();
        ExtendActivity activity = (ExtendActivity) StartProgram.launch(
                StartProgram.launchIntent(context, ExtendActivity.class.getName())).get();
        assertTrue(StartProgram.texts(activity.getWindow().getDecorView())
                .contains(activity.getString(com.hihonor.magazine.R.string.hn_pictorial_improvement)));
        assertTrue(activity.extendBind.extendSettingExperienceSwitch.isChecked());

        activity.extendBind.extendSettingExperienceSwitch.performClick();
        assertEquals(0, PictorialSettings.getExperienceState());
    }
}
