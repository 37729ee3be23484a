/*
 * Saves the given bright group list through CursorUtil's saveBrightGroups.
 */
package unnamed

suspend fun saveLastBrightGroupData(data: ArrayList<PictorialGroupData>) {
    CursorUtil.saveBrightGroups(data)
}
