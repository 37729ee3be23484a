package unnamed

import com.dorbebex.pictorial.common.utils.GsonUtil
import com.google.gson.reflect.TypeToken
import java.io.File

/**
 * The magazine's preset pictures (shown before anything was fetched): listed in
 * assets/preset/preset_pictorials.json, their images copied from assets/preset/ into the app's
 * files on first use, so that each item's path is a local file.
 */
object PresetPictorialProvider {
    data class PresetItem(
        val path: String,
        val title: String,
        val summary: String?,
        val secondaryPath: String?,
        val description: String?
    )

    private class Entry(val image: String?, val title: String?, val summary: String?, val description: String?)

    fun getPresetList(): List<PresetItem>? {
        val context = AppContextHolder.getContext()
        val json = GsonUtil.getAssetsFileStr(context, "preset/preset_pictorials.json")
        val entries = GsonUtil.fromJson<List<Entry>>(json, object : TypeToken<List<Entry>>() {}.type) ?: return null
        val dir = File(context.filesDir, "preset").apply { mkdirs() }
        return entries.mapNotNull { entry ->
            val image = entry.image ?: return@mapNotNull null
            val file = File(dir, image)
            if (!file.exists()) {
                runCatching {
                    context.assets.open("preset/$image").use { input -> file.outputStream().use { input.copyTo(it) } }
                }.onFailure {
                    PictorialLog.i("PresetPictorialProvider", "copy $image failed: ${it.message}")
                    return@mapNotNull null
                }
            }
            PresetItem(file.absolutePath, entry.title ?: "", entry.summary, null, entry.description)
        }
    }
}
