package unnamed

/**
 * Components of other apps that this app opens. The system manager is the device's own app and is
 * not on this machine: opening its setup-guide screen fails there, and the caller logs it.
 */
object ComponentConstants {
    /** The system manager's setup-guide screen, which the privacy page's "read more" opens. */
    const val COMPONENT_CLASS = "com.hihonor.systemmanager.SetupGuideActivity"
}
