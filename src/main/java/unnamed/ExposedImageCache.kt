package unnamed

import java.util.Collections

/**
 * The groups that the main viewer has shown in this run: the page listener adds each selected
 * group's id, and the pager helper's silent update leaves those already seen out of the new data.
 */
object ExposedImageCache {
    @JvmField
    val exposedIds: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    fun onImageShown(id: String) {
        exposedIds.add(id)
    }
}
