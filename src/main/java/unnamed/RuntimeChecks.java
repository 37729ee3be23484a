/*
 * Forwards each call unchanged to the Kotlin runtime's Intrinsics, so Java callers get the same
 * equality result and the same exceptions on null values or uninitialized properties as Kotlin
 * code.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null and equality checks under the names the decompiled Java calls them by. */
public final class RuntimeChecks {
    /**
     * Private so the class holds only static helpers.
     */
    private RuntimeChecks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkParameterNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
