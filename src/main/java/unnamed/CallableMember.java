/*
 * Describes a reflective member that can be called with an argument array and exposes its
 * parameter and return types; CallableChecks rejects calls whose argument count differs.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

public interface CallableMember<M extends Member> {
    Object call(Object[] args);

    List<Type> getParameterTypes();

    M getMember();

    Type getReturnType();

    final class CallableChecks {
        public static <M extends Member> void checkArgumentCount(CallableMember<? extends M> callableMember, Object[] args) {
            Intrinsics.checkNotNullParameter(args, "args");
            // Arity comes from the parameter type list; e.g. two types with three args throws
            // IllegalArgumentException naming both counts.
            int arity = callableMember.getParameterTypes().size();
            int length = args.length;
            if (arity != length) {
                throw new IllegalArgumentException(ContextUtil.appendAndBuild(new StringBuilder("Callable expects ")
                        .append(callableMember.getParameterTypes().size()).append(" arguments, but "), length, " were provided."));
            }
        }
    }
}
