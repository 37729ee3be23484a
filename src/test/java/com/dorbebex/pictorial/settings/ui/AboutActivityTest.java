package com.dorbebex.pictorial.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import com.hihonor.magazine.host.StartProgram;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import unnamed.LockScreenSettings;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsVersionAndRedDotAndOpensTheAgreement() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LockScreenSettings.INSTANCE.setShowRedDot(true);
        LockScreenSettings.INSTANCE.setHideRedDot(false);
        AboutActivity activity = (AboutActivity) StartProgram.launch(
                StartProgram.launchIntent(context, AboutActivity.class.getName())).get();
        String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        assertTrue(StartProgram.texts(activity.getWindow().getDecorView()).contains(version));
        assertEquals(View.VISIBLE, activity.getBinding().redDot.getVisibility());

        activity.getBinding().agreement.performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dorbebex.pictorial.settings.ui.UserAgreementActivity", next.getComponent().getClassName());
    }
}
