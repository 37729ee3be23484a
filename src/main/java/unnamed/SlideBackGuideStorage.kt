package unnamed

import java.time.LocalDate

/** Where the viewer's slide-back guide (SlideBackGuideController) records that it was shown. */
object SlideBackGuideStorage {
    /** Stores today's epoch day as the day that the slide-back guide last played. */
    fun recordSlideBack() {
        ContextUtil.put(ContextUtil.getAppContext(), "slide_back_guide_date", LocalDate.now().toEpochDay())
    }
}
