/*
 * Combines a list of predicates with logical AND: apply tests them in list order and stops at the
 * first that rejects the value, so an empty list accepts everything. Equality and hash depend only
 * on the component list, and toString renders it as Predicates.and(a,b,...).
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class AndPredicate<T> implements Predicate<T>, Serializable {
    public final List<? extends Predicate<? super T>> components;

    /**
     * Keeps the given list itself, not a copy, so later changes to that list change this
     * predicate.
     */
    public AndPredicate(List list) {
        this.components = list;
    }

    public AndPredicate() {
        throw null;
    }

    @Override
    public final boolean apply(T t10) {
        for (int i10 = 0; i10 < this.components.size(); i10++) {
            if (!this.components.get(i10).apply(t10)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof AndPredicate) {
            return this.components.equals(((AndPredicate) obj).components);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Offsets the list's hash by a fixed constant; equal component lists still give equal
        // hashes, matching equals.
        return this.components.hashCode() + 306654252;
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("Predicates.and(");
        boolean z10 = true;
        for (Object obj : this.components) {
            // Puts a comma before every element but the first, so two components print as
            // Predicates.and(p,q).
            if (!z10) {
                sb2.append(',');
            }
            sb2.append(obj);
            z10 = false;
        }
        sb2.append(')');
        return sb2.toString();
    }
}
