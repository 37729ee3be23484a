package unnamed

class LoadMoreCollector<T>(private val viewHelper: PictorialDetailViewHelper) : mw<T> {
    override suspend fun a(value: T) {
        // Every emitted value must be a Number, or the cast throws.
        val intValue = (value as Number).toInt()
        LogHelper.logIntValue(intValue, "flowDataLoadMoreFlag collect --- ", "PictorialDetailViewHelper")
        viewHelper.dealLoadMoreFlag(intValue)
    }
}
