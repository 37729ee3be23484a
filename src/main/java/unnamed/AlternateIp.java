/*
 * Value type whose equals treats every AlternateIp as equal to every other, since both checks
 * compare null with null, and whose toString returns a fixed text.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AlternateIp {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null and objects of other types are unequal; any AlternateIp reaching the checks below
        // compares equal.
        if (!(obj instanceof AlternateIp)) {
            return false;
        }
        ((AlternateIp) obj).getClass();
        if (!Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    public final String toString() {
        return "AlternateIP(host=null, ips=null)";
    }
}
