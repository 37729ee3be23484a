/* Stand-in for the game centre SDK's channel info (the game centre is not rebuilt): the tracking parameter of the game, which its download, pause and market page carry for attribution. */
package unnamed;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

public final class ChannelInfoUtils {
    private ChannelInfoUtils() {
    }

    public static String getChannelInfo(BaseGW gw) {
        return gw != null ? gw.getTrackParam() : null;
    }
}
