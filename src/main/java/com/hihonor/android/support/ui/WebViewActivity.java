/*
 * Shows a help article or an online service page inside a WebView, picking the layout, title and
 * target from the "url", "titleName" and "isFromOnline" extras. Loading runs in two steps: a blank
 * page in the current theme's background colour is loaded first, and its onPageFinished starts the
 * real URL; later page finishes inject the article title and reveal the feedback area. When the
 * URL holds a knowId, a browse report is sent on open and the "resolved" or "not resolved" buttons
 * send one score report, while "not resolved" can also offer a link, email or hotline. A file
 * chooser opened by the page keeps its callback in a field until onActivityResult answers it.
 */
package com.hihonor.android.support.ui;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.android.support.R;
import com.hihonor.android.support.bean.Function;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.global.WebViewCacheHolder;
import com.hihonor.android.support.task.basic.statistic.BrowseLogReportTask;
import com.hihonor.android.support.task.basic.statistic.CommentLogReportTask;
import com.hihonor.android.support.ui.fragment.SupportDialogFragment;
import com.hihonor.android.support.utils.FullScreenCustomViewWorkaround;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.List;

import unnamed.ForceDarkHelper;

/**
 * Browser container
 */
@NBSInstrumented
public class WebViewActivity extends BaseActivity {
    /**
     * Same value as the literal 1 that onShowFileChooser starts the chooser with and that
     * onActivityResult checks.
     */
    private static final int CHOOSE_FILE_REQUEST_CODE = 1;

    private static final String TAG = "WebViewActivity";

    /**
     * Created without a score in initRequestTask, or built with a score on first click when no
     * knowledge id was found. Being an AsyncTask, it runs at most once, so later clicks only
     * change its score.
     */
    private CommentLogReportTask commentLogReportTask;

    /**
     * Started once in initRequestTask when the URL carries a knowledge id, and cancelled in
     * onDestroy.
     */
    private BrowseLogReportTask browseLogReportTask;

    /**
     * Built after initView, and only used by the chrome client's callbacks, which fire once
     * content plays.
     */
    private FullScreenCustomViewWorkaround fullScreenCustomViewWorkaround;

    /**
     * Page to show, and also the source that getKnowledgeId parses.
     */
    private String mUrl;

    private WebView mWebView;

    /**
     * Set only in article mode, so online mode never injects a title or shows the feedback panel.
     */
    private String mProblemName;

    private String mTitleName;

    /**
     * False while the blank placeholder loads; the first onPageFinished sets it once it has
     * requested mUrl.
     */
    private boolean isLoaded = false;

    private boolean isFromOnline = false;

    private TextView mKnowCommentTitleTv;

    private HwButton mNotSolveBtn;

    /**
     * Pending answer for the page's file chooser. The WebView needs it called once, so every path
     * that calls it clears it afterwards.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The theme has to be set before super.onCreate and setContentView so the inflated
            // views use it; on failure the default theme stays.
            setTheme(R.style.ForceDark);
        } catch (Exception e) {
            Log.e(TAG, "set Activity theme error " + e);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_activity_web_view);

        try {
            mUrl = getIntent().getStringExtra("url");
            mTitleName = getIntent().getStringExtra("titleName");
            isFromOnline = getIntent().getBooleanExtra("isFromOnline", false);
        } catch (Exception e) {
            Log.e(TAG, "onCreate() Exception : get params from intent error");
            finish();
        }

        // initRequestTask needs mUrl, and initView needs isFromOnline and mTitleName, so both run
        // after the extras are read.
        initRequestTask();
        initView();
        ScreenUtil.updateView(this, findViewById(R.id.support_knowledge_detail_view));
        fullScreenCustomViewWorkaround = new FullScreenCustomViewWorkaround(getWindow());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(false) lets a running report finish its background work without interrupting it;
        // clearing the fields drops the references.
        if (browseLogReportTask != null) {
            browseLogReportTask.cancel(false);
            browseLogReportTask = null;
        }

        if (commentLogReportTask != null) {
            commentLogReportTask.cancel(false);
            commentLogReportTask = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Below API 33 dark rendering is set again on each resume from the current night mode, so
        // a theme switch while paused takes effect. From API 33 this is skipped and initView's
        // helper path handles it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            mWebView.setForceDarkAllowed(true);
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                mWebView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                mWebView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        }
    }

    @Override
    public void viewUpdate(List beanList, Class tClass) {

    }

    /**
     * Shows or hides the whole screen's root container.
     */
    @Override
    public void setChildVisibility(int visibility) {
        findViewById(R.id.support_web_view_activity).setVisibility(visibility);
    }

