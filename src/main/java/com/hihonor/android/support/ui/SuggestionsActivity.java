/*
 * Runs a screen where the user picks one of three suggestion categories, types at least ten
 * non-blank characters and sends them as a single Issue with device details through
 * IssueSubmitTask. The reply arrives in viewUpdate. onCreate reads the "log" component config, the
 * user info and the from-home extra before building views, because isLogUploadShow needs all three
 * to decide whether the top-bar upload icon is shown and clickable. The submit button is disabled
 * while sending and re-enabled only on failure. A successful type-plus-text hash is remembered so
 * that sending identical content again counts as success without a request.
 */
package com.hihonor.android.support.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.android.support.R;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.bean.Function;
import com.hihonor.android.support.bean.Issue;
import com.hihonor.android.support.callback.UserCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.logservice.utils.AppLogUtils;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.task.feedback.IssueSubmitTask;
import com.hihonor.android.support.utils.NoDoubleClickListener;
import com.hihonor.android.support.utils.ViewUtils;
import com.hihonor.android.support.utils.common.StringUtils;
import com.hihonor.android.support.utils.device.KeyboardUtils;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import android.widget.ToggleButton;

@NBSInstrumented
public class SuggestionsActivity extends BaseActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "SuggestionsActivity";

    /**
     * Category codes sent as the Issue type; getSuggestionType returns -1 when no toggle is
     * checked.
     */
    private static final int SUG_TYPE_PDT = 1;

    private static final int SUG_TYPE_CMD = 2;

    private static final int SUG_TYPE_SPIT = 3;

    /**
     * Minimum trimmed length enforced on submit, and also formatted into the hint and the
     * rejection toast.
     */
    private static final int SUG_MIN_LENGTH = 10;

    /**
     * Used only by TextCounter, to colour and label the live character counter.
     */
    private static final int MAX_LENGTH = 500;

    /**
     * Intent extra key; when true, isLogUploadShow returns false and the upload icon stays hidden.
     */
    private static final String IS_FROM_HOME = "isFromHome";

    private HwButton mSubmitButton;

    private EditText mSuggestionDetails;

    private ToggleButton mTogPdtSug;

    private ToggleButton mTogCmd;

    private ToggleButton mTogSpit;

    private ImageView mUploadImageView;

    private HwTextView counterTextView;

    private long startTime;

    private boolean isFrom = false;

    /**
     * Config entry for the "log" component; null or disabled hides the upload icon.
     */
    private Function function;

    private UserCallback userInfo;

    /**
     * 上次提交成功的建议内容hash值
     */
    private int lastSuccessSubmitMsgHash;

    /**
     * 当前正在提交的建议内容hash值
     */
    private int beingSubmitMsgHash;

    /**
     * 获取当前要提交的建议内容hash
     */
    private int getMessageHash() {
        // Prefixes the numeric type to the raw, untrimmed text before hashing: type 2 with "hello
        // world" hashes the string "2hello world", so changing only the category gives a different
        // hash.
        return (getSuggestionType() + mSuggestionDetails.getText().toString()).hashCode();
    }

    /**
     * Checks run in a fixed order, so the first checked toggle wins; onCheckedChanged normally
     * keeps at most one checked.
     */
    private int getSuggestionType() {
        if (mTogPdtSug.isChecked()) {
            return SUG_TYPE_PDT;
        } else if (mTogCmd.isChecked()) {
            return SUG_TYPE_CMD;
        } else if (mTogSpit.isChecked()) {
            return SUG_TYPE_SPIT;
        } else {
            return -1;
        }
    }

    private void initListener() {
        // The click listener is attached only when the icon is in use, so otherwise tapping it
        // does nothing.
        if (isLogUploadShow()) {
            mUploadImageView.setOnClickListener(this);
        }

        mSubmitButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                KeyboardUtils.hideKeyboard(SuggestionsActivity.this);
                // The category is checked before the text, so with both missing only the category
                // toast appears.
                if (!mTogPdtSug.isChecked() && !mTogCmd.isChecked() && !mTogSpit.isChecked()) {
                    Toast.makeText(getApplicationContext(),
                                    getResources().getString(R.string.support_suggest_type_select_tips,
                                            getResources().getString(R.string.support_suggest_type_title)),
                                    Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                mSuggestionDetails.clearFocus();
                // Length is measured after trimming, so "   abc   " counts as 3 and is rejected; a
                // text of exactly 10 non-blank characters passes.
                if (mSuggestionDetails.getText() == null
                        || (mSuggestionDetails.getText().toString().trim().length() < SUG_MIN_LENGTH)) {
                    Toast.makeText(getApplicationContext(),
                                    getResources().getString(R.string.support_suggest_details_tips, SUG_MIN_LENGTH),
                                    Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                startTime = System.currentTimeMillis();
                submitSuggestion();
            }
        });

        // All three toggles share this activity's onCheckedChanged, which turns them into a
        // single-choice group.
        mTogPdtSug.setOnCheckedChangeListener(this);
        mTogCmd.setOnCheckedChangeListener(this);
        mTogSpit.setOnCheckedChangeListener(this);

        mSuggestionDetails.addTextChangedListener(new TextCounter());
    }

    public class TextCounter implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts the trimmed text, so surrounding spaces are not shown; 499 characters shows
            // "499/500" in the tertiary colour, and 500 or more switches to red.
            int textLength = s.toString().trim().length();
            if (textLength >= MAX_LENGTH) {
                counterTextView.setTextColor(getResources().getColor(R.color.magic_functional_red));
            } else {
                counterTextView.setTextColor(getResources().getColor(R.color.magic_color_text_tertiary));
            }
            counterTextView.setText(textLength + "/" + MAX_LENGTH);
        }
    }

    private void initView() {
        // The view is always looked up, but it gets an image only when the upload feature is
        // available.
        mUploadImageView = findViewById(R.id.top_bar_end_icon);

        if (isLogUploadShow()) {
            Log.i(TAG, "log upload shown");
            mUploadImageView.setImageResource(R.drawable.ic_upload);
        }
        setTitle(getString(R.string.support_suggest_title));

        mSuggestionDetails = findViewById(R.id.et_details);
        mSuggestionDetails.setHint(getResources().getString(R.string.support_suggest_details_hint, SUG_MIN_LENGTH));
        counterTextView = findViewById(R.id.tv_counter);

        // One span instance colours range 0 to 1 of both titles, which covers only the leading
        // asterisk marking a required field.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.magic_functional_red));
        TextView mTitleWant = findViewById(R.id.tv_want_title);
        SpannableString spannableStringWant = new SpannableString(
                "* " + getString(R.string.support_suggest_type_title));
        spannableStringWant.setSpan(colorSpan, 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        mTitleWant.setText(spannableStringWant);
        TextView mSuggestionDetailsTitle = findViewById(R.id.tv_details_title);
        SpannableString spannableStringDetail = new SpannableString(
                "* " + getString(R.string.support_suggest_details_title));
        spannableStringDetail.setSpan(colorSpan, 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        mSuggestionDetailsTitle.setText(spannableStringDetail);

        mTogPdtSug = findViewById(R.id.tb_pdt);
        mTogCmd = findViewById(R.id.tb_cmd);
        mTogSpit = findViewById(R.id.tb_spit);

        mSubmitButton = findViewById(R.id.btn_suggestion_submit);
        mSubmitButton.setMinWidth(ScreenUtil.getSingleButtonDefaultWidth(this));
        mSubmitButton.setMaxWidth(ScreenUtil.getSingleButtonMaxWidth(this));
        // The "clipApp" scene overrides the highlight, button and selection-handle colours with
        // its own scheme.
        if (Objects.equals(CoreManager.useScene, "clipApp")) {
            mSuggestionDetails.setHighlightColor(getResources().getColor(R.color.magic_color_33_FFB100));
            this.mSubmitButton.setBackground(getResources().getDrawable(R.drawable.feedback_btn_bg));
            this.mSubmitButton.setTextColor(getResources().getColor(R.color.magic_color_11_600));
            ViewUtils.setTextSelectHandleColor(mSuggestionDetails,
                    getResources().getColor(R.color.magic_color_11_600));
        }

        // Must run after every findViewById above, since the listeners reference these views.
        initListener();
    }

    /**
     * Returns true only when the log function is enabled, the "yoyo" component is absent or
     * disabled, the screen was not opened from home, the user has both an id and an access token,
     * and the SDK log path is not empty.
     */
    private boolean isLogUploadShow() {
        if (this.function == null || !this.function.isEnable()) {
            Log.i(TAG, "Log upload function not enable.");
            return false;
        }
        Function yoyo = CoreManager.getComponentsConfig().get("yoyo");
        if (yoyo != null && yoyo.isEnable()) {
            return false;
        }
        if (isFrom) {
            return false;
        }
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getUserId())
                && !StringUtils.isEmpty(userInfo.getAccessToken())) {
            if (StringUtils.isEmpty(SupportSDK.getLogPath())) {
                Log.i(TAG, "App log path is empty.");
                return false;
            }
            return true;
        } else {
            Log.i(TAG, "UserInfo is not complete.Can't get userId or accessToken.");
            return false;
        }
    }

    /**
     * Switches the details box between the error drawable and the normal bubble background.
     */
    private void setError(boolean isError) {
        if (isError) {
            mSuggestionDetails.setBackground(getDrawable(R.drawable.toggle_btn_invalide));
        } else {
            mSuggestionDetails.setBackground(getDrawable(R.drawable.hwedittext_bubble));
        }
    }

    private void submitSuccess() {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.support_submit_success),
                Toast.LENGTH_SHORT).show();
        // Closes the screen 2000 ms later; the submit button stays disabled meanwhile, so no
        // second submission can start.
        mSubmitButton.postDelayed(() -> finish(), 2000);
    }

    private void submitSuggestion() {
        // Disabled before the duplicate check, so both the shortcut path and the network path
        // leave it off; only the failure branch in viewUpdate turns it back on.
        mSubmitButton.setEnabled(false);
        // 提交的内容和上次提交成功的一样时，直接判定为提交成功
        if (getMessageHash() == lastSuccessSubmitMsgHash) {
            submitSuccess();
            return;
        }
        // Captured at send time so viewUpdate records the content that was actually sent, even if
        // the user edits the text before the reply.
        beingSubmitMsgHash = getMessageHash();
        HashMap<String, String> devInfo = new HashMap<>();
        devInfo.put("brand", Build.BRAND);
        devInfo.put("model", Build.MODEL);
        devInfo.put("sys_version", AppLogUtils.getSystemVer());
        devInfo.put("rom_version", AppLogUtils.getSystemRomVer());
        devInfo.put("magic_version", AppLogUtils.getMagicUIVer());
        devInfo.put("app_version", AppLogUtils.appVersion(getApplicationContext()));
        Issue issue = new Issue();
        issue.setDevInfo(devInfo);
        // The question is trimmed, while the hash uses the untrimmed text, so the same words with
        // different padding are sent again.
        issue.setQuestion(mSuggestionDetails.getText().toString().trim());
        issue.setType(getSuggestionType());
        ArrayList<Issue> issues = new ArrayList<>(1);
        issues.add(issue);
        // Gets this activity as its receiver; viewUpdate below handles a BaseResp list as the
        // result.
        IssueSubmitTask task = new IssueSubmitTask(issues, this);
        task.execute();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 点击editText外部区域，收起键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (ViewUtils.isShouldHideKeyboard(v, ev)) {
                ViewUtils.hideKeyboard(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setChildVisibility(int visibility) {
        // Shows or hides the whole suggestion form container.
        findViewById(R.id.rl_suggest).setVisibility(visibility);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a check reacts; unchecking the others calls back with isChecked false, so there is
        // no recursion. Unchecking the selected toggle leaves none selected, which the submit
        // check later rejects.
        if (isChecked) {
            if (buttonView.equals(mTogPdtSug)) {
                mTogCmd.setChecked(false);
                mTogSpit.setChecked(false);
            } else if (buttonView.equals(mTogCmd)) {
                mTogPdtSug.setChecked(false);
                mTogSpit.setChecked(false);
            } else if (buttonView.equals(mTogSpit)) {
                mTogCmd.setChecked(false);
                mTogPdtSug.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Only the upload icon is registered with this listener, and it opens the log upload
        // screen.
        if (v.getId() == R.id.top_bar_end_icon) {
            startActivity(new Intent(this, LogUploadActivity.class));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ScreenUtil.updateView(this, findViewById(R.id.content_view));
        // Focus is read before the input restarts and the layout is updated; the refocus is posted
        // so it runs after that work finishes.
        boolean hasFocus = mSuggestionDetails.isFocused();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.restartInput(getCurrentFocus());
        ViewUtils.adjustInputMethodDialog(this);
        if (hasFocus) {
            mSuggestionDetails.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    mSuggestionDetails.requestFocus();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestions);
        // These three values must be set before initView, because isLogUploadShow reads them while
        // building the views.
        function = CoreManager.getComponentsConfig().get("log");
        userInfo = SupportSDK.getUserInfo();
        isFrom = getIntent().getBooleanExtra(IS_FROM_HOME, false);
        initView();

        ScreenUtil.updateView(this, findViewById(R.id.content_view));
    }

    @Override
    public void viewUpdate(List data, Class responseCls) {
        // Counts as success only for a non-empty BaseResp list whose first item has code 0;
        // Integer.valueOf(0).equals also handles a null code without unboxing it.
        if (responseCls == BaseResp.class && data != null && !data.isEmpty()) {
            BaseResp resp = (BaseResp) data.get(0);
            if (resp != null && Integer.valueOf(0).equals(resp.getCode())) {
                lastSuccessSubmitMsgHash = beingSubmitMsgHash;
                submitSuccess();
                return;
            }
        }

        // Every other outcome, including empty data, another response class or a non-zero code,
        // re-enables the button and shows the failure toast.
        mSubmitButton.setEnabled(true);
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.support_submit_fail),
                Toast.LENGTH_SHORT).show();
    }
}
