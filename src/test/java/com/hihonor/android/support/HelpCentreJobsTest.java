package com.hihonor.android.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.standin.HelpCentreServer;
import com.hihonor.android.support.ui.EmailTipsActivity;
import com.hihonor.android.support.ui.HomeActivity;
import com.hihonor.android.support.ui.LogUploadActivity;
import com.hihonor.android.support.ui.ProblemListActivity;
import com.hihonor.android.support.ui.SearchResultActivity;
import com.hihonor.android.support.ui.SuggestionsActivity;
import com.hihonor.android.support.ui.SupportStartActivity;
import com.hihonor.android.support.ui.WebViewActivity;
import com.hihonor.android.support.utils.sp.SearchHistorySPUtils;
import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity;
import com.hihonor.magazine.host.StartProgram;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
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
     * Opens the centre as its user does: an Honor account on the device (the host's), the settings home's
     * help item tapped; the program signs in, initialises the SDK and launches it. Returns the home page.
     */
    private static Activity openCentre(boolean signedIn) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        if (signedIn) {
            Account account = new Account(USER_ID, "com.hihonor.id");
            shadowOf(AccountManager.get(context)).addAccount(account);
            AccountManager.get(context).setAuthToken(account, "com.hihonor.id", "token-" + USER_ID);
        }
        SupportStartActivity.clearThreadCache(); // each test loads the config anew
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        Activity settings = StartProgram.launch(StartProgram.launchIntent(context, PictorialSettingActivity.class.getName())).get();
        View help = settings.findViewById(com.hihonor.magazine.R.id.help_item);
        StartProgram.scrollInto(help);
        StartProgram.tap(help);
        if (!signedIn) {
            return settings;
        }
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Activity start = launchNext(settings);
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

    /** Lets the main looper and the background tasks run for half a second. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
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

    /** Scrolls to the item that shows the text and taps it. */
    private static void click(Activity activity, String text) {
        press(viewWithText(activity.getWindow().getDecorView(), text));
    }

    private static void press(View view) {
        StartProgram.scrollInto(view);
        StartProgram.tap(view);
    }

    /** The centre's config request is refused (the app's key stays hidden): its home is the shipped config's. */
    @Test
    public void openingTheCentreShowsSearchCategoriesHotQuestionsAndTools() throws Exception {
        Activity home = openCentre(true);
        assertTrue(home instanceof HomeActivity);
        waitFor(() -> shows(home, "Lock screen") && shows(home, "Why do the magazine pictures not change?")
                && shows(home, "Upload logs"));
        assertEquals("magazine", com.hihonor.android.support.global.CoreManager.channel);
        assertTrue(shows(home, "Feedback"));
        assertTrue(shows(home, "Email"));
        assertTrue(home.findViewById(R.id.support_search_bar).isShown());
    }

    @Test
    public void searchShowsMatchingArticlesAndKeepsThenClearsTheHistory() throws Exception {
        Activity home = openCentre(true);
        SearchView search = home.findViewById(R.id.support_search_bar);
        waitFor(search::isShown);
        search.setQuery("subscribe", true);
        Activity results = launchNext(home);
        assertTrue(results instanceof SearchResultActivity);
        waitFor(() -> shows(results, "How do I subscribe to a channel?"));
        assertFalse(shows(results, "How do I save a picture to the gallery?"));
        waitFor(() -> SearchHistorySPUtils.acquireHist(home).contains("subscribe"));

        // a tap on the search field shows the history, whose Clear empties it
        press(results.findViewById(androidx.appcompat.R.id.search_src_text));
        press(results.findViewById(R.id.btn_hist_clear));
        waitFor(() -> SearchHistorySPUtils.acquireHist(home).isEmpty());
    }

    /** The problem list of the help centre's category of that name, tapped on its home. */
    private static Activity openCategory(String name) throws Exception {
        Activity home = openCentre(true);
        waitFor(() -> shows(home, name));
        click(home, name);
        Activity problems = launchNext(home);
        assertTrue(problems instanceof ProblemListActivity);
        return problems;
    }

    @Test
    public void aCategoryListsItsProblemsAndAProblemOpensItsArticle() throws Exception {
        Activity problems = openCategory("Lock screen");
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

    /**
     * A finger's drag on the window from one height to another (fractions of the window's), held still for
     * the velocity tracker's 100 ms before it lifts (no fling), the main looper run between its moves.
     */
    private static void drag(Activity activity, float fromY, float toY) {
        View root = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 18; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 18 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float y = fromY + (toY - fromY) * Math.min(i, 10) / 10f;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, root.getWidth() / 2f,
                    root.getHeight() * y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i == 18 ? 1000 : 16));
        }
    }

    /** Whether the server was asked for the page after the first {@code before} requests. */
    private static boolean askedSince(int before, int page) {
        return server.problemPages().subList(before, server.problemPages().size()).contains(page);
    }

    /** Drags the list up until the server is asked for the page (ten drags at most). */
    private static void dragUpUntilAsked(Activity activity, int page) {
        int before = server.problemPages().size();
        for (int i = 0; i < 10 && !askedSince(before, page); i++) {
            drag(activity, 0.9f, 0.4f);
        }
        assertTrue("page " + page + " not asked for", askedSince(before, page));
    }

    /** Pulls the list down from its top until a refresh starts or has asked for the first page (ten drags at most). */
    private static void pullToRefresh(Activity activity) {
        HwSwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
        int before = server.problemPages().size();
        for (int i = 0; i < 10 && !swipe.isRefreshing() && !askedSince(before, 1); i++) {
            drag(activity, 0.45f, 0.9f);
        }
        assertTrue("no refresh started", swipe.isRefreshing() || askedSince(before, 1));
    }

    private static int rows(Activity problems) {
        return ((RecyclerView) problems.findViewById(R.id.rv_problem_list)).getAdapter().getItemCount();
    }

    /** The Pictures category with 25 articles more than its own two: a first page of 20 and a second of 7. */
    private static Activity openPicturesOfTwoPages() throws Exception {
        for (int i = 1; i <= 25; i++) {
            server.addArticle("KT" + i, "Picture tip " + i, "MAG-PICTURES");
        }
        Activity problems = openCategory("Pictures");
        waitFor(() -> rows(problems) == 20);
        return problems;
    }

    /** A next page that fails is asked for again when the list is scrolled away and back to its end. */
    @Test
    public void aFailedNextPageIsAskedForAgainAtTheListsEnd() throws Exception {
        Activity problems = openPicturesOfTwoPages();
        server.failProblemPage(2);
        dragUpUntilAsked(problems, 2);
        settle(); // the failure lands
        drag(problems, 0.4f, 0.9f);
        drag(problems, 0.4f, 0.9f);
        dragUpUntilAsked(problems, 2);
        waitFor(() -> rows(problems) == 27);
    }

    /** A pull to refresh while the next page still loads shows the first page anew, not that late page. */
    @Test
    public void aRefreshWhileTheNextPageLoadsShowsTheFirstPage() throws Exception {
        Activity problems = openPicturesOfTwoPages();
        CountDownLatch nextPage = server.holdProblemPage(2);
        dragUpUntilAsked(problems, 2);
        pullToRefresh(problems);
        nextPage.countDown();
        HwSwipeRefreshLayout swipe = problems.findViewById(R.id.swipeRefreshLayout);
        waitFor(() -> !swipe.isRefreshing());
        waitFor(() -> shows(problems, "Why do the magazine pictures not change?"));
        assertEquals(20, rows(problems));
    }

    /** After a pull to refresh the list still loads its next page at its end. */
    @Test
    public void afterARefreshTheNextPageStillLoads() throws Exception {
        Activity problems = openPicturesOfTwoPages();
        pullToRefresh(problems);
        HwSwipeRefreshLayout swipe = problems.findViewById(R.id.swipeRefreshLayout);
        waitFor(() -> !swipe.isRefreshing());
        dragUpUntilAsked(problems, 2);
        waitFor(() -> rows(problems) == 27);
    }

    /** A category without articles shows the no-result hint; once it has one, a pull to refresh shows it and no hint. */
    @Test
    public void aRefreshThatFindsArticlesHidesTheNoResultHint() throws Exception {
        Activity problems = openCategory("Widgets");
        View hint = problems.findViewById(R.id.no_result_found);
        waitFor(hint::isShown);

        server.addArticle("KW1", "How do I add the magazine widget?", "MAG-WIDGETS");
        pullToRefresh(problems);
        waitFor(() -> shows(problems, "How do I add the magazine widget?"));
        assertFalse(hint.isShown());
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

    /** Feedback: too short, refused on the page; filled, sent and refused by the server for the app's hidden key. */
    @Test
    public void feedbackWithoutADescriptionIsRefusedAndAFilledOneStopsAtTheHiddenKey() throws Exception {
        Activity home = openCentre(true);
        waitFor(() -> shows(home, "Feedback"));
        click(home, "Feedback");
        Activity feedback = launchNext(home);
        assertTrue(feedback instanceof SuggestionsActivity);
        int before = server.issues().size();

        press(feedback.findViewById(R.id.tb_pdt));
        press(feedback.findViewById(R.id.btn_suggestion_submit));
        assertEquals("Enter at least 10 characters", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_details)).setText("Pictures stopped changing on the lock screen");
        Thread.sleep(1600); // the submit button takes one click in 1.5 s
        press(feedback.findViewById(R.id.btn_suggestion_submit));
        waitFor(() -> "Submission failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.issues().size());
    }

    /** The help centre's home on a network of the given type, its Upload logs item tapped. */
    private static Activity tapUploadLogsOn(int networkType) throws Exception {
        Activity home = openCentre(true);
        ConnectivityManager connectivity = home.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                networkType, 0, true, NetworkInfo.State.CONNECTED));
        waitFor(() -> shows(home, "Upload logs"));
        click(home, "Upload logs");
        return home;
    }

    /** Log upload: refused until agreed, then it stops at the app's hidden key ("Config is null"). */
    @Test
    public void logUploadAsksForTheAgreementThenStopsAtTheHiddenKey() throws Exception {
        Activity home = tapUploadLogsOn(ConnectivityManager.TYPE_WIFI);
        Activity upload = launchNext(home);
        assertTrue(upload instanceof LogUploadActivity);
        ((EditText) upload.findViewById(R.id.ev_question_des)).setText("Pictures do not change");

        press(upload.findViewById(R.id.btn_log_submit));
        assertEquals("Agree to upload logs first", ShadowToast.getTextOfLatestToast());
        press(upload.findViewById(R.id.hwcheckbox_default_style));
        Thread.sleep(1600); // the submit button takes one click in 1.5 s
        press(upload.findViewById(R.id.btn_log_submit));
        waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && "Upload failed. Sign in and try again.".equals(((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.message)).getText().toString()));
        assertFalse(upload.isFinishing());
    }

    /** Log upload off Wi-Fi: the network tips dialog, shown again after the screen turns, starts the upload, whose result the new screen shows. */
    @Test
    public void theNetworkTipsDialogStillStartsTheUploadAfterTheScreenTurns() throws Exception {
        Activity home = tapUploadLogsOn(ConnectivityManager.TYPE_MOBILE);
        ActivityController<? extends Activity> controller = StartProgram.launch(shadowOf(home).getNextStartedActivity());
        ((EditText) controller.get().findViewById(R.id.ev_question_des)).setText("Pictures do not change");
        press(controller.get().findViewById(R.id.hwcheckbox_default_style));
        press(controller.get().findViewById(R.id.btn_log_submit));

        RuntimeEnvironment.setQualifiers("+land");
        Activity turned = controller.configurationChange().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog tips = (AlertDialog) ((DialogFragment) turned.getFragmentManager().findFragmentByTag("Dialog-Network")).getDialog();
        StartProgram.tap(tips.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && "Upload failed. Sign in and try again.".equals(((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.message)).getText().toString()));
    }

    @Test
    public void emailTipsShow() throws Exception {
        Activity home = openCentre(true);
        waitFor(() -> shows(home, "Email"));
        click(home, "Email");
        Activity email = launchNext(home);
        assertTrue(email instanceof EmailTipsActivity);
        assertTrue(shows(email, "Write to service@mail.example. Languages: English."));
    }

    /** Without an account on the device the silent sign-in fails and the help item opens nothing. */
    @Test
    public void withoutAnAccountTheHelpItemOpensNothing() throws Exception {
        Activity settings = openCentre(false);
        settle();
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
