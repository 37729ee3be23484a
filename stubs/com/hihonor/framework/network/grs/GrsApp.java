/* Stand-in for the service-routing SDK's GrsApp (outside SDK, not served): the issue country is the
 * device's country code. */
package com.hihonor.framework.network.grs;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.local.model.CountryCodeBean;

import java.util.Locale;

public final class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    private GrsApp() {
    }

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public String getIssueCountryCode(Context context) {
        return new CountryCodeBean(context, false).countryCode;
    }

    public String getIssueCountryCode(String countryCode) {
        return TextUtils.isEmpty(countryCode) ? Locale.getDefault().getCountry().toUpperCase(Locale.ROOT)
                : countryCode.toUpperCase(Locale.ROOT);
    }
}
