package unnamed

/** A callback of ApiService's calls: true when it handled the call, so later ones are not asked. */
interface ResultCallback {
    fun handle(): Boolean
}
