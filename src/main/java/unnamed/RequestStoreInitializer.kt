package unnamed

/**
 * Creates the store lazily, on first access of adRequestStore: the magazine's repository, whose
 * collection pages PictorialViewModel requests.
 */
object RequestStoreInitializer : kotlin.jvm.functions.Function0<MagazineRepository> {
    override fun invoke(): MagazineRepository = MagazineRepository()
}
