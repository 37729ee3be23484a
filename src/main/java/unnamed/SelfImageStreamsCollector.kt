/*
 * Turns each emitted list of groups into a list of image paths. It logs the list's size, keeps
 * only groups that have at least one picture and takes each kept group's first picture path, then
 * emits those paths downstream.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import kotlinx.coroutines.flow.FlowCollector

class SelfImageStreamsCollector(
    private val collector: FlowCollector<List<String?>>
) : FlowCollector<List<BrightGroupWithPicture>> {

    override suspend fun emit(value: List<BrightGroupWithPicture>) {
        LogUtils2.logSize(
            value,
            StringBuilder("getSelfImageStreams self image size: "),
            "MagicImageRepository"
        )
        // The filter runs before first(), so first() never sees an empty list; with three groups
        // of which one is empty, two paths are emitted.
        val selfImage: List<BrightGroupWithPicture> =
            mutableListOf<BrightGroupWithPicture>().apply {
                value.forEach { i ->
                    if (i.pictureList.isNotEmpty()) {
                        add(i)
                    }
                }
            }
        val images = selfImage.map { it.pictureList.first().path }
            .toList()
        collector.emit(images)
    }
}
