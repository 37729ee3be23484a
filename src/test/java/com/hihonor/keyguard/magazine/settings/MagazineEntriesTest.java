package com.hihonor.keyguard.magazine.settings;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import com.hihonor.magazine.host.StartProgram;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import unnamed.TestMagazineApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMagazineApplication.class)
public class MagazineEntriesTest {

    /** The keyguard's two entries open as the manifest registers them. */
    @Test
    public void theKeyguardEntriesOpen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (Class<?> entry : new Class<?>[] {MagazinePreferenceActivity.class, MagazineUnlockPicMgrActivity.class}) {
            Activity activity = StartProgram.launch(StartProgram.launchIntent(context, entry.getName())).get();
            assertFalse(activity.isFinishing());
        }
    }
}
