package unnamed

class BrightPictorialInfoExecutor : TaskVisitor {

    private val daoProvider by lazy {
        PictorialDbManager
    }

    override fun visit(vm: ViewModelHolder): Runnable? {
        // Any other request type returns null, so no task is created for it.
        if (vm is ColdStartRequest) {
            return BrightPictorialTask(vm, this)
        }
        return null
    }

    suspend fun refreshGroups(request: ColdStartRequest) {
        // The cast throws if the lazy provider is not a PictorialDataSource.
        val pictorialDataSource = daoProvider as PictorialDataSource
        val result = pictorialDataSource.loadBrightGroups()
        // With a null callback the result is silently dropped; otherwise groups are delivered
        // before complete.
        request.callback?.onGroups(result)
        request.callback?.complete(null)
    }

    suspend fun loadGroups(request: ColdStartRequest) {
        val pictorialDataSource = daoProvider as PictorialDataSource
        val list = pictorialDataSource.getBrightGroupsWithPicture()
        request.callback?.onGroups(list)
        request.callback?.complete(null)
    }
}
