package com.hihonor.cloudservice.distribute.powerkit.compat.log

import android.text.TextUtils
import android.util.Log
import unnamed.PowerKitLogLevel as LogLevel
import unnamed.PowerKitLogger as Logger

object PowerKitLog {
    private const val TAG = "PowerKitLog"

    /**
     * Replaceable through setLogger; every level method reads this field on each call, so a swap
     * affects later calls only. The default writes to android.util.Log under "PowerKitLog", as
     * CommonUtils' logger does (CommonUtils is not in the build yet).
     */
    private var logger: Logger = Logger { level, msg, tr -> Log.println(Log.VERBOSE + level.ordinal, "PowerKitLog", msg + (tr?.let { " $it" } ?: "")) }

    fun d(tag: String, log: String) {
        logger.log(LogLevel.Debug, catPrintInfo(tag, log), null)
    }

    fun e(tag: String, log: String) {
        logger.log(LogLevel.Error, catPrintInfo(tag, log), null)
    }

    fun i(tag: String, log: String) {
        logger.log(LogLevel.Info, catPrintInfo(tag, log), null)
    }

    fun setLogger(log: Logger) {
        logger = log
    }

    fun v(tag: String, log: String) {
        logger.log(LogLevel.Verbose, catPrintInfo(tag, log), null)
    }

    fun w(tag: String, log: String) {
        logger.log(LogLevel.Warn, catPrintInfo(tag, log), null)
    }

    private fun catPrintInfo(tag: String, log: String): String {
        return if (!TextUtils.isEmpty(tag)) {
            "$tag $log"
        } else {
            // An empty tag adds no prefix, so the message is logged as given, e.g. ("", "x") gives
            // "x" while ("T", "x") gives "T x".
            log
        }
    }
}
