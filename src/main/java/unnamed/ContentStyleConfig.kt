/*
 * Holds five integer guide settings for content styling, read from a named parameter cache and
 * refreshed from the server. The single instance is built lazily by InstanceFactory, which fills
 * its fields from the cache at once. The cache itself is opened only on the first access to
 * params. updateFromServer proceeds only when the update checker reports a newer version. It then
 * writes each returned name/value pair into the cache, reloads the fields, stores the current
 * version and finally calls the optional callback.
 */
package unnamed

/**
 * 内容样式配置，参数从缓存读取，可从服务端更新
 * */
class ContentStyleConfig {
    val paramsLazy = lazy(ParamsProvider)
    val params: CacheRegistry get() = paramsLazy.value

    /**
     * 上滑引导配置，默认0
     */
    var swipeUpGuide: Int = 0

    /**
     * 查看详情配置，默认0
     */
    var viewDetails: Int = 0

    /*
    * 打开引导配置，默认1
    * */
    var openGuide: Int = 1

    /**
     * 引导间隔天数，默认3
     * */
    var guideIntervalDay: Int = 3

    /**
     * 每日引导配置，默认2
     * */
    var guideEveryDay: Int = 2

    suspend fun updateFromServer(locationProvider: (() -> Any?)?) {
        // When no update is needed the fields keep their cached values and the version is not
        // rewritten.
        if (!MappingUpdateChecker.isContentStyleConfigNeedUpdate()){
            Logger2.d("ContentStyleConfigManager", "updateFromServer: isNeedUpdate = false")
            return
        }
        // The fetched values go into the parameter cache that loadFromParams reads.
        val data = ConfigRepository.getContentStyleConfig().commonResponse?.data ?: return
        // Every returned item is stored under its own name, but loadFromParams reads only the five
        // known keys, so other items stay in the cache unused.
        data.forEach { params.putString(it.configItemName, it.configItemValue) }
        // The reload must follow the writes so the fields reflect the new values.
        loadFromParams(this)
        // The version is saved only after a non-null response was applied, so an early return on
        // null data leaves the next call free to fetch again.
        MappingUpdateChecker.updateCurrentContentStyleVersionToSp()
        // The callback's return value is ignored.
        locationProvider?.invoke()
    }

    companion object {
        val instanceLazy = lazy(InstanceFactory)

        /*
        * 获取单例对象
        */
        fun getInstance(): ContentStyleConfig {
            return instanceLazy.value
        }

        private object InstanceFactory : Function0<ContentStyleConfig> {
            override fun invoke(): ContentStyleConfig {
                val config = ContentStyleConfig()
                loadFromParams(config)
                return config
            }
        }

        // 延迟获取内容样式配置的参数缓存
        private object ParamsProvider : Function0<CacheRegistry> {
            override fun invoke(): CacheRegistry {
                return CacheRegistry.getInstance("content_style_config_params")
            }
        }

        /**
         * 从缓存加载配置
         */
        fun loadFromParams(config: ContentStyleConfig) {
            // Each setting falls back to its declared default when the stored text fails to parse,
            // for example "abc" here yields 3.
            val intervalDay = config.params.getString("guideIntervalDay")
            config.guideIntervalDay =
                try { Integer.parseInt(intervalDay) } catch (t: Exception) { 3 }
            val everyDay = config.params.getString("guideEveryDay")
            config.guideEveryDay =
                try { Integer.parseInt(everyDay) } catch (t: Exception) { 2 }
            val viewDetails = config.params.getString("viewDetails")
            config.viewDetails = try { Integer.parseInt(viewDetails) } catch (t: Exception) { 0 }
            val swipeUpGuide = config.params.getString("swipeUpGuide")
            config.swipeUpGuide = try { Integer.parseInt(swipeUpGuide) } catch (t: Exception) { 0 }
            val openGuide = config.params.getString("openGuide")
            config.openGuide = try { Integer.parseInt(openGuide) } catch (t: Exception) { 1 }
        }
    }
}
