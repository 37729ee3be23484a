/*
 * Zero-argument callback that shows a toast saying the ad's developer supplied no introduction; it
 * keeps only the view whose resources supply the text.
 */
package com.dorbebex.pictorial.main.ui.widget;

import kotlin.Unit;

import unnamed.AppToast;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import unnamed.RuntimeChecks;

/**
 * Shows a toast telling that the developer gave no introduction.
 */
public final class DeveloperIntroNotProvidedAction extends Lambda implements Function0 {
    public final AdPrivacyStatementView statementView;

    public DeveloperIntroNotProvidedAction(AdPrivacyStatementView adPrivacyStatementView) {
        super(0);
        this.statementView = adPrivacyStatementView;
    }

    @Override
    public final Object invoke() {
        // Text comes from the view's resources, so it follows the view's current configuration; a
        // null string would throw at the check below.
        String string = this.statementView.getResources()
                .getString(com.hihonor.adsdk.lockscreen.R.string.ads_developer_not_provide_introduce);
        RuntimeChecks.checkExpressionNotNull(string, "getString(...)");
        AppToast.make(string).show();
        return Unit.INSTANCE;
    }
}
