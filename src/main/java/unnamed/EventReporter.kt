package unnamed

/** The analytics reporter, under the name that the screens' Kotlin code gives it. */
typealias EventReporter = Analytics
