package com.dorbebex.pictorial.settings.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
 * The carousel guide's pictures (CarouselInitDataJob reads them): those that the lock screen's
 * carousel was last handed, then, on refresh, the stored brights that the carousel plays.
 */
class CarouselGuideViewModel : ViewModel() {

    /** The pictures after each refresh. */
    val picturesFlow = MutableSharedFlow<List<PictorialPictureData>>(replay = 1)

    /** Whether the guide has no pictures of its own to show (the carousel is off or empty). */
    var showEmpty = false

    suspend fun loadPictures(): List<PictorialPictureData> = toPictures(CarouselDataManager.carousel)

    fun refresh() {
        viewModelScope.launch {
            val groups = withContext(Dispatchers.IO) { PictorialDatabase.getInstance().brightGroupDao().queryAll() }
            picturesFlow.emit(toPictures(groups))
        }
    }

    private fun toPictures(groups: List<BrightGroupWithPicture>): List<PictorialPictureData> =
        groups.flatMap { group -> group.pictureList.map { it.convertToPictorialPictureData() } }
}
