package com.hihonor.android.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.gson.JsonObject;
import com.hihonor.android.support.bean.Device;
import com.hihonor.android.support.callback.UserCallback;
import com.hihonor.android.support.standin.HelpCentreServer;
import com.hihonor.android.support.ui.DefaultActivity;
import com.hihonor.android.support.ui.EmailTipsActivity;
import com.hihonor.android.support.ui.HomeActivity;
import com.hihonor.android.support.ui.LogUpHistActivity;
import com.hihonor.android.support.ui.LogUploadActivity;
import com.hihonor.android.support.ui.ProblemListActivity;
import com.hihonor.android.support.ui.SearchResultActivity;
import com.hihonor.android.support.ui.SuggestionsActivity;
import com.hihonor.android.support.ui.SupportStartActivity;
import com.hihonor.android.support.ui.WebViewActivity;
import com.hihonor.android.support.ui.YoYoActivity;
import com.hihonor.android.support.utils.sp.SearchHistorySPUtils;
import com.hihonor.magazine.host.StartProgram;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The help centre's jobs, run as the magazine opens it, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class HelpCentreJobsTest {
    private static final String USER_ID = "1001";
    private static HelpCentreServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = HelpCentreServer.start();
    }

    /**
     * Initialises and opens the centre as the host app does (a signed-in user, one device, a log
     * folder), and returns the home page.
     */
    private static Activity openCentre() throws Exception {
        return openCentre("standin-app-key", true);
    }

    private static Activity openCentre(String appKey, boolean signedIn) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File logs = new File(context.getFilesDir(), "Log");
        logs.mkdirs();
        try (FileWriter log = new FileWriter(new File(logs, "magazine.log"))) {
            log.write("06:00 picture refresh failed\n");
        }
        SupportSDK.init(new SupportReq.Builder().setAppCode(context.getPackageName()).setAppKey(appKey)
                .setCountryCode("CN").setLanguageCode("zh").setDefaultLanguageCode("zh")
                .setSupportServerUrl(context.getString(R.string.support_server_url))
                .setLogPath(logs.getCanonicalPath()).build(), context);
        SupportSDK.setUserInfo(!signedIn ? null : new UserCallback() {
            @Override
            public String getAccessToken() {
                return "token-1001";
            }

            @Override
            public String getUserId() {
                return USER_ID;
            }
        });
        HomeActivity.setDeviceInfo(() -> Collections.singletonList(
                new Device("My phone", "Phone A", "PHONE-A", null, "PA-1", "PA", "D1")));
        SupportStartActivity.clearThreadCache(); // each test loads the config anew
        SupportSDK.launchSdk(null, false);
        Activity start = launchNext(RuntimeEnvironment.getApplication());
        waitFor(start::isFinishing);
        return launchNext(start);
    }

    /** Launches the activity that the context started last. */
    private static Activity launchNext(Context from) throws Exception {
        Intent next = from instanceof Activity ? shadowOf((Activity) from).getNextStartedActivity()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return StartProgram.launch(next).get();
    }

    /** Lets the main looper and the background tasks run until the condition holds (10 s at most). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    private static boolean shows(Activity activity, String text) {
        return StartProgram.texts(activity.getWindow().getDecorView()).contains(text);
    }

    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the item (or its row) that shows the text. */
    private static void click(Activity activity, String text) {
        View view = viewWithText(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void openingTheCentreShowsSearchCategoriesHotQuestionsDeviceAndTools() throws Exception {
        Activity home = openCentre();
        assertTrue(home instanceof HomeActivity);
        waitFor(() -> shows(home, "Lock screen") && shows(home, "How do I show the magazine on the lock screen?")
                && shows(home, "My phone") && shows(home, "Upload logs"));
        assertTrue(shows(home, "Feedback"));
        assertTrue(shows(home, "Email"));
        assertTrue(home.findViewById(R.id.support_search_bar).isShown());
    }

    @Test
    public void searchShowsMatchingArticlesAndKeepsThenClearsTheHistory() throws Exception {
        Activity home = openCentre();
        SearchView search = home.findViewById(R.id.support_search_bar);
        waitFor(search::isShown);
        search.setQuery("subscribe", true);
        Activity results = launchNext(home);
        assertTrue(results instanceof SearchResultActivity);
        waitFor(() -> shows(results, "How do I subscribe to a channel?"));
        assertFalse(shows(results, "How do I save a picture to the gallery?"));
        waitFor(() -> SearchHistorySPUtils.acquireHist(home).contains("subscribe"));

        results.findViewById(R.id.btn_hist_clear).performClick();
        waitFor(() -> SearchHistorySPUtils.acquireHist(home).isEmpty());
    }

    @Test
    public void aCategoryListsItsProblemsAndAProblemOpensItsArticle() throws Exception {
        Activity home = openCentre();
        waitFor(() -> shows(home, "Lock screen"));
        click(home, "Lock screen");
        Activity problems = launchNext(home);
        assertTrue(problems instanceof ProblemListActivity);
        waitFor(() -> shows(problems, "The lock screen shows no text over the picture"));
        assertFalse(shows(problems, "How do I subscribe to a channel?"));

        click(problems, "The lock screen shows no text over the picture");
        Activity article = launchNext(problems);
        assertTrue(article instanceof WebViewActivity);
        WebView webView = findWebView(article.getWindow().getDecorView());
        // the web engine finishes the blank page that the activity loads first
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "about:blank");
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/knowledge/article/K1004"));
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void feedbackWithoutADescriptionIsRefusedAndAFilledOneReachesTheServer() throws Exception {
        Activity home = openCentre();
        waitFor(() -> shows(home, "Feedback"));
        click(home, "Feedback");
        Activity feedback = launchNext(home);
        assertTrue(feedback instanceof SuggestionsActivity);
        int before = server.issues().size();

        feedback.findViewById(R.id.tb_pdt).performClick();
        feedback.findViewById(R.id.btn_suggestion_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enter at least 10 characters", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.issues().size());

        ((EditText) feedback.findViewById(R.id.et_details)).setText("Pictures stopped changing on the lock screen");
        Thread.sleep(1600); // the submit button takes one click in 1.5 s
        feedback.findViewById(R.id.btn_suggestion_submit).performClick();
        waitFor(() -> server.issues().size() == before + 1);
        List<JsonObject> issues = server.issues();
        assertEquals("Pictures stopped changing on the lock screen",
                issues.get(issues.size() - 1).get("question").getAsString());
        waitFor(() -> "Submitted. Thank you.".equals(ShadowToast.getTextOfLatestToast()));
    }
    @Test
    public void logsUploadInSlicesAndTheirHistoryListsAndDeletes() throws Exception {
        Activity home = openCentre();
        ConnectivityManager connectivity = home.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        waitFor(() -> shows(home, "Upload logs"));
        click(home, "Upload logs");
        Activity upload = launchNext(home);
        assertTrue(upload instanceof LogUploadActivity);
        ((EditText) upload.findViewById(R.id.ev_question_des)).setText("Pictures do not change");

        upload.findViewById(R.id.btn_log_submit).performClick();
        assertEquals("Agree to upload logs first", ShadowToast.getTextOfLatestToast());
        ((CheckBox) upload.findViewById(R.id.hwcheckbox_default_style)).setChecked(true);
        Thread.sleep(1600); // the submit button takes one click in 1.5 s
        upload.findViewById(R.id.btn_log_submit).performClick();
        waitFor(upload::isFinishing);
        assertEquals("Logs uploaded", ShadowToast.getTextOfLatestToast());
        HelpCentreServer.Upload stored = null;
        for (HelpCentreServer.Upload u : server.uploads().values()) {
            if (u.serial > 0 && u.problem != null && "Pictures do not change".equals(u.problem.get("problemDesc").getAsString())) {
                stored = u;
            }
        }
        assertTrue(stored != null && stored.slices.length > 0 && stored.slices[0].length > 0);

        Activity history = StartProgram.launch(new Intent(home, LogUpHistActivity.class)).get();
        String entry = "Uploaded " + stored.uploadTime;
        waitFor(() -> shows(history, entry));
        long serial = stored.serial;
        click(history, "Delete");
        waitFor(() -> !shows(history, entry));
        waitFor(() -> server.uploads().values().stream().noneMatch(u -> u.serial == serial));
    }

    @Test
    public void emailTipsAssistantAndDefaultPagesShow() throws Exception {
        Activity home = openCentre();
        waitFor(() -> shows(home, "Email"));
        click(home, "Email");
        Activity email = launchNext(home);
        assertTrue(email instanceof EmailTipsActivity);
        assertTrue(shows(email, "Write to service@mail.example. Languages: English."));

        Intent yoyo = new Intent(home, YoYoActivity.class).putExtra("url", "http://127.0.0.1:47613/yoyo");
        Activity assistant = StartProgram.launch(yoyo).get();
        WebView webView = findWebView(assistant.getWindow().getDecorView());
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://127.0.0.1:47613/yoyo"));

        Activity fallback = StartProgram.launch(new Intent(home, DefaultActivity.class)).get();
        assertFalse(fallback.isFinishing());
        assertEquals("Help", fallback.getTitle().toString());
    }

    @Test
    public void aRefusedConfigRequestFallsBackToTheShippedConfigAndAddresses() throws Exception {
        Activity home = openCentre("wrong-key", true);
        waitFor(() -> shows(home, "Lock screen") && shows(home, "Why do the magazine pictures not change?"));
        assertEquals("magazine", com.hihonor.android.support.global.CoreManager.channel);
    }

    @Test
    public void withoutSignInTheLogToolIsHiddenAndAnUploadFails() throws Exception {
        Activity home = openCentre("standin-app-key", false);
        waitFor(() -> shows(home, "Lock screen"));
        assertFalse(shows(home, "Upload logs"));
        ConnectivityManager connectivity = home.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity upload = StartProgram.launch(new Intent(home, LogUploadActivity.class)).get();
        ((CheckBox) upload.findViewById(R.id.hwcheckbox_default_style)).setChecked(true);
        Thread.sleep(1600); // the submit button takes one click in 1.5 s
        upload.findViewById(R.id.btn_log_submit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && "Upload failed. Sign in and try again.".equals(((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.message)).getText().toString()));
        assertFalse(upload.isFinishing());
    }
}
