/*
 * Strategy that derives a computed type from a type node and a receiver's computed type. Identity
 * is a stateless singleton that ignores the node and returns the given type, throwing if that type
 * is null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public interface ComputedTypeResolver {

    public abstract ComputedType computeType(TypeNode typeNode, ComputedType receiverType);

    // Returns the computed type unchanged.
    public final class Identity implements ComputedTypeResolver {
        public static final Identity INSTANCE = new Identity();

        @Override
        public ComputedType computeType(TypeNode typeNode, ComputedType computedType) {
            Intrinsics.checkNotNullParameter(computedType, "computedType");
            return computedType;
        }
    }
}
