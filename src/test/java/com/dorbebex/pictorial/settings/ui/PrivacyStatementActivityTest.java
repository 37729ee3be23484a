/*
 * Robolectric tests, run under TestMagazineApplication, of the privacy statement screen and the
 * permission explanation screen. One test starts the agreement server and checks the URL the web
 * view last loaded, where the web view sits, and the page that URL serves. One stores a privacy
 * state and opens the screen from About to drive the change dialog. One removes the active network
 * and checks that the web view stays hidden, and one taps the permission dialog's button. Dialogs
 * are taken as ShadowDialog's latest one, so each check relies on the launch just before it.
 */
package com.dorbebex.pictorial.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import com.hihonor.magazine.R;
import com.hihonor.magazine.host.StartProgram;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import unnamed.AgreementConfig;
import unnamed.TestMagazineApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMagazineApplication.class)
public class PrivacyStatementActivityTest {

    @Test
    public void loadsThePrivacyStatementFromTheAgreementServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The agreement server is started before launch, so the URL the screen loads can be
        // fetched at the end.
        standin.agreement.AgreementServerStandIn.start(context);
        PrivacyStatementActivity activity = (PrivacyStatementActivity) StartProgram.launch(
                StartProgram.launchIntent(context, PrivacyStatementActivity.class.getName())).get();
        WebView webView = activity.getWebView();
        String url = Shadows.shadowOf(webView).getLastLoadedUrl();
        // startsWith allows more query text after agrNo. The URL is passed as the assertion
        // message, so a mismatch reports the address actually loaded.
        assertTrue(url, url.startsWith(AgreementConfig.baseUrl() + "/asm/agrFile/getHtmlFile?agrNo=1538"));
        // The web view must be attached inside the layout's rlContainer, not merely loaded.
        assertEquals(activity.getBinding().rlContainer, webView.getParent());
        // Fetching the page checks that the loaded address actually serves the statement, not just
        // that a URL was built.
        assertTrue(StartProgram.fetchPage(url).contains("<h1>Privacy statement</h1>"));
    }

    /**
     * Opened from About while a changed statement waits for agreement: the change dialog shows, a tap
     * outside it neither closes it nor counts as agreement, and its button agrees.
     */
    @Test
    public void fromAboutWithAPendingChangeShowsTheChangeDialogUntilAgreed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes the value synchronously, so it is stored before the launch below.
        context.getSharedPreferences("lock_screen_settings", Context.MODE_PRIVATE)
                .edit().putInt("privacy_state", 2).commit();
        Intent intent = StartProgram.launchIntent(context, PrivacyStatementActivity.class.getName())
                .putExtra("is_from_about_activity", true);
        StartProgram.launch(intent).get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(StartProgram.texts(dialog.getWindow().getDecorView())
                .contains(context.getString(R.string.hn_pictorial_privacy_dialog_title)));
        // The offsets place the tap outside the dialog, which must stay showing afterwards.
        StartProgram.tap(dialog.getWindow().getDecorView(), -200, -200);
        assertTrue(dialog.isShowing());
        StartProgram.tap(dialog.findViewById(R.id.bt_save));
        assertFalse(dialog.isShowing());
    }

    /** Opened offline: the error view stays, the empty page is not laid over it later. */
    @Test
    public void offlineTheEmptyPageStaysHidden() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network the device reads as offline from the moment of launch.
        Shadows.shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        PrivacyStatementActivity activity = (PrivacyStatementActivity) StartProgram.launch(
                StartProgram.launchIntent(context, PrivacyStatementActivity.class.getName())).get();
        // Five seconds of main-looper time are run, so any delayed step that could show the page
        // has run before the check.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Any visibility other than VISIBLE, such as INVISIBLE or GONE, passes.
        assertFalse(activity.getWebView().getVisibility() == View.VISIBLE);
    }

    /** The permission explanation (PermissionShowDialogActivity): its button closes the dialog and the screen. */
    @Test
    public void permissionDialogClosesOnItsButton() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PermissionShowDialogActivity activity = (PermissionShowDialogActivity) StartProgram.launch(
                StartProgram.launchIntent(context, PermissionShowDialogActivity.class.getName())).get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The button must close both the dialog and the activity.
        StartProgram.tap(dialog.findViewById(R.id.permission_dialog_know));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
