/*
 * Robolectric tests of two privacy-statement screens, each launched through StartProgram under
 * TestMagazineApplication. The first checks that the change activity's window shows both the
 * details and change-content strings, then taps its toolbar arrow and expects the activity to
 * finish. The second stores privacy_state 2 in the "lock_screen_settings" preferences before
 * launching the change dialog, so the dialog appears. Tapping its save button must hide the
 * dialog, finish the activity, and leave PrivacyChangeManager reporting a status other than 2.
 */
package com.dorbebex.pictorial.settings.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import com.hihonor.magazine.R;
import com.hihonor.magazine.host.StartProgram;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import unnamed.PrivacyChangeManager;
import unnamed.TestMagazineApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMagazineApplication.class)
public class PrivacyStatementChangeActivityTest {

    @Test
    public void showsWhatChangedAndItsToolbarArrowGoesBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PrivacyStatementChangeActivity activity = (PrivacyStatementChangeActivity) StartProgram.launch(
                StartProgram.launchIntent(context, PrivacyStatementChangeActivity.class.getName())).get();
        List<String> texts = StartProgram.texts(activity.getWindow().getDecorView());
        assertTrue(texts.contains(context.getString(R.string.hn_pictorial_privacy_dialog_details)));
        assertTrue(texts.contains(context.getString(R.string.hn_picatorial_privacy_change_content)));

        // The toolbar's arrow has no id of its own, so the loop keeps the last ImageButton among
        // the toolbar's direct children and taps that.
        android.view.View arrow = null;
        for (int i = 0; i < activity.binding.privacyToolbar.getChildCount(); i++) {
            if (activity.binding.privacyToolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                arrow = activity.binding.privacyToolbar.getChildAt(i);
            }
        }
        StartProgram.tap(arrow);
        assertTrue(activity.isFinishing());
    }

    /** The change dialog's screen, while a changed statement waits: agreeing clears the wait and closes it. */
    @Test
    public void changeDialogAgreedClearsTheWaitingChange() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The value is stored with commit() before launch because the dialog reads the status as
        // it starts; this is the same 2 the last assertion expects to be gone.
        context.getSharedPreferences("lock_screen_settings", Context.MODE_PRIVATE)
                .edit().putInt("privacy_state", 2).commit();
        PrivacyStatementChangeDialog activity = (PrivacyStatementChangeDialog) StartProgram.launch(
                StartProgram.launchIntent(context, PrivacyStatementChangeDialog.class.getName())).get();
        assertTrue(activity.getDialog().isShowing());

        StartProgram.tap(activity.getDialog().findViewById(R.id.bt_save));
        assertFalse(activity.getDialog().isShowing());
        // Queued main-looper work runs here before the activity's finishing state is checked; the
        // dialog is already hidden synchronously by the tap.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(PrivacyChangeManager.INSTANCE.getStatus(context) == 2);
    }
}
