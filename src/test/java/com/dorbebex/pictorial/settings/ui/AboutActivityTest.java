/*
 * Drives the about screen through StartProgram's launch and tap helpers under Robolectric. The
 * first test sets the red-dot flags and launches the screen directly. It checks the version text,
 * the red dot, and that tapping the agreement starts the user agreement screen. The second starts
 * from the settings home, opens the about screen through the toolbar's overflow popup, and
 * confirms the end-of-service dialog, after which the magazine switch must read off.
 */
package com.dorbebex.pictorial.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import com.hihonor.magazine.R;
import com.hihonor.magazine.host.StartProgram;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import standin.contentserver.ContentServerStandIn;
import unnamed.LockScreenSettings;
import unnamed.PictorialSettings;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsVersionAndRedDotAndOpensTheAgreement() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LockScreenSettings.INSTANCE.setShowRedDot(true);
        // With show on and hide off, the red dot is expected to be visible.
        LockScreenSettings.INSTANCE.setHideRedDot(false);
        AboutActivity activity = (AboutActivity) StartProgram.launch(
                StartProgram.launchIntent(context, AboutActivity.class.getName())).get();
        // The expected version is read from the package manager, so the check follows whatever
        // version the package declares.
        String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        assertTrue(StartProgram.texts(activity.getWindow().getDecorView()).contains(version));
        assertEquals(View.VISIBLE, activity.getBinding().redDot.getVisibility());

        StartProgram.tap(activity.getBinding().agreement);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dorbebex.pictorial.settings.ui.UserAgreementActivity", next.getComponent().getClassName());
    }

    /**
     * About from the settings home's more menu; its stop-service row shows the end-of-service dialog,
     * whose confirm withdraws the user's agreement to the magazine.
     */
    @Test
    public void openedFromTheHomesMenuAndItsServiceEnded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentServerStandIn.start(context);
        // External storage is set up and the all-files permission granted before the settings home
        // is launched.
        ShadowEnvironment.addExternalDir("sdcard");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        PictorialSettings.setPictorialAgreement(0, true, false);
        PictorialSettingActivity home = (PictorialSettingActivity) StartProgram.launch(
                StartProgram.launchIntent(context, PictorialSettingActivity.class.getName())).get();
        View more = null;
        ViewGroup toolbar = home.toolbarBinding.toolbar;
        // The loop keeps the last ImageButton child in child order; if the toolbar has none, more
        // stays null.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                more = toolbar.getChildAt(i);
            }
        }
        StartProgram.tap(more);
        assertTrue(home.getPopupWindow().isShowing());
        StartProgram.tap(home.getPopupWindow().getContentView().findViewById(R.id.popup_about));
        // Choosing the about item dismisses the popup before the about screen is started.
        assertFalse(home.getPopupWindow().isShowing());
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());

        // The captured intent itself is launched, so the about screen receives whatever extras the
        // home put into it.
        AboutActivity about = (AboutActivity) StartProgram.launch(next).get();
        assertTrue(StartProgram.texts(about.getBinding().stopService).contains(context.getString(R.string.hn_pictorial_end_of_service)));
        StartProgram.tap(about.getBinding().stopService);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // bt_save is the dialog's confirm button, and tapping it is expected to turn the magazine
        // switch off.
        StartProgram.tap(dialog.findViewById(R.id.bt_save));
        assertFalse(PictorialSettings.isPictorialSwitchOn());
    }
}
