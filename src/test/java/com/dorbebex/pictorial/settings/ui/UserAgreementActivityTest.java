/*
 * Starts the agreement server and launches UserAgreementActivity, then checks three things. The
 * activity's WebView must last have loaded AgreementConfig.url(), and it must sit inside the
 * binding's rlContainer. Fetching that same URL directly must return a page with the
 * user-agreement heading.
 */
package com.dorbebex.pictorial.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.WebView;
import com.hihonor.magazine.host.StartProgram;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import unnamed.AgreementConfig;
import unnamed.TestMagazineApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMagazineApplication.class)
public class UserAgreementActivityTest {

    @Test
    public void loadsTheUserAgreementFromTheAgreementServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        standin.agreement.AgreementServerStandIn.start(context);
        UserAgreementActivity activity = (UserAgreementActivity) StartProgram.launch(
                StartProgram.launchIntent(context, UserAgreementActivity.class.getName())).get();
        WebView webView = activity.getWebView();
        assertEquals(AgreementConfig.url(), Shadows.shadowOf(webView).getLastLoadedUrl());
        assertEquals(activity.getBinding().rlContainer, webView.getParent());
        // Robolectric's shadow WebView records the URL but renders nothing, so the page's content
        // is fetched separately by that URL.
        assertTrue(StartProgram.fetchPage(Shadows.shadowOf(webView).getLastLoadedUrl()).contains("<h1>User agreement</h1>"));
    }
}
