/*
 * Launches the agreement change screen with only the privacy change flag set. It checks that the
 * screen's texts include the privacy notice heading but not the user agreement one.
 */
package com.dorbebex.pictorial.settings.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import com.hihonor.magazine.host.StartProgram;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.LockScreenSettings;

@RunWith(RobolectricTestRunner.class)
public class AgreementChangeActivityTest {

    @Test
    public void showsOnlyTheChangedAgreement() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LockScreenSettings.INSTANCE.setShowPrivacyChange(true);
        // With the user agreement flag off, its notice text must be absent from the whole decor
        // view.
        LockScreenSettings.INSTANCE.setShowUserAgreementChange(false);
        Activity activity = StartProgram.launch(
                StartProgram.launchIntent(context, AgreementChangeActivity.class.getName())).get();
        List<String> texts = StartProgram.texts(activity.getWindow().getDecorView());
        // Both expected strings come from resources, so the check holds in any locale.
        assertTrue(texts.contains(context.getString(com.hihonor.magazine.R.string.hn_pictorial_privacy_statement_change_notice_as_follows)));
        assertFalse(texts.contains(context.getString(com.hihonor.magazine.R.string.hn_pictorial_user_agreement_change_notice_as_follows)));
    }
}
