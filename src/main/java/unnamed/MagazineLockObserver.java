/*
 * Keeps the screen slide switch in line with the global enable_magazinelock_feature setting. Each
 * change notification reads the setting, treats 1 as enabled and anything else as disabled, and
 * writes the switch only when it differs from the current state.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

public final class MagazineLockObserver extends ContentObserver {
    public MagazineLockObserver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        boolean isEnable;
        try {
            AppContextHolder.Companion.getClass();
            // Settings.Global.getInt without a default throws SettingNotFoundException when the
            // setting is missing; sneakyThrow rethrows it from onChange, which declares no checked
            // exceptions.
            if (Settings.Global.getInt(AppContextHolder.Companion.getContext().getContentResolver(), "enable_magazinelock_feature") == 1) {
                isEnable = true;
            } else {
                isEnable = false;
            }
            PictorialSettings pictorialSettings = PictorialSettings.INSTANCE;
            if (isEnable != PictorialSettings.isScreenSlideSwitchOn()) {
                DebugLogger.logBoolean("setScreenSlideSwitch from magazineSwitchUri change, isEnable: ", "PictorialSwitch_TAG", isEnable);
                PictorialSettings.setScreenSlideSwitch(6, isEnable, false, false);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
