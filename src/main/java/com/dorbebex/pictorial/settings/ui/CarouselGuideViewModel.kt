package com.dorbebex.pictorial.settings.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.datamanager.db.database.PictorialDatabase
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import com.dorbebex.pictorial.datamanager.db.entities.convertToPictorialPictureData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CarouselDataManager
import unnamed.PictorialPictureData

/**
 * The carousel guide's pictures (CarouselInitDataJob and the detail screen read them): those
 * that the lock screen's carousel was last handed, then, on refresh, the stored brights that the
 * carousel plays; and the downloads of the pictures that the detail screen adds to the carousel.
 */
class CarouselGuideViewModel : ViewModel() {

    /** The pictures after each refresh. */
    val picturesFlow = MutableSharedFlow<List<PictorialPictureData>>(replay = 1)

    /** Whether the guide has no pictures of its own to show (the carousel is off or empty). */
    var showEmpty = false

    /** (path, id) of each picture whose download finished; the detail screen adds it to the carousel. */
    val stateFlow = MutableSharedFlow<Pair<String, String>>()

    suspend fun loadPictures(): List<PictorialPictureData> = toPictures(CarouselDataManager.carousel)

    fun refresh() {
        viewModelScope.launch {
            val groups = withContext(Dispatchers.IO) { PictorialDatabase.getInstance().brightGroupDao().queryAll() }
            picturesFlow.emit(toPictures(groups))
        }
    }

    /** Downloads the picture to path (its hash and algorithm as the download's sign and type). */
    fun downloadPicture(id: String, url: String, path: String, label: String?, tag: String?) {
        viewModelScope.launch {
            val imagePath = PictorialManager.downloadImg(url, path, id, tag, label)
            stateFlow.emit(Pair(imagePath, id))
        }
    }

    private fun toPictures(groups: List<BrightGroupWithPicture>): List<PictorialPictureData> =
        groups.flatMap { group -> group.pictureList.map { it.convertToPictorialPictureData() } }
}
