package unnamed

private const val TAG = "PictorialThirdApiActivity_TAG"

internal suspend fun loadPicGroupList(picGroupId: String): List<PictorialGroupData> {

    // Failure and missing data both give an empty list, so callers cannot tell an error from no
    // groups.
    return try {
        val response = PictorialServiceV2Depository.getPictorialPicGroupList(arrayListOf(picGroupId))
        val list: List<PictorialGroupData>? = response?.data
        list ?: arrayListOf()
    } catch (e : Exception) {
        TAG.e("getPictorialPicGroupList exception ${e.message}")
        arrayListOf()
    }
}
