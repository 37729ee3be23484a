/*
 * Cleans channel data but keeps the last shown image id, then resets
 * DBManager.channelChangeCleaning to false. The code argument is not used.
 */
package unnamed

/** Logcat标签：数据库操作日志 */
private const val LOGCAT_TAG = "DBManager"

/**
 * 频道变更后清理数据：保留最后展示的图片，清理完成后复位标志
 */
object ChannelChangedCleaner : (Int) -> Unit {

    override fun invoke(code: Int) {
        val lastImageId = LastImageKeeper.getLastImageId()
        Logger2.debug(LOGCAT_TAG, "channelChangedCleanData lastImageId: $lastImageId")
        DBManager.cleanChannelData(lastImageId)
        DBManager.channelChangeCleaning.set(false)
    }
}
