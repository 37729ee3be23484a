/*
 * Loads the next page of a collection and reports the outcome through a continuation: 1 once a
 * page arrives, -1 for a null id, a thrown error or an HTTP error callback. The page is handed to
 * the view model on a separate coroutine, and the view model's loading flag is cleared on every
 * path.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlin.coroutines.resume

class FetchMoreCollectionCoroutine {

    suspend fun fetchMoreCollectionList(collectionId: String?, continuation: CancellableContinuation<Int>, vm: PictorialDetailViewModel2, onlyHasId: Boolean) {
        LogUtil.info(
            "PictorialDetailActivityViewModel",
            "fetchMoreCollectionList start... "
        )
        // A null id never reaches the repository: the caller gets -1 and the loading flag is
        // cleared here, because onCompletion below never runs on this path.
        if (collectionId == null) {
            LogUtil.error(
                "PictorialDetailActivityViewModel",
                "fetchMoreCollectionList exception : collectionId is null"
            )
            continuation.resume(-1)
            vm.loadingFlag.set(false)
            return
        }
        // The view model's stored cursor picks which page is requested next.
        vm.repository.value.getCollectionList(
            collectionId, vm.cursor
        ).onCompletion {
            LogUtil.info(
                "PictorialDetailActivityViewModel",
                "fetchMoreCollectionList completed, $it "
            )
            // onCompletion sits upstream of catch, so it runs on success and on failure alike, and
            // `it` holds the failure cause or null.
            vm.loadingFlag.set(false)
        }.catch { e ->
            if (e is ApiError) {
                // Only ApiError raises the UI error event; other exceptions are logged and resumed
                // with -1.
                vm.loadErrorEvent.emit(true)
            }
            LogUtil.error(
                "PictorialDetailActivityViewModel",
                "fetchMoreCollectionList exception : $e"
            )
            continuation.resume(-1)
        }.collectHttpData(rawSuccessCallback = {
            val response = it.commonResponse
            LogUtil.info(
                "PictorialDetailActivityViewModel",
                "fetchMoreCollectionList --- cursor: ${response.cursor}"
            )
            val cursor = response.cursor ?: -1
            val resultList = response.data ?: arrayListOf()
            vm.viewModelScope.launch(Dispatchers.Default) {
                // A null cursor becomes -1 and null data becomes an empty list. The caller is
                // resumed with 1 right after this launch, without waiting for the emit to finish.
                vm.emitMoreMagazineDetailList(cursor, resultList, onlyHasId)
            }
            continuation.resume(1)
        }, rawErrorCallback = {
            LogUtil.error(
                "PictorialDetailActivityViewModel",
                "fetchMoreCollectionList exception : ${it.message} , ${it.errorCode}"
            )
            continuation.resume(-1)
        })
    }
}
