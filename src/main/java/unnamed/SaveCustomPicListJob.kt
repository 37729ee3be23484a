/*
 * Stores the custom picture list through customBrightStorage.putObj; any Exception is caught and
 * logged as a warning, not rethrown.
 */
package unnamed

class SaveCustomPicListJob(
    private val customPicList: ArrayList<PictorialPictureData>,
) {
    suspend fun run() {
        try {
            OsDbManager.customBrightStorage.putObj(customPicList)
        } catch (e: Exception) {
            Logger.w("OsDBManager", "saveCustomPicList failed $e")
        }
    }
}
