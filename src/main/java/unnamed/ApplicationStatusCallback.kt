package unnamed

/** The application-status callback that AdManager2 keeps as `original` (no member is called). */
interface ApplicationStatusCallback
