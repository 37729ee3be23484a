/**
 * The picture downloads in progress, by URL, for the download report: when each started and how
 * many bytes it has and expects.
 */
object DownloadRegistry {
    class Record(val startTime: Long, var totalBytes: Long = -1L, var contentLength: Long = 0L)

    @JvmField
    val records: MutableMap<String, Record> = java.util.concurrent.ConcurrentHashMap()
}
