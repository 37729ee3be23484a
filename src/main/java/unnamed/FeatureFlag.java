/*
 * Decides whether a feature can be used. Each FeatureFlag pairs a public name with a lookup key,
 * and its constructor adds it to a static set. isSupported is true when the subclass's platform
 * check passes or when the key appears in the feature names reported by the WebView glue factory.
 * Six subclasses always pass the platform check. DisabledFeature never passes, and
 * SdkAtLeast33Feature passes from API 33 on, so only those two ever fall back to the name list.
 */
package unnamed;

import android.os.Build;

import androidx.webkit.internal.ConditionallySupportedFeature;
import androidx.webkit.internal.WebViewGlueCommunicator;

import java.util.Arrays;
import java.util.HashSet;

public abstract class FeatureFlag implements ConditionallySupportedFeature {

    /**
     * Every instance joins this set from the constructor. Since equals is not overridden, two
     * flags with identical names are kept as separate entries.
     */
    public static final HashSet<FeatureFlag> registry = new HashSet<>();

    public final String featureName;

    /**
     * This is the key matched against the supported names; featureName is only what
     * getPublicFeatureName reports.
     */
    public final String featureKey;

    public static final class FeatureSet {

        /**
         * Kept in a nested class so the factory is queried when isWhitelisted first touches
         * FeatureSet, not when FeatureFlag loads. The set is then fixed for the process.
         */
        public static final HashSet<String> supportedNames = new HashSet<>(Arrays.asList(WebViewGlueCommunicator.getFactory().getWebViewFeatures()));
    }

    @Override
    public final String getPublicFeatureName() {
        return this.featureName;
    }

    public abstract boolean isPlatformSupported();

    public FeatureFlag(String str, String str2) {
        this.featureName = str;
        this.featureKey = str2;
        registry.add(this);
    }

    // keys with a ":dev" suffix only count on eng and userdebug builds
    public boolean isWhitelisted() {
        // A direct match on featureKey wins on any build. Otherwise key "foo" passes on a
        // userdebug build only if "foo:dev" is listed, and fails on a user build.
        boolean z;
        HashSet hashSet = FeatureSet.supportedNames;
        String str = this.featureKey;
        if (!hashSet.contains(str)) {
            String str2 = Build.TYPE;
            if ("eng".equals(str2) || "userdebug".equals(str2)) {
                z = hashSet.contains(str.concat(":dev"));
            } else {
                z = false;
            }
            if (!z) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean isSupported() {
        // The platform check runs first, so the name set is loaded only for flags whose platform
        // check fails.
        return isPlatformSupported() || isWhitelisted();
    }

    public static final class BasicFeature extends FeatureFlag {
        @Override
        public final boolean isPlatformSupported() {
            return true;
        }

        public BasicFeature(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class CoreFeature extends FeatureFlag {
        @Override
        public final boolean isPlatformSupported() {
            return true;
        }

        public CoreFeature(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class DefaultFeature extends FeatureFlag {
        @Override
        public final boolean isPlatformSupported() {
            return true;
        }

        public DefaultFeature(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class DisabledFeature extends FeatureFlag {
        @Override
        public final boolean isPlatformSupported() {
            return false;
        }

        public DisabledFeature(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class ExtendedFeature extends FeatureFlag {
        @Override
        public final boolean isPlatformSupported() {
            return true;
        }

        public ExtendedFeature(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class LegacyFeature extends FeatureFlag {
        @Override
        public final boolean isPlatformSupported() {
            return true;
        }

        public LegacyFeature(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class StandardFeature extends FeatureFlag {
        @Override
        public final boolean isPlatformSupported() {
            return true;
        }

        public StandardFeature(String str, String str2) {
            super(str, str2);
        }
    }

    public static class SdkAtLeast33Feature extends FeatureFlag {
        @Override
        public final boolean isPlatformSupported() {
            // TIRAMISU is API 33; on API 32 and lower this flag depends entirely on the name list.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        }

        public SdkAtLeast33Feature(String str, String str2) {
            super(str, str2);
        }
    }
}
