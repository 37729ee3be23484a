package unnamed

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Opens the gallery, where the user puts pictures into the wallpapers folder; the carousel
 * settings read the folder again when they come back.
 */
class PhotoManagerLauncher {
    fun launchPhotoPicker(fragment: Fragment) {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_GALLERY)
        ActivityLauncher2.safeStartActivity(fragment.requireContext(), intent, null)
    }
}
