/*
 * Declares operations on stored picture groups, bright groups, their state records and the first
 * picture, but no behaviour: each implementation supplies it. Five members are suspend functions
 * and must be called from a coroutine.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import com.dorbebex.pictorial.datamanager.db.entities.FirstPictorialInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo

/**
 * The magazine's local data, as PictorialDbManager serves it to the executors and timer tasks.
 */
interface PictorialDataSource {
    fun getAllPictorialInfo(): List<PictorialGroupWithPicture>
    /**
     * Every parameter but isInit is nullable, so a caller may leave out the start id, size, next
     * id and callback. The result is a mutable ArrayList rather than a read-only List.
     */
    fun getPictorialInfoList(
        startId: String?,
        size: Int?,
        nextId: String?,
        isInit: Boolean,
        callback: ((Int) -> Unit)?
    ): ArrayList<PictorialGroupWithPicture>
    fun getPresetPictorialInfo(): List<PictorialGroupWithPicture>
    fun resetInitializingState()
    fun saveStateInfo(info: PictorialStateInfo)
    fun deleteOverTimePictorial()
    fun deleteDataInfoByIds(ids: Array<String>): Boolean
    fun deleteStateInfoById(id: String): Boolean
    fun hasDataInfo(id: String): Boolean
    suspend fun silentUpdatePictorials(isFromClient: Boolean, debug: Boolean): SlideResult
    suspend fun silentUpdateBrights(isFromClient: Boolean, debug: Boolean): LockscreenResult
    fun updateFirstPic(lastImageId: String?)
    fun recycledPictorial()
    fun getCustomBrightPictorialInfo(): List<BrightGroupWithPicture>
    suspend fun getBrightPictorialInfo(): List<BrightGroupWithPicture>
    fun clearStateInfo(id: String)
    fun hidePictorialInfo(id: String, isNotifyOs: Boolean)
    fun resetAllData()
    suspend fun pushUpdateAdSlot()
    /**
     * The result is typed Any?, so a caller has to cast it to use it.
     */
    suspend fun getAllChannels(forceUpdate: Boolean): Any?
    fun getFirstPictorialInfo(): Pair<FirstPictorialInfo?, String?>
    fun getExtraPictorialList(): List<Any?>
    fun initialize(index: Int?)
    fun cleanBrightDirtyData()
}
