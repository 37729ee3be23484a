package unnamed

/** A click on a page's module, reported with the page's and the module's ids. */
object StatReporter {
    @JvmStatic
    fun reportEvent(pageId: String?, eventId: String, moduleId: String) {
        val params = LinkedHashMap<String, String?>()
        params["sp_id"] = pageId
        params["module_id"] = moduleId
        Analytics.getInstance().reportEvent(eventId, params)
    }
}
