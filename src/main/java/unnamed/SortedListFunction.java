/*
 * Exposes Kotlin's CollectionsKt.sorted as a shared one-argument function object.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SortedListFunction extends FunctionReferenceImpl implements Function1 {
	/**
	 * Single shared instance; the reference metadata names sorted(Iterable) on CollectionsKt.
	 */
	public static final SortedListFunction SORTED_FUNCTION =
			new SortedListFunction(1, CollectionsKt.class, "sorted",
					"sorted(Ljava/lang/Iterable;)Ljava/util/List;", 1);

	@Override
	public final Object invoke(Object obj) {
		// The cast throws if the argument is not an Iterable; a null argument is rejected just
		// below, before sorting.
		Iterable p0 = (Iterable) obj;
		Intrinsics.checkNotNullParameter(p0, "p0");
		// Returns a new list in natural order, so elements must be mutually comparable.
		return CollectionsKt.sorted(p0);
	}

	public SortedListFunction(int arity, Class owner, String name, String signature, int flags) {
		super(arity, owner, name, signature, flags);
	}
}
