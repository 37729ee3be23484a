/*
 * Shows an ad's disclosure row inside a horizontally scrolling view: app version, developer name,
 * an optional ad label and three tappable entries for description, privacy and permissions. The
 * constructor inflates the layout once and throws if any expected child is absent. bindAd then
 * fills the text, sets visibility from the ad's data and attaches the three click listeners, each
 * given the same ad, this view and the shared binding. openBrowser is a static helper that opens a
 * url in a web page screen, or runs a caller-supplied fallback when the url is blank.
 */
package com.dorbebex.pictorial.main.ui.widget;

import unnamed.ViewBindingUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.magazine.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.pictorial.common.activity.WebActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.IntroLinkClickListener;
import unnamed.LabelStyler;
import unnamed.LogUtil;
import kotlin.jvm.functions.Function0;
import unnamed.PermissionLinkClickListener;
import unnamed.PrivacyLinkClickListener;
import unnamed.PrivacyStatementBinding;
import unnamed.RuntimeChecks;
import unnamed.StringBuilderUtils;
import unnamed.TextChecks;

@NBSInstrumented
public final class AdPrivacyStatementView extends HorizontalScrollView {
    public static final int INIT_MARKER;
    /**
     * Holds the inflated root, the six text views and two of the four dividers; set only in the
     * constructor, which throws rather than leave it unset.
     */
    public final PrivacyStatementBinding binding;
    /**
     * Localized suffix read once at construction and appended after the app version on every bind.
     */
    public final String adVersionLabel;

    static {
        INIT_MARKER = 0;
    }

