package unnamed;

/**
 * Marker type that combines scope ownership with send capability.
 */
public interface MutableCollectionView<E> extends ScopeOwner, SendTarget<E> {
}
