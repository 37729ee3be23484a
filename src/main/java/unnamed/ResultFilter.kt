/*
 * Maps SkippedItem results to null and returns every other item unchanged.
 */
package unnamed

object ResultFilter : kotlin.jvm.functions.Function1<ResultItem, ResultItem?> {
    override fun invoke(it: ResultItem): ResultItem? {
        return if (it is SkippedItem) {
            null
        } else {
            it
        }
    }
}