    public AdPrivacyStatementView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        RuntimeChecks.checkParameterNotNull(context, "context");
        // Inflated without attaching, then added as the single child a HorizontalScrollView
        // permits; adding a second child would throw.
        View inflate = LayoutInflater.from(context).inflate(R.layout.privacy_statement, this, false);
        addView(inflate);
        // i always holds the id about to be looked up, so when a lookup returns null the exception
        // at the end names that exact view, e.g. tv_ad_label if it is the first one absent.
        int i = R.id.tv_ad_app_desc;
        HwTextView appDesc = (HwTextView) ViewBindingUtils.findChildViewById(R.id.tv_ad_app_desc, inflate);
        if (appDesc != null) {
            i = R.id.tv_ad_app_permissions;
            HwTextView appPermissions = (HwTextView) ViewBindingUtils.findChildViewById(R.id.tv_ad_app_permissions, inflate);
            if (appPermissions != null) {
                i = R.id.tv_ad_app_privacy;
                HwTextView appPrivacy = (HwTextView) ViewBindingUtils.findChildViewById(R.id.tv_ad_app_privacy, inflate);
                if (appPrivacy != null) {
                    i = R.id.tv_ad_company;
                    HwTextView adCompany = (HwTextView) ViewBindingUtils.findChildViewById(R.id.tv_ad_company, inflate);
                    if (adCompany != null) {
                        i = R.id.tv_ad_label;
                        HwTextView adLabel = (HwTextView) ViewBindingUtils.findChildViewById(R.id.tv_ad_label, inflate);
                        if (adLabel != null) {
                            i = R.id.tv_add_app_version;
                            HwTextView addAppVersionTv = (HwTextView) ViewBindingUtils.findChildViewById(R.id.tv_add_app_version, inflate);
                            if (addAppVersionTv != null) {
                                i = R.id.view_app_company_divider;
                                View viewAppCompanyDivider = ViewBindingUtils.findChildViewById(R.id.view_app_company_divider, inflate);
                                if (viewAppCompanyDivider != null) {
                                    i = R.id.view_app_desc_divider;
                                    View appDescDiv = ViewBindingUtils.findChildViewById(R.id.view_app_desc_divider, inflate);
                                    if (appDescDiv != null) {
                                        i = R.id.view_app_privacy_divider;
                                        View viewAppPrivacyDivider = ViewBindingUtils.findChildViewById(R.id.view_app_privacy_divider, inflate);
                                        if (viewAppPrivacyDivider != null) {
                                            i = R.id.view_app_version_divider;
                                            View viewAppVersionDivider = ViewBindingUtils.findChildViewById(R.id.view_app_version_divider, inflate);
                                            if (viewAppVersionDivider != null) {
                                                // The description and privacy dividers are only
                                                // checked for presence above, so a layout without
                                                // them still fails, but they are not stored in the
                                                // binding.
                                                this.binding = new PrivacyStatementBinding((ConstraintLayout) inflate, appDesc, appPermissions, appPrivacy, adCompany, adLabel, addAppVersionTv, viewAppCompanyDivider, viewAppVersionDivider);
                                                String string = getResources().getString(R.string.hn_pictorial_ad_version);
                                                // getString does not return null for an existing
                                                // resource; this check only guards the platform type
                                                // before the final field is set.
                                                RuntimeChecks.checkExpressionNotNull(string, "getString(...)");
                                                this.adVersionLabel = string;
                                                LabelStyler.apply(adLabel, context);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup fails; getResourceName turns the id in i into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Opens the url in a WebActivity, or runs the fallback when the url is blank.
     */
    public static void openBrowser(Context context, String url, Function0 onEmpty) {
        // A blank url never starts an activity; the fallback runs instead, so it must be non-null.
        if (TextChecks.isBlank(url)) {
            onEmpty.invoke();
            return;
        }
        LogUtil.info("AdPrivacyStatementView", "openBrowser url: " + url + "  context: " + context);
        int marker = WebActivity.INIT_MARKER;
        // The address travels in the extras under the key "url"; the receiving screen must read
        // that same key.
        Intent intent = new Intent(context, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Accepts a null ad: each field read falls back to an empty string, so the version row shows
     * only the label and the company name and its divider are hidden, while the three listeners
     * still receive the null ad.
     */
    public final void bindAd(BaseExpressAd baseExpressAd, boolean adLabelVisible) {
        StringBuilder builder = new StringBuilder("initView adId: ");
        LogUtil.info("AdPrivacyStatementView",
                builder.append(baseExpressAd != null ? baseExpressAd.getAdId() : null).append(" adLabelVisible: ").append(adLabelVisible).toString());
        // Null becomes "" so the version row never contains the text null.
        String appVersion = baseExpressAd != null ? baseExpressAd.getAppVersion() : null;
        if (appVersion == null) {
            appVersion = "";
        }
        String developerName = baseExpressAd != null ? baseExpressAd.getDeveloperName() : null;
        if (developerName == null) {
            developerName = "";
        }
        // Version row is the app version followed by the label, e.g. version "3.2" gives "3.2"
        // with the localized label appended directly after it.
        PrivacyStatementBinding statementBinding = this.binding;
        ((HwTextView) statementBinding.tvAppVersion).setText(StringBuilderUtils.create(appVersion).append(this.adVersionLabel).toString());
        View tvAdCompany = statementBinding.tvAdCompany;
        ((HwTextView) tvAdCompany).setText(developerName);
        // 0 is View.VISIBLE and 8 is View.GONE, so hidden items take no space in the row.
        statementBinding.tvAdLabel.setVisibility(adLabelVisible ? 0 : 8);
        // Company name and its divider share one condition and disappear together when the name is
        // blank, including a null name turned into "".
        tvAdCompany.setVisibility(TextChecks.isBlank(developerName) ? 8 : 0);
        statementBinding.appCompanyDivider.setVisibility(!TextChecks.isBlank(developerName) ? 0 : 8);
        // Listeners are replaced on every bind, so taps act on the most recently bound ad.
        statementBinding.tvAppDesc.setOnClickListener(new IntroLinkClickListener(baseExpressAd, this, statementBinding, 1));
        statementBinding.tvAppPrivacy.setOnClickListener(new PrivacyLinkClickListener(baseExpressAd, this, statementBinding));
        statementBinding.tvAppPermissions.setOnClickListener(new PermissionLinkClickListener(baseExpressAd, this, statementBinding, 0));
    }
}
