/*
 * Parameterless hook that logs, then asks PictorialRefresher to refresh "pictures".
 */
package unnamed

object  BrightCacheRefresher : Function0<Any?> {


    override fun invoke(): Unit {
        LogUtil.d("OsDBManager", "refreshBrightCache notify system ui")
        PictorialRefresher.refresh("pictures")
    }
}
