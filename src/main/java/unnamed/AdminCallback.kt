package unnamed

/**
 * The viewer's deferred ad slide report (CarouselAdLabelCheckTask hands its AdSlideReportTask when
 * the page's ad label is not shown yet): the adapter (PictorialAdapter.adminCallback) gives it to
 * its picture pages (PictorialView.adminCallback) when it binds them, which run it once their ad
 * label shows.
 */
fun interface AdminCallback {
    fun run()
}
