/*
 * Looks up the first pictorial through OsDBManager, passing null.
 */
package unnamed

class FirstPictorialInfoJob {
    suspend operator fun invoke() = OsDBManager.findFirstPictorial(null)
}
