/*
 * Answers whether topics take the first slot, using a cached delivery config or loading it once
 * from JSON file storage.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.JsonFileStorage
import com.dorbebex.pictorial.datamanager.network.entities.TopicDeliveryConfig

object TopicDeliveryConfigStore {
    private var cachedConfig: TopicDeliveryConfig? = null

    private val storage by lazy { JsonFileStorage("topic_config", true) }

    /**
     * 判断topic是否在第一个位置展示
     */
    suspend fun isTopicShowOnFirstSlot(): Boolean {
        // Copies keep callers from changing the cached config; a missing stored config yields
        // false.
        val current = cachedConfig?.copy() ?: storage.getObj<TopicDeliveryConfig>()?.let {
            cacheConfig(it)
        }
        return current?.isTopicShowOnFirstSlot() == true
    }

    /**
     * Synchronized so concurrent first loads write the cache one at a time.
     */
    @Synchronized
    private fun cacheConfig(config: TopicDeliveryConfig): TopicDeliveryConfig {
        this.cachedConfig = config
        return config.copy()
    }
}
