package unnamed

/** The data layer's log calls (PictorialLog.d/i/e) go to the app's LogUtil. */
typealias PictorialLog = LogUtil
