package unnamed

class DealLoadMoreFlagCoroutine(
    private val flag: Int,
    private val viewModel: DetailFlowAdViewModel
) {

    /**
     * Each call emits exactly one value to refreshChannel.
     */
    suspend fun run() {
        with(viewModel.refreshChannel) {
            // Flags -1 and -2 are forwarded as is; any other flag is reported as 0
            if (flag == -1 || flag == -2) {
                emit(flag)
                return
            }
            emit(0)
        }
    }
}
