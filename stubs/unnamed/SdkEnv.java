/* Stand-in for the game centre SDK's environment (the game centre is not rebuilt): the app context it runs in and its version. */
package unnamed;

import android.content.Context;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;

public final class SdkEnv {
    public final Context context;
    public final String sdkVersion = "1.0.0";

    private SdkEnv(Context context) {
        this.context = context;
    }

    public static final class Holder {
        public static final SdkEnv instance = new SdkEnv(HnGW.get().getContext());
    }
}
