/*
 * No-argument Kotlin function whose invoke does nothing and returns Unit, usable as an empty
 * callback.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

public final class UnitProvider extends Lambda implements Function0 {
    /**
     * Shared instance whose invoke always returns Unit.INSTANCE.
     */
    public static final UnitProvider INSTANCE = new UnitProvider(0);

    /**
     * The arity goes to Lambda; INSTANCE uses 0 to match Function0.
     */
    public UnitProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
