/*
 * Holds one shared QualifiedName for kotlin.internal.PlatformDependent.
 */
package unnamed;

public final class PlatformDependentHolder {
    public static final QualifiedName PLATFORM_DEPENDENT = new QualifiedName("kotlin.internal.PlatformDependent");
}
