package unnamed

import androidx.lifecycle.viewModelScope
import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.util.FeedbackManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PushImpressionDeleter(
    private val pictorialInfo: PictorialGroupData,
    private val viewModel: PictorialViewModel
) {
    suspend fun run() {
        LogUtils2.log(StringBuilder("deletePictorialInfo id: "), pictorialInfo.id, "PictorialViewModel")
        // Waits half a second before posting feedback and deleting the group's data.
        delay(500)
        FeedbackManager.postFeedback(null, pictorialInfo.id, 6)
        // The delete result is collected in the view model scope, so run returns before it arrives
        // and collection ends if the view model is cleared.
        val responseFlow = PictorialManager.deleteDataInfo(pictorialInfo.id)
        viewModel.viewModelScope.launch {
            responseFlow.collect { response ->
                if (response) {
                    LogUtils2.log(StringBuilder("hide Pictorial Info successfully; imageId = "), pictorialInfo.id, "PictorialViewModel")
                } else {
                    LogUtils2.log(StringBuilder("Failed to hide Pictorial Info; imageId = "), pictorialInfo.id, "PictorialViewModel")
                }
            }
        }
    }
}
