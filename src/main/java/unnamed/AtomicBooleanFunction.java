/*
 * Adapts a ConstantLambda to java.util.function.Function: apply runs its input through the lambda
 * and casts the result to AtomicBoolean, so any other result type fails with ClassCastException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import kotlin.jvm.internal.Intrinsics;

public final class AtomicBooleanFunction implements Function {
    public final ConstantLambda function;

    public AtomicBooleanFunction(ConstantLambda constantLambda) {
        this.function = constantLambda;
    }

    @Override
    public final Object apply(Object obj) {
        ConstantLambda constantLambda = this.function;
        Intrinsics.checkNotNullParameter(constantLambda, "$tmp0");
        return (AtomicBoolean) constantLambda.invoke(obj);
    }
}
