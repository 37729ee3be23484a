package unnamed

import androidx.collection.ArrayMap
import java.util.function.Consumer

/**
 * Loads a relation whose keys are too many for one SQL statement (999 bound values): the loader
 * runs on chunks of at most 999 keys. A single-valued relation's results are copied back into the
 * map; a collection relation fills the lists that the map already holds.
 */
object ChunkedFetcher {
    private const val MAX_BIND = 999

    @JvmStatic
    fun <K, V> fetch(map: ArrayMap<K, V>, isRelationCollection: Boolean, loader: Consumer<ArrayMap<K, V>>) {
        val chunk = ArrayMap<K, V>(MAX_BIND)
        for (i in 0 until map.size) {
            chunk[map.keyAt(i)] = if (isRelationCollection) map.valueAt(i) else null
            if (chunk.size == MAX_BIND || i == map.size - 1) {
                loader.accept(chunk)
                if (!isRelationCollection) map.putAll(chunk as Map<K, V>)
                chunk.clear()
            }
        }
    }
}
