package unnamed;

public interface ResultRegistryOwner {
    /**
     * Supplies the registry used to register activity result callbacks.
     */
    ResultRegistry getActivityResultRegistry();
}
