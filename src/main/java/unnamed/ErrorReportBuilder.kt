package unnamed

/**
 * The error report of an ad page whose picture failed to load (ScreenLockAdViewHolder's image
 * error): its slot, style, code, time since the request, message, group and its lock-screen
 * source; `build().report()` sends it through [AdReporter.reportError].
 */
class ErrorReportBuilder {
    private val values = LinkedHashMap<String, Any?>()

    fun setSlotId(slotId: String?) = apply { values["slot_id"] = slotId }
    fun setAdStyle(adStyle: Int) = apply { values["ad_style"] = adStyle }
    fun setErrorCode(errorCode: String) = apply { values["error_code"] = errorCode }
    fun setRequestTime(requestTime: Long) = apply { values["request_time"] = requestTime }
    fun setErrorMsg(errorMsg: String) = apply { values["error_msg"] = errorMsg }
    fun setResId(resId: String) = apply { values["res_id"] = resId }
    fun setGroupType(groupType: String) = apply { values["group_type"] = groupType }
    fun setWorkType(workType: Int) = apply { values["work_type"] = workType }
    fun setAdFrom(adFrom: PictorialScreenAdStatus) = apply { values["ad_from"] = adFrom }
    fun setScreenPage(screenPage: Int) = apply { values["screen_page"] = screenPage }

    fun build(): ErrorReport = ErrorReport(values.entries.map { "${it.key}=${it.value}" })

    class ErrorReport(private val values: List<String>) {
        fun report() {
            AdReporter.reportError(*values.toTypedArray())
        }
    }
}

/** Whether a group shown on the lock screen came with a screen ad; the pages name only NO. */
enum class PictorialScreenAdStatus { NO }

object AdConstants2 {
    /** The image-load failure of an ad page, named as the view model's error reports name theirs. */
    const val AD_LOAD_IMAGE_ERROR_CODE = "AD_LOAD_IMAGE_ERROR"
}
