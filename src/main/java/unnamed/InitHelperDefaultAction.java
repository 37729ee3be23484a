/*
 * Zero-argument Kotlin lambda whose shared INSTANCE is the starting value of
 * InitHelperLauncher.initAction; invoke returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Default init action: does nothing.
public final class InitHelperDefaultAction extends Lambda implements Function0 {
    public static final InitHelperDefaultAction INSTANCE = new InitHelperDefaultAction(0);

    public InitHelperDefaultAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
