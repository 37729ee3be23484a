/*
 * Base video-play listener for a picture-text express ad. It logs each playback event and loops
 * the ad video by replaying it when it ends. Subclasses can change only onVideoPrepare, because
 * the other overrides are final.
 */
package unnamed;

import com.hihonor.adsdk.base.api.AdVideo;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

public abstract class PictureTextVideoListener extends OnVideoPlayListener {
    public final PictureTextExpressAd ad;

    /**
     * Accepts null; onVideoEnd checks for it.
     */
    public PictureTextVideoListener(PictureTextExpressAd pictureTextExpressAd) {
        this.ad = pictureTextExpressAd;
    }

    @Override
    public final void onVideoEnd() {
        super.onVideoEnd();
        Logger2.info("AdVideoPlayListener","onVideoEnd");
        PictureTextExpressAd pictureTextExpressAd = this.ad;
        // With a null ad, or an ad without video, playback simply ends with no replay.
        if (pictureTextExpressAd != null) {
            AdVideo adVideo = pictureTextExpressAd.getAdVideo();
            if (adVideo != null) {
                adVideo.replay();
            }
        }
    }

    @Override
    public final void onVideoError(int i, String str) {
        // Errors are only logged; nothing retries or replays after one.
        super.onVideoError(i, str);

        StringBuilder sb = new StringBuilder("onVideoError errorCode: ");
        sb.append(i);
        sb.append(", ");
        sb.append(str);

        Logger2.info("AdVideoPlayListener",
                sb.toString());
    }

    @Override
    public void onVideoPrepare() {
        super.onVideoPrepare();
        Logger2.info("AdVideoPlayListener",
                "onVideoPrepare ");
    }

    @Override
    public final void onVideoPrepared() {
        super.onVideoPrepared();
        Logger2.info("AdVideoPlayListener","onVideoPrepared");
    }
}
