/*
 * Returns the cached view if one exists, otherwise builds one over the backing map and caches it.
 * NavigableMap is tested before SortedMap so a navigable map gets the navigable view, and any
 * other map gets the plain view.
 */
package unnamed;

import java.util.Map;
import java.util.NavigableMap;
import java.util.SortedMap;

public abstract class AbstractSortedMapView<K, V> extends AbstractMapView<K, V> {
  @Override
  public final AbstractMapView.View getView() {
    final AbstractMapView.View v = cachedView;
    if (v != null) return v;
    // This cast assumes every concrete subclass is a BackedSortedMapView; any other subclass
    // throws ClassCastException here on the first call.
    BackedSortedMapView u = (BackedSortedMapView) this;
    Map backingMap = u.backingMap;
    return cachedView = backingMap instanceof NavigableMap
            ? new AbstractMapView.NavigableView(u, (NavigableMap) backingMap)
            : backingMap instanceof SortedMap
            ? new AbstractMapView.SortedView(u, (SortedMap) backingMap)
            : new AbstractMapView.View(u, backingMap);
  }
}
