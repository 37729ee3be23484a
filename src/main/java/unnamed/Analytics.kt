package unnamed

import android.content.Context
import android.util.Log

/**
 * The app's event reporting. The analytics service is not rebuilt: each event is written to the
 * log with its id and parameters, so that a reported event can be seen.
 */
class Analytics private constructor() {
    private var agreementState: String? = null

    fun getContext(): Context = AppContextHolder.getContext()

    fun setAgreementState(state: String?) {
        agreementState = state
    }

    fun report(eventId: String?, value: String?, immediately: Boolean) {
        Log.i(TAG, "event $eventId value=$value agreement=$agreementState")
    }

    fun reportAgreement(eventId: String?, value: String?, immediately: Boolean) {
        report(eventId, value, immediately)
    }

    fun reportSimple(eventId: String?, params: Map<*, *>?) {
        Log.i(TAG, "event $eventId $params")
    }

    fun report(eventId: String?, params: Map<*, *>?) = reportSimple(eventId, params)

    fun reportEvent(eventId: String?, params: Map<*, *>?) = reportSimple(eventId, params)

    fun onEvent(eventId: String?, params: Map<*, *>?) = reportSimple(eventId, params)

    /** Starts reporting for the app; events are written from then on. */
    fun init(context: Context) {
        Log.i(TAG, "analytics for ${context.packageName}")
    }

    /** The reporter as the callers reach it (under the names they give it). */
    object Accessor {
        @JvmStatic
        fun getInstance(): Analytics = single

        @JvmStatic
        fun get(): Analytics = single

        @JvmStatic
        fun getTracker(): Analytics = single

        @JvmStatic
        fun current(): Analytics = single

        @JvmStatic
        fun getContext(): Context = AppContextHolder.getContext()

        /** A flag as the events carry it: "1" or "0". */
        @JvmStatic
        fun toFlag(value: Boolean): String = if (value) "1" else "0"
    }

    companion object {
        private const val TAG = "Analytics"
        private val single = Analytics()

        /** Held while an event's parameters are put together. */
        @JvmField
        val LOCK = Any()

        @JvmField
        val Holder = Accessor

        @JvmField
        val HOLDER = Accessor

        @JvmField
        val InstanceHolder = Accessor

        @JvmField
        val companion = Accessor

        @JvmField
        val session = Accessor

        @JvmField
        val contextHolder = Accessor

        @JvmField
        val trackerHolder = Accessor

        @get:JvmName("instanceValue")
        val instance: Analytics
            get() = single

        @JvmStatic
        fun getInstance(): Analytics = single

        @JvmStatic
        fun instance(): Analytics = single

        @JvmStatic
        fun tracker(): Analytics = single

        @JvmStatic
        fun getTracker(): Analytics = single

        /** Reports [eventId] with [params]; the first argument is the reporter or its context. */
        @JvmStatic
        fun report(reporter: Any?, eventId: String?, params: Map<*, *>?) {
            single.reportSimple(eventId, params)
        }

        @JvmStatic
        fun report(eventData: Map<*, *>?, eventCode: String?) {
            single.reportSimple(eventCode, eventData)
        }

        @JvmStatic
        fun reportEvent(reporter: Any?, eventId: String?, params: Map<*, *>?) = report(reporter, eventId, params)

        @JvmStatic
        fun track(reporter: Any?, eventId: String?, params: Map<*, *>?) = report(reporter, eventId, params)

        @JvmStatic
        fun trackEvent(reporter: Any?, eventId: String?, params: Map<*, *>?) = report(reporter, eventId, params)

        @JvmStatic
        fun onEvent(reporter: Any?, eventId: String?, params: Map<*, *>?) = report(reporter, eventId, params)

        @JvmStatic
        fun onReport(reporter: Any?, eventId: String?, params: Map<*, *>?) = report(reporter, eventId, params)

        @JvmStatic
        fun on(reporter: Any?, eventId: String?, params: Map<*, *>?) = report(reporter, eventId, params)

        @JvmStatic
        fun toShowedValue(showed: Boolean): String = if (showed) "1" else "0"
    }
}
