package unnamed;

/**
 * Data access for the RemoteConfigs table of RemoteConfigCoreDatabase; RemoteConfigCoreDatabase_Impl
 * hands out its one ConfigDaoImpl.
 */
public interface ConfigDao {
}
