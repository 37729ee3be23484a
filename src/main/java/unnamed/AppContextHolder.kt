/*
 * The app's Application subclass stores itself in the static current during attachBaseContext.
 * Every companion accessor reads current, and each one throws IllegalStateException if it is
 * called before that. All the names return the same application or its application context.
 */
package unnamed

import android.app.Application
import android.content.Context

/** The application base class that keeps the running application for code without a context. */
abstract class AppContextHolder : Application() {
    /** The handlers that received push messages go to. */
    val handlerRegistry = PushHandlerRegistry()

    /**
     * This runs before the application's onCreate, so code started from there can already use the
     * companion.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        current = this
    }

    /**
     * Falls back to the application itself when applicationContext is null.
     */
    fun getAppContext(): Context = applicationContext ?: this

    fun getContext(): Context = getAppContext()

    fun appContext(): Context = getAppContext()

    fun requireAppContext(): Context = getAppContext()

    companion object {
        private var current: AppContextHolder? = null

        // @get:JvmName keeps Java's getter for this property from clashing with the getInstance
        // function below.
        @get:JvmName("instanceValue")
        val instance: AppContextHolder
            get() = current ?: throw IllegalStateException("application not created")

        @get:JvmName("delegateValue")
        val delegate: AppContextHolder
            get() = instance

        @get:JvmName("contextStoreValue")
        val contextStore: AppContextHolder
            get() = instance

        @get:JvmName("instanceIgnoreNullValue")
        val instanceIgnoreNull: AppContextHolder
            get() = instance

        @get:JvmName("contextValue")
        val context: Context
            get() = instance.getAppContext()

        @get:JvmName("appContextValue")
        val appContext: Context
            get() = instance.getAppContext()

        @get:JvmName("applicationValue")
        val application: Application
            get() = instance

        fun getInstance(): AppContextHolder = instance

        fun getContext(): Context = instance.getAppContext()

        fun context(): Context = instance.getAppContext()

        fun getAppContext(): Context = instance.getAppContext()

        fun getApplication(): Application = instance
    }
}
