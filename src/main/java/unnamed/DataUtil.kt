package unnamed

import java.util.concurrent.CopyOnWriteArraySet

/** The ad loads' last success times and the groups whose sub-channel maps to no ad industry. */
object DataUtil {
    @Volatile
    var lastLoadAdSuccessTimeMillis: Long = 0L

    @Volatile
    var lastLoadTagAdSuccessTimeMillis: Long = 0L

    val erasePersonalDataCodes: MutableSet<String> = CopyOnWriteArraySet()
}
