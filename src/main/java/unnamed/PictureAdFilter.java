package unnamed;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;

/**
 * Predicate used by removeIf in the load callback. Returning true removes the ad.
 */
public final class PictureAdFilter extends LambdaBase implements Function1 {
    public static final PictureAdFilter INSTANCE = new PictureAdFilter(1);

    public PictureAdFilter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object o) {
        PictureTextExpressAd pictureTextExpressAd = (PictureTextExpressAd) o;
        Intrinsics.e(pictureTextExpressAd, "it");
        return AdUtils2.shouldRemove(pictureTextExpressAd);
    }
}
