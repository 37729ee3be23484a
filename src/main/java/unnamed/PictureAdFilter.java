/*
 * A shared one-argument function that casts its input to a PictureTextExpressAd, rejects null, and
 * returns AdUtils2.shouldRemove for it. PictureTextAdCallback wraps it in a PredicateAdapter and
 * drops the matching ads with removeIf.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;

public final class PictureAdFilter extends Lambda implements Function1 {
    public static final PictureAdFilter INSTANCE = new PictureAdFilter(1);

    public PictureAdFilter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object o) {
        PictureTextExpressAd pictureTextExpressAd = (PictureTextExpressAd) o;
        Intrinsics.checkNotNullParameter(pictureTextExpressAd, "it");
        return AdUtils2.shouldRemove(pictureTextExpressAd);
    }
}
