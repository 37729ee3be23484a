/*
 * Shows a tip with the support email address and the languages the mailbox accepts, and makes the
 * address tappable so a tap starts a new message. onCreate reads the address and the language keys
 * from CoreManager. It falls back to a default address resource and to English, formats the tip
 * string, and spans the address so a tap opens a mail chooser. When the device is offline, the
 * base class hides the tip through setChildVisibility.
 */
package com.hihonor.android.support.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.hihonor.android.support.R;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/*
 * 发送邮箱提示
 *
 */
public class EmailTipsActivity extends BaseActivity {
    private static final String TAG = "EmailTipsActivity";
    /**
     * Read from CoreManager in onCreate, replaced by the default resource when empty, and read
     * again by the click span at tap time.
     */
    private String onlineUrl;
    /**
     * Comma-separated language keys, for example "English,German".
     */
    private String emailSupportLanguage;

    /**
     * 将逗号分隔的语言关键字转为语言文字，无匹配时默认英语
     *
     * @param lang 语言关键字
     * @return 语言文字
     */
    private String getSupportLanguage(String lang) {
        // Null or empty input returns "", which onCreate replaces with the literal "English".
        if (lang == null || lang.isEmpty()) {
            return "";
        }
        StringBuffer displayLanguage = new StringBuffer();
        // Keys must match exactly, case-sensitively and without trimming, so "English, German"
        // maps only English; unknown keys are skipped.
        String[] languagePool = lang.split(",");
        for (String s : languagePool) {
            switch (s) {
                case "Arabic":
                    displayLanguage.append(getString(R.string.support_language_Arabic) + ",");
                    break;
                case "Chinese":
                    displayLanguage.append(getString(R.string.support_language_Chinese) + ",");
                    break;
                case "Czech":
                    displayLanguage.append(getString(R.string.support_language_Czech) + ",");
                    break;
                case "English":
                    displayLanguage.append(getString(R.string.support_language_English) + ",");
                    break;
                case "Finnish":
                    displayLanguage.append(getString(R.string.support_language_Finnish) + ",");
                    break;
                case "France":
                    displayLanguage.append(getString(R.string.support_language_France) + ",");
                    break;
                case "German":
                    displayLanguage.append(getString(R.string.support_language_German) + ",");
                    break;
                case "Hungarian":
                    displayLanguage.append(getString(R.string.support_language_Hungarian) + ",");
                    break;
                case "Italian":
                    displayLanguage.append(getString(R.string.support_language_Italian) + ",");
                    break;
                case "Malaysia":
                    displayLanguage.append(getString(R.string.support_language_Malaysia) + ",");
                    break;
                case "Romanian":
                    displayLanguage.append(getString(R.string.support_language_Romanian) + ",");
                    break;
                case "Russian":
                    displayLanguage.append(getString(R.string.support_language_Russian) + ",");
                    break;
                case "Serbian":
                    displayLanguage.append(getString(R.string.support_language_Serbian) + ",");
                    break;
                case "Spanish":
                    displayLanguage.append(getString(R.string.support_language_Spanish) + ",");
                    break;
                case "Turkish":
                    displayLanguage.append(getString(R.string.support_language_Turkish) + ",");
                    break;
                default:
                    break;
            }
        }
        // When no key matched, the English resource is used, so any non-empty input gives a
        // non-empty result.
        if (displayLanguage.toString().isEmpty()) {
            displayLanguage.append(getString(R.string.support_language_English) + ",");
        }
        // Each match adds a trailing comma, which is cut off here: "English,Klingon,German"
        // becomes the English and German resource texts joined by a single comma.
        return displayLanguage.toString().substring(0, displayLanguage.length() - 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onlineUrl = CoreManager.getOnlineUrl();
        emailSupportLanguage = CoreManager.getEmailSupportLanguage();
        // Works only after super.onCreate has built the root; the layout is placed below the top
        // bar.
        setContentView(R.layout.activity_email_tips);
        setTitle(getString(R.string.support_online_email));
        HwTextView emailTXV = findViewById(R.id.email);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null or empty address falls back to the default_online_url resource, which the span
        // and the mailto link then use.
        if (onlineUrl == null || onlineUrl.isEmpty()) {
            onlineUrl = getString(R.string.default_online_url);
        }

        String supportLanguage = getSupportLanguage(emailSupportLanguage);
        if (supportLanguage == null || supportLanguage.isEmpty()) {
            supportLanguage = "English";
        }

        // The address and the language list fill the format's two arguments in that order.
        String text = getResources().getString(R.string.support_email_tips, onlineUrl, supportLanguage);
        builder.append(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget);
                // The address becomes the mailto recipient and is also passed as EXTRA_EMAIL. The
                // intent is wrapped in a chooser, and a missing handler is only logged.
                Uri uri = Uri.parse("mailto:" + onlineUrl);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra(Intent.EXTRA_EMAIL, onlineUrl);
                try {
                    startActivity(Intent.createChooser(intent, "选择邮箱"));
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "No Activity found to handle Intent { act=android.intent.action.SENDTO }");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        // The span covers the first occurrence of the address in the formatted text; for example,
        // at index 20 a 25-character address spans 20 to 45.
        int index = text.indexOf(onlineUrl);
        builder.setSpan(clickableSpan, index, index + onlineUrl.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.magic_functional_blue)),
                index, index + onlineUrl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpan.
        emailTXV.setMovementMethod(LinkMovementMethod.getInstance());
        emailTXV.setText(builder);

        // 屏幕适配
        ScreenUtil.updateView(this, findViewById(R.id.main_content_view));
    }

    /**
     * This screen ignores data updates.
     */
    @Override
    public void viewUpdate(List datas, Class cls) {
    }

    /**
     * Shows or hides the tip block when the base class switches the page for the network state.
     */
    @Override
    public void setChildVisibility(int visibility) {
        findViewById(R.id.email_tips).setVisibility(visibility);
    }
}
