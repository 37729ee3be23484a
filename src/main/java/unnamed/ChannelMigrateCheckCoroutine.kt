/*
 * Runs the channel migration only when the pictorial store's migrate flag is set.
 */
package unnamed

suspend fun channelMigrateCheck() {
    val cacheSource = CacheRegistry.Store.getStore("pictorial_res_manager")
    if (cacheSource.getBoolean("channel_migrate_flag")) {
        ChannelInfoManager.channelMigrate()
    }
}
