package unnamed;

import java.util.Map;

/**
 * Supplies the ad cache, the extra source info, the tracker name and the type.
 */
public interface AdDataProvider {
    Map<SimpleName, ConstValue<?>> getAdCache();

    SourceInfo getExtra();

    QualifiedName getTracker();

    TypeInfo getType();
}
