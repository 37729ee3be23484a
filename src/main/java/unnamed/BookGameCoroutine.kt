/*
 * Tracks a non-null URL through accessTrackUrl with false, and returns null for a null URL.
 */
package unnamed

import com.dorbebex.pictorial.repository.GameRepository

suspend fun GameRepository.bookGameResult(ossUrl: String?): Boolean? {
   return if (ossUrl == null) {
        null
    } else {
        accessTrackUrl(ossUrl, false)
    }
}
