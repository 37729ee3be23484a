package unnamed

class BrightPictorialInfoExecutor : TaskVisitor {

    private val daoProvider by lazy {
        PictorialDbManager
    }

    override fun visit(vm: RequestTask): Runnable? {
        // Any other request type returns null, so no task is created for it.
        if (vm is ColdStartRequest) {
            return BrightPictorialTask(vm, this)
        }
        return null
    }

    suspend fun refreshGroups(request: ColdStartRequest) {
        // The cast throws if the lazy provider is not a PictorialDataSource.
        val pictorialDataSource = daoProvider as PictorialDataSource
        val result = pictorialDataSource.getBrightPictorialInfo()
        // With no channel the result is silently dropped; otherwise the groups are sent before
        // the channel is closed.
        request.channel?.send(result)
        request.channel?.close(null)
    }

    suspend fun loadGroups(request: ColdStartRequest) {
        val pictorialDataSource = daoProvider as PictorialDataSource
        val list = pictorialDataSource.getCustomBrightPictorialInfo()
        request.channel?.send(list)
        request.channel?.close(null)
    }
}
