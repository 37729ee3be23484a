/* Stand-in for the game centre SDK's device properties (the game centre is not rebuilt): device type, screen state, ROM version and locale that its requests carry. */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public final class DeviceProps {
    private DeviceProps() {
    }

    /** 0 phone, 1 tablet (smallest width 600dp or more). */
    public static int getDeviceType() {
        Context context = com.hihonor.gamecenter.attributionsdk.base.HnGW.get().getContext();
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 1 : 0;
    }

    /** Whether a foldable's screen is unfolded: the screen layout is large. */
    public static boolean isExpandedScreen() {
        Context context = com.hihonor.gamecenter.attributionsdk.base.HnGW.get().getContext();
        return context != null && (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static String getMagicVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
    }
}
