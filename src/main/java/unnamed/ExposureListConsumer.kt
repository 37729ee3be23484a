/*
 * Forwards each list it receives to the fragment's reportExposures, cast to a list of Views.
 */
package unnamed

/**
 * 代理给Fragment的列表曝光接口列表形参
 */
class ExposureListConsumer(private val fragment: MagazineTabFragment) :
    kotlin.jvm.functions.Function1<MutableList<Any>, Unit> {
    override fun invoke(views: MutableList<Any>) {
        fragment.reportExposures(views as List<android.view.View>)
    }
}
