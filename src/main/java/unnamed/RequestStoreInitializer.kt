package unnamed

/**
 * Creates the store lazily, on first access of adRequestStore.
 */
object RequestStoreInitializer : kotlin.jvm.functions.Function0<AdDataStore> {
    override fun invoke(): AdDataStore = AdDataStore()
}