    /**
     * Reuses the prepared task by giving it the score, or builds one. Example: "resolved" tapped
     * first calls setScore(5) and, with the task still PENDING, runs it; a later tap finds it
     * RUNNING or FINISHED and only changes the score, so one report is sent at most.
     */
    private void executeCommentLogReportTask(int scoreMark) {
        if (this.commentLogReportTask != null) {
            this.commentLogReportTask.setScore(scoreMark);
        } else {
            this.commentLogReportTask = new CommentLogReportTask(getKnowledgeId(), scoreMark);
        }

        if (this.commentLogReportTask.getStatus() == AsyncTask.Status.PENDING) {
            this.commentLogReportTask.execute();
        }
    }

    /**
     * Takes the text after the first "knowId=" up to the next '&' or the end. Example:
     * "…?knowId=123&lang=en" gives start after 7 chars, tmpUrl "123&lang=en", '&' at 3, result
     * "123". A null URL or no marker returns "".
     */
    private String getKnowledgeId() {
        if (mUrl == null) {
            return "";
        }
        final String knowIdPrefix = "knowId=";
        int knowIdPrefixIndex = mUrl.indexOf(knowIdPrefix);
        if (knowIdPrefixIndex == -1) {
            return "";
        }
        int knowIdStartIndex = knowIdPrefixIndex + knowIdPrefix.length();
        String tmpUrl = mUrl.substring(knowIdStartIndex);

        int knowIdEndIndex = tmpUrl.indexOf('&');
        if (knowIdEndIndex == -1) {
            knowIdEndIndex = tmpUrl.length();
        }
        return tmpUrl.substring(0, knowIdEndIndex);
    }

    /**
     * Without a knowledge id no task is made, and executeCommentLogReportTask later builds the
     * comment task itself. The browse report goes out as soon as the screen opens; the comment
     * task waits for a feedback tap.
     */
    private void initRequestTask() {
        String knowledgeId = getKnowledgeId();
        if (knowledgeId == null || knowledgeId.isEmpty()) {
            return;
        }
        browseLogReportTask = new BrowseLogReportTask(knowledgeId);
        commentLogReportTask = new CommentLogReportTask(knowledgeId);
        if (browseLogReportTask.getStatus() == AsyncTask.Status.PENDING) {
            browseLogReportTask.execute();
        }
    }

