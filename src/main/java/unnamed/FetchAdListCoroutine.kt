/*
 * Awaits whatever deferred ad-list map the reference holds at call time, suspending until it
 * completes, or returns null if none is set.
 */
package unnamed

import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW
import kotlinx.coroutines.Deferred
import java.util.concurrent.atomic.AtomicReference

suspend fun fetchAdList(
    deferred: AtomicReference<Deferred<Map<String, List<PictureTextExpressGW>>?>?>
): Map<String, List<PictureTextExpressGW>>? {
    val pending = deferred.get()
    return if (pending != null) {
        pending.await()
    } else {
        null
    }
}
