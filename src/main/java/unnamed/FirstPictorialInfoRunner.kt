/*
 * Reads the first pictorial info from the executor's database, sends it on the holder's promise
 * channel, then closes that channel without a cause.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class FirstPictorialInfoRunner(
    private val executor: FirstPictorialInfoExecutor,
    private val holder: RequestTask,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val data = (executor.database as PictorialDataSource).getFirstPictorialInfo()
        (holder as RequestHolder).promise?.send(data)
        holder.promise?.close(null)
    }
}
