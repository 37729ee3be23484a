/* Stand-in for the magazine's switch statistics that the carousel guide's add button reports
 * (ViewClickListener kind 2): the analytics service is not rebuilt and no file names these
 * reports' events, so each report is only logged. */
package unnamed

object PictorialStats {
    private const val TAG = "PictorialStats"

    @JvmStatic
    fun reportEnable() {
        Logger2.d(TAG, "reportEnable")
    }

    @JvmStatic
    fun reportSwitch(type: String, isChecked: Boolean, from: String?, extra: String?) {
        Logger2.d(TAG, "reportSwitch $type, $isChecked, $from, $extra")
    }

    @JvmStatic
    fun reportSwitchOnly(type: String) {
        Logger2.d(TAG, "reportSwitchOnly $type")
    }
}
