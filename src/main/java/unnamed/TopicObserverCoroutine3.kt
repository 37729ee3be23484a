/*
 * Calls Jc0.a with lifecycleOwner and HN.b.CREATED, in a block that collects sourceFlow2 into a
 * LoadMoreCollector for viewHelper.
 */
package unnamed

suspend fun TopicObserverCoroutine3(lifecycleOwner: RN, sourceFlow2: Lg0, viewHelper: PictorialDetailViewHelper) {
    Jc0.a(lifecycleOwner, HN.b.CREATED) {
        sourceFlow2.b(LoadMoreCollector<Any?>(viewHelper))
    }
}
