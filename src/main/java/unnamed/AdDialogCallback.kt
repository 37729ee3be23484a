package unnamed

/** Listener of the ad dialog that AdCacheHolder keeps (the app sets none yet). */
interface AdDialogCallback