    private void initView() {
        LinearLayout mKnowledgeDetailViewTextWrapper;

        View mKnowledgeFeedbackView = findViewById(R.id.support_knowledge_feedback);
        // Article mode puts the page into the detail content area and wires the two feedback
        // buttons; online mode uses the online service layout and hides the whole detail view.
        if (!isFromOnline) {
            mKnowledgeDetailViewTextWrapper =
                findViewById(R.id.support_knowledge_detail_view_content);
            mProblemName = mTitleName;
            // set action bar text
            setTitle(getResources().getString(R.string.support_problem_details));
            mKnowledgeFeedbackView.findViewById(R.id.layout_resolved)
                .setOnClickListener(v -> onResolvedClick(mKnowledgeFeedbackView, v));
            mKnowledgeFeedbackView.findViewById(R.id.layout_not_resolve)
                .setOnClickListener(v -> onNotSolvedClick(mKnowledgeFeedbackView, v));
        } else {
            mKnowledgeDetailViewTextWrapper = findViewById(R.id.online_service_layout);
            // top  title : online service
            findViewById(R.id.support_knowledge_detail_view).setVisibility(View.GONE);
            setTitle(getResources().getString(R.string.online));
        }

        try {
            // The WebView comes from WebViewCacheHolder rather than being built here, and the
            // settings below are applied to it each time.
            mWebView = WebViewCacheHolder.acquireWebViewInternal(this);
            // 设置垂直水平滚动条不显示
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mWebView.setBackgroundColor(Color.TRANSPARENT);

            WebSettings webSettings = mWebView.getSettings();
            // File and content URL access are turned off, while script, script-opened windows, DOM
            // storage and third-party cookies are turned on, which the loaded pages may rely on.
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDomStorageEnabled(true);
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            webSettings.setAllowContentAccess(false);
            // From API 33 the helper applies dark rendering; on older releases force dark starts
            // on and onResume then matches it to night mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ForceDarkHelper.applyForceDark(webSettings);
            } else {
                webSettings.setForceDark(WebSettings.FORCE_DARK_ON);
            }
            LinearLayout.LayoutParams layoutParams;
            // Article mode: full width, height follows the content, 24dp side margins. Online
            // mode: fills the parent with no margins.
            if (!isFromOnline) {
                layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMarginStart(ScreenUtil.dip2px(24.0f));
                layoutParams.setMarginEnd(ScreenUtil.dip2px(24.0f));
            } else {
                layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.setMarginStart(ScreenUtil.dip2px(0.0f));
                layoutParams.setMarginEnd(ScreenUtil.dip2px(0.0f));
            }
            // Index 0 places the WebView before the wrapper's other children.
            mKnowledgeDetailViewTextWrapper.addView(mWebView, 0, layoutParams);
            // Fullscreen video goes through the window workaround; console messages are logged,
            // and returning true marks them as handled.
            mWebView.setWebChromeClient(new WebChromeClient() {
                public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                    WebViewActivity.this.fullScreenCustomViewWorkaround.fullScreen(view);
                }

                public void onHideCustomView() {
                    WebViewActivity.this.fullScreenCustomViewWorkaround.exitFullScreen();
                }

                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }

                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    Log.d("WebViewActivitybrowser", consoleMessage.message());
                    return true;
                }

                // Keeps the callback and opens a system picker for any openable file, allowing
                // several. Returning true tells the WebView the callback will be answered, which
                // onActivityResult does under request code 1.
                public boolean onShowFileChooser(WebView webView,
                    ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                    Log.i(TAG, "choose file " + filePathCallback + " ; " + fileChooserParams);
                    WebViewActivity.this.mUploadCallbackAboveL = filePathCallback;
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("*/*");
                    intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);

