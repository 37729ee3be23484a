package unnamed

import android.os.Environment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The carousel's own pictures: the picture files of the wallpapers folder in the shared pictures,
 * where the user puts them with the gallery, and whether the carousel shows them.
 */
class MagicImageViewModel : ViewModel() {
    private val mutableWallpapers = MutableStateFlow<List<String>>(emptyList())

    /** Paths of the folder's pictures, newest first. */
    val wallpapers: StateFlow<List<String>> = mutableWallpapers

    /** The user's own pictures: the folder's. */
    val customPhotos: StateFlow<List<String>> = mutableWallpapers

    /** Set when the add-picture card was tapped (ViewClickListener 10), before the gallery opens. */
    val lockPictureFlow = MutableStateFlow(false)

    /** True once the folder holds more pictures after that tap: the fragment's "added" toast (initObserver). */
    val dataChanged = MutableSharedFlow<Boolean>()

    private val folder: File
        get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER)

    /** Makes the folder if it is missing and reads its pictures again. */
    fun createOrUpdateWallpapersFolder() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (!folder.exists() && !folder.mkdirs()) {
                    Logger2.debug(TAG, "wallpapers folder not made: $folder")
                }
            }
            val images = getWallpapersImages()
            if (lockPictureFlow.value && images.size > mutableWallpapers.value.size) {
                lockPictureFlow.value = false
                dataChanged.emit(true)
            }
            mutableWallpapers.value = images
        }
    }

    suspend fun getWallpapersImages(): List<String> = withContext(Dispatchers.IO) {
        folder.listFiles { file -> file.isFile && file.extension.lowercase() in PICTURE_TYPES }
            ?.sortedByDescending { it.lastModified() }
            ?.map { it.path }
            ?: emptyList()
    }

    /** Whether the carousel shows the user's own pictures. */
    fun setRotation(enabled: Boolean) {
        PictorialSettings.setRotationEnabled(enabled)
    }

    object Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = MagicImageViewModel() as T
    }

    companion object {
        private const val TAG = "MagicImageViewModel"
        private const val FOLDER = "Wallpapers"
        private val PICTURE_TYPES = setOf("jpg", "jpeg", "png", "webp", "heic")
    }
}
