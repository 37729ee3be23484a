/*
 * Function reference that logs the start of the splash fetch, then passes its argument, cast to
 * Continuation, to SplashHelper.getSwipeSplashData and returns that call's result unchanged.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SplashDataFunction extends FunctionReferenceImpl implements Function1 {

    public SplashDataFunction(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object p0) {
        Continuation continuation = (Continuation) p0;
        Logger.d("PictorialOperationViewModel", "getSplashData start");
        return SplashHelper.INSTANCE.getSwipeSplashData(continuation);
    }
}
