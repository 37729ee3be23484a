/* Stand-in for the game centre SDK's app settings (the game centre is not rebuilt): the host app's country and version that its requests carry (read as the static Settings.info). */
package unnamed;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;

import java.util.Locale;

public final class AppSettings {
    private AppSettings() {
    }

    public static final class Settings {
        public static final Info info = new Info();
    }

    public static final class Info {
        public final String countryCode = Locale.getDefault().getCountry();
        public final String apkVersion = HnGW.get().getCfg().getMediaVersion();
    }
}
