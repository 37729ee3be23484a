package unnamed

/** A marker that the app's task factory and first-slot wrapper carry; it adds no behaviour. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class sL
