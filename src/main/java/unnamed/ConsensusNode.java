/*
 * Settles an operation's outcome once, without locks: the first thread whose proposal is swapped
 * into _consensus wins, and every caller of decide then completes with that one agreed value.
 * Subclasses supply propose and complete.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ConsensusNode<T> extends OperationDescriptor {
    public static final AtomicReferenceFieldUpdater consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(ConsensusNode.class, Object.class, "_consensus");
    private volatile Object _consensus = AtomicMarkers.UNDECIDED;

    public abstract void complete(T t10, Object obj);

    @Override
    public final Object decide(Object t10) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = consensusUpdater;
        Object obj = atomicReferenceFieldUpdater.get(this);
        Marker undecided = AtomicMarkers.UNDECIDED;
        Object obj2 = obj;
        // Proposes only while undecided; the loop retries until this thread's compare-and-set wins
        // or another thread's decided value is seen, and that value is kept.
        if (obj == undecided) {
            Marker propose = propose(t10);
            while (true) {
                obj2 = atomicReferenceFieldUpdater.get(this);
                if (obj2 != undecided) {
                    break;
                }
                if (atomicReferenceFieldUpdater.compareAndSet(this, undecided, propose)) {
                    obj2 = propose;
                    break;
                }
            }
        }
        // complete runs on every call with the decided value, even when this caller's own proposal
        // lost.
        complete((T) t10, obj2);
        return obj2;
    }

    public abstract Marker propose(Object obj);
}
