package unnamed;

import com.hihonor.hm.remoteconfigcore.db.ConfigItem;

import java.util.List;

/**
 * Data access for the RemoteConfigs table of RemoteConfigCoreDatabase; RemoteConfigCoreDatabase_Impl
 * hands out its one ConfigDaoImpl.
 */
public interface ConfigDao {
    List<ConfigItem> getAll();

    void clear();

    void insertAll(List<ConfigItem> items);
}
