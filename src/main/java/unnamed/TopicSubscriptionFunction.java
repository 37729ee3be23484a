/*
 * Function reference that takes a topic id and a callback, then subscribes or unsubscribes through
 * a topic manager depending on mode. The receiver given to the constructor must be a
 * PictorialTopicManager, since invoke casts it.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import kotlin.jvm.internal.FunctionReferenceImpl;

import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager;

public final class TopicSubscriptionFunction extends FunctionReferenceImpl implements Function2 {
    // 0 unsubscribes, any other value subscribes
    public final int mode;

    /**
     * The first six arguments go to FunctionReferenceImpl as arity, receiver, owner class, name,
     * signature and flags; the last sets mode.
     */
    public TopicSubscriptionFunction(int i, Object obj, Class cls, String str, String str2, int i2, int i3) {
        super(i, obj, cls, str, str2, i2);
        this.mode = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // The id may arrive as any boxed Number and is narrowed with intValue, so 3.9
                // becomes 3.
                int intValue = ((Number) obj).intValue();
                Callback2 callback = (Callback2) obj2;
                Intrinsics.checkNotNullParameter(callback, "p1");
                ((PictorialTopicManager) this.receiver).unsubscribeTopic(intValue, callback);
                return Unit.INSTANCE;
            default:
                int intValue2 = ((Number) obj).intValue();
                Callback2 callback2 = (Callback2) obj2;
                Intrinsics.checkNotNullParameter(callback2, "p1");
                ((PictorialTopicManager) this.receiver).subscribeTopic(intValue2, callback2);
                return Unit.INSTANCE;
        }
    }
}
