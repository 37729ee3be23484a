/*
 * Kotlin function object that takes a picture-text ad and returns the result of
 * AdFilters.isFiltered for it. The shared INSTANCE means one object serves every use.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;

public final class AdFilterPredicate extends Lambda implements Function1 {

    public static final AdFilterPredicate INSTANCE = new AdFilterPredicate(1);

    @Override
    public final Object invoke(Object obj) {
        PictureTextExpressAd pictureTextExpressAd = (PictureTextExpressAd) obj;
        // A null ad fails here with Kotlin's null-parameter exception before it reaches the
        // filter.
        Intrinsics.checkNotNullParameter(pictureTextExpressAd, "it");
        return AdFilters.isFiltered(pictureTextExpressAd);
    }

    public AdFilterPredicate(int i) {
        super(i);
    }
}
