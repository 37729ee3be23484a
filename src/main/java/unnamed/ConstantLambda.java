/*
 * One-argument Kotlin function whose result is chosen by opId, with three shared instances. Id 0
 * turns a ScreenAdItem's ad into a key through AdUtils. Id 1 unboxes a Boolean and returns Unit.
 * Any other id rejects a null string and returns a new AtomicBoolean set to false.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConstantLambda extends Lambda implements Function1 {
    public static final ConstantLambda TAG_FN = new ConstantLambda(1, 0);
    public static final ConstantLambda ONE_FN = new ConstantLambda(1, 1);
    public static final ConstantLambda ATOMIC_FLAG_FN = new ConstantLambda(1, 2);
    public final int opId;

    public ConstantLambda(int arity, int id) {
        super(arity);
        this.opId = id;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.opId) {
            case 0:
                return AdUtils.toKey(((ScreenAdItem) p0).ad);
            case 1:
                ((Boolean) p0).booleanValue();
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter((String) p0, "it");
                return new AtomicBoolean(false);
        }
    }

}
