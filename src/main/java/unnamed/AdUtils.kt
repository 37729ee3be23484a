package unnamed

/**
 * A magazine group's expiry (DispatchLambda2 0, the removal check of the pictorial list): the
 * group's end time (epoch millis in `endTimeStr`, as the bright list's expiry reads it) before now.
 * A custom group (the user's own pictures) never expires, as the bright list leaves custom groups
 * out of its expiry time; no end time, or one that is not a number, never expires either.
 */
object AdUtils {
    @JvmStatic
    fun isGroupExpired(groupId: String, endTimeStr: String?, isCustom: Boolean): Boolean {
        if (isCustom) return false
        val endTime = endTimeStr?.toLongOrNull() ?: return false
        val expired = endTime < System.currentTimeMillis()
        if (expired) {
            LogUtils.i("isGroupExpired groupId: ", groupId, "DBManager")
        }
        return expired
    }
}
