package unnamed

import android.content.SharedPreferences

/** A preference file opened once and kept by its name in [instances]. */
class PreferencesHolder {
    var preferences: SharedPreferences? = null

    companion object {
        val instances = HashMap<String, PreferencesHolder>()
    }
}
