/* Stand-in for the service-routing SDK's CountryCodeBean (outside SDK, not served): the country from
 * the SIM, else from the locale, upper case. */
package com.hihonor.framework.network.grs.local.model;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class CountryCodeBean {
    public final String countryCode;

    public CountryCodeBean(Context context, boolean enableNetwork) {
        String code = null;
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            code = tm.getSimCountryIso();
            if (TextUtils.isEmpty(code) && enableNetwork) {
                code = tm.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        this.countryCode = code == null ? "" : code.toUpperCase(Locale.ROOT);
    }
}
