/*
 * Passes receiver, owner class, name, signature and flags straight to CallableReferenceBase and
 * adds no behavior of its own.
 */
package unnamed;

public class ReflectiveCallableReference extends CallableReferenceBase {
    public ReflectiveCallableReference(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