                    Intent chooser = Intent.createChooser(intent, "File Browser");
                    WebViewActivity.this.startActivityForResult(chooser, 1);
                    return true;
                }
            });

            NBSWebViewClient wvc = new NBSWebViewClient() {
                // Type 0 is HitTestResult.UNKNOWN_TYPE, as with redirects or script navigation, so
                // the current view loads it. A tapped link starts a new instance of this activity
                // with the same title and mode, and returning true stops this view from loading
                // it.
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                    if (hitTestResult == null) {
                        return false;
                    } else {
                        if (hitTestResult.getType() == 0) {
                            return false;
                        } else {
                            Intent println = new Intent(WebViewActivity.this, WebViewActivity.class);
                            println.putExtra("url", url);
                            println.putExtra("titleName", mTitleName);
                            println.putExtra("isFromOnline", isFromOnline);
                            startActivity(println);
                            return true;
                        }
                    }
                }

                public void onReceivedError(
                    WebView view, int errorCode, String description, String failingUrl) {
                    Log.e(TAG, "Error: " + description);
                }

                public void onPageFinished(WebView view, String url) {
                    // The first finish is the placeholder, which triggers the real load; later
                    // finishes come from the real page.
                    if (isLoaded) {
                        if (mProblemName != null) {
                            // escape the title so it stays a single JavaScript string literal
                            String escapedTitle = mProblemName.replace("\\", "\\\\").replace("'", "\\'");
                            // Adds a bold paragraph as the body's first child; textContent keeps
                            // the title as plain text, not HTML.
                            final String js = "javascript:(function() { var title=document.body"
                                + ".insertBefore(document.createElement('P'), "
                                + "document.body.firstChild);title.style.fontSize='18dp';title"
                                + ".style.fontWeight='bold';title.textContent='" + escapedTitle
                                + "';})()";
                            view.loadUrl(js);
                            // Feedback appears only with a title, i.e. in article mode.
                            findViewById(R.id.support_knowledge_feedback).setVisibility(View.VISIBLE);
                        }
                        // The progress bar is hidden after a short delay in both modes.
                        view.postDelayed(() -> findViewById(R.id.layout_progress_bar).setVisibility(View.GONE), 100);
                    } else {
                        mWebView.loadUrl(mUrl);
                        isLoaded = true;
                    }
                    super.onPageFinished(view, url);
                }
            };
            // A WebView reference passes this check, so the client is set through the
            // instrumentation helper; direct setWebViewClient is used only when the check fails.
            if (!(mWebView instanceof WebView)) {
                mWebView.setWebViewClient(wvc);
            } else {
                NBSWebLoadInstrument.setWebViewClient(mWebView, wvc);
            }

            // The placeholder's background matches night or day mode while the real page is
            // requested; its onPageFinished then loads mUrl.
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES) {
                mWebView.loadData("<html><body style='background-color:#000000'></body></html>",
                    "text/html", "UTF-8");
            } else {
                mWebView.loadData("<html><body style='background-color:#FFFFFF'></body></html>",
                    "text/html", "UTF-8");
            }
        } catch (AndroidRuntimeException er) {
            // A WebView setup failure closes the screen.
            finish();
        }

        // Width limits come from the screen size and are computed again in onConfigurationChanged.
        mNotSolveBtn = (HwButton) findViewById(R.id.knoledge_btn_online);
        mNotSolveBtn.setMinWidth(ScreenUtil.getSingleButtonDefaultWidth(this));
        mNotSolveBtn.setMaxWidth(ScreenUtil.getSingleButtonMaxWidth(this));
        mKnowCommentTitleTv = (TextView) findViewById(R.id.knowledge_feedback_tips);
    }

    /**
     * Shows the resolved title, hides the button area and reports score 5.
     */
    private void resolvedUpdateUI(View mKnowledgeFeedbackView) {
        mKnowCommentTitleTv.setText(getResources().getString(R.string.support_problem_resolve_title_resolved));
        mKnowledgeFeedbackView.findViewById(R.id.feedback_area).setVisibility(View.GONE);
        executeCommentLogReportTask(5);
    }

    /**
     * Picks a contact label from CoreManager: no online URL means none; otherwise email, then
     * link, then hotline, with the URL used as the phone number. The label is shown only when the
     * "online_service" component is enabled, otherwise the resolved title appears. Either way the
     * buttons hide and score 1 is reported.
     */
    private void notSolvedUpdateUI(View mKnowledgeFeedbackView) {
        String serviceTextName = null;
        String onlineUrl = CoreManager.getOnlineUrl();
        if (onlineUrl != null && !onlineUrl.isEmpty()) {
            if (CoreManager.isEmail()) {
                serviceTextName = getString(R.string.support_online_email);
            } else if (CoreManager.isUrl()) {
                serviceTextName = getString(R.string.online);
            } else {
                serviceTextName = getString(R.string.support_online_hotline);
            }
        }
        Function mFunction = CoreManager.getComponentsConfig().get("online_service");
        if (mFunction != null && mFunction.isEnable() && serviceTextName != null) {
            mKnowCommentTitleTv.setText(getResources().getString(R.string.support_problem_resolve_title_not_solved));
            mNotSolveBtn.setText(serviceTextName);
            // The click action is chosen by matching the label back to its string, so the three
            // labels must differ.
            if (serviceTextName.equals(getString(R.string.online))) {
                mNotSolveBtn.setOnClickListener(v -> openOnlineService(onlineUrl, v));
            } else if (serviceTextName.equals(getString(R.string.support_online_email))) {
                mNotSolveBtn.setOnClickListener((View v) -> openEmailTips(v));
            } else if (serviceTextName.equals(getString(R.string.support_online_hotline))) {
                mNotSolveBtn.setOnClickListener(v -> dialHotline(onlineUrl, v));
            }

            mKnowledgeFeedbackView.findViewById(R.id.knowledge_feedback_online_service)
                .setVisibility(View.VISIBLE);

        } else {
            mKnowCommentTitleTv.setText(getResources().getString(R.string.support_problem_resolve_title_resolved));
        }
        mKnowledgeFeedbackView.findViewById(R.id.feedback_area).setVisibility(View.GONE);
        executeCommentLogReportTask(1);
    }

    /**
     * Click handling is wrapped in instrumentation enter and exit calls, as in the other click
     * handlers below.
     */
    public void onNotSolvedClick(View mKnowledgeFeedbackView, View view) {
        NBSActionInstrumentation.onClickEventEnter(mKnowledgeFeedbackView);
        notSolvedUpdateUI(mKnowledgeFeedbackView);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onResolvedClick(View mKnowledgeFeedbackView, View view) {
        NBSActionInstrumentation.onClickEventEnter(mKnowledgeFeedbackView);
        resolvedUpdateUI(mKnowledgeFeedbackView);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void openOnlineService(String url, View mKnowledgeFeedbackView) {
        NBSActionInstrumentation.onClickEventEnter(mKnowledgeFeedbackView);
        // Opens another instance of this activity in online mode, with the configured URL as the
        // page and the online label as title.
        Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
        String onlineService = getString(R.string.online);
        intent.putExtra("url", url);
        intent.putExtra("titleName", onlineService);
        intent.putExtra("isFromOnline", true);
        startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void openEmailTips(View mKnowledgeFeedbackView) {
        NBSActionInstrumentation.onClickEventEnter(mKnowledgeFeedbackView);
        Intent intent = new Intent(WebViewActivity.this, EmailTipsActivity.class);
        startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void dialHotline(String hotline, View mKnowledgeFeedbackView) {
        NBSActionInstrumentation.onClickEventEnter(mKnowledgeFeedbackView);
        // ACTION_DIAL only fills in the number in the dialer and does not place the call.
        Uri uri = Uri.parse("tel:" + hotline);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        }catch (ActivityNotFoundException e){
            Log.e(TAG, "No Activity found to handle Intent { act=android.intent.action.DIAL }");
            hotlineTips(hotline);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void hotlineTips(String hotline) {
        // Passes the fragment a type code and a message containing the hotline number as its
        // arguments.
        SupportDialogFragment dialogFragment = new SupportDialogFragment();
        Bundle bundle = new Bundle();
        try {
            bundle.putInt("type", 4);
            bundle.putString("message", getString(
                R.string.support_hotline_call_tips, hotline));
        } catch (BadParcelableException badParcelableException) {
            Log.e(TAG, "showMagicDialog: bundle catch BadParcelableException! hotline tips");
        }
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getFragmentManager(), "Dialog-Hotline");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A result code of 0 is RESULT_CANCELED: the page gets null and the field is cleared, so
        // the branch below returns early.
        if (resultCode == 0 && this.mUploadCallbackAboveL != null) {
            this.mUploadCallbackAboveL.onReceiveValue((Uri[]) null);
            this.mUploadCallbackAboveL = null;
        }

        if (requestCode == 1) {
            if (this.mUploadCallbackAboveL == null) {
                return;
            }

            Uri[] results = null;
            // A result code of -1 is RESULT_OK. Several picked files arrive as ClipData items, but
            // a non-null data string replaces them with that single URI; e.g. three picks plus a
            // data string send one URI.
            if (resultCode == -1) {
                if (intent != null) {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];

                        for (int i = 0; i < clipData.getItemCount(); ++i) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            } else {
                Log.e(TAG, "onActivityResult " + resultCode);
            }

            // A successful result with no data and no ClipData leaves results null, so null is
            // sent and the field is cleared.
            if (results != null) {
                this.mUploadCallbackAboveL.onReceiveValue(results);
            } else {
                this.mUploadCallbackAboveL.onReceiveValue((Uri[]) null);
            }

            // Cleared so a later result cannot answer a callback that was already used.
            this.mUploadCallbackAboveL = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The button limits and the detail view's layout are recomputed from the new
        // configuration, as they were in onCreate.
        if (mNotSolveBtn != null) {
            mNotSolveBtn.setMinWidth(ScreenUtil.getSingleButtonDefaultWidth(newConfig));
            mNotSolveBtn.setMaxWidth(ScreenUtil.getSingleButtonMaxWidth(newConfig));
        }
        ScreenUtil.updateView(newConfig, findViewById(R.id.support_knowledge_detail_view));
    }
}
