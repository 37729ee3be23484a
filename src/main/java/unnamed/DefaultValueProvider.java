/*
 * A zero-argument function that always returns the single PictorialDbManager instance; INSTANCE is
 * the one shared copy.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the shared PictorialDbManager instance
public final class DefaultValueProvider extends Lambda implements Function0 {
    public static final DefaultValueProvider INSTANCE = new DefaultValueProvider(0);

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return PictorialDbManager.INSTANCE;
    }

    public DefaultValueProvider(int arity) {
        super(arity);
    }
}
