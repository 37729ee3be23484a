package unnamed

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings

/**
 * Watches "user_setup_complete" while the device's first setup runs; once setup is complete it
 * runs the application's guarded init (through [InitHelperLauncher]) and stops watching.
 */
class UserSetupObserver(private val app: Context, handler: Handler) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        if (Settings.Secure.getInt(app.contentResolver, "user_setup_complete", 0) == 1) {
            app.contentResolver.unregisterContentObserver(this)
            InitHelperLauncher.invokeInit()
        }
    }
}
