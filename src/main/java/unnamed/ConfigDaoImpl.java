package unnamed;

import androidx.room.RoomDatabase;

/**
 * The ConfigDao over its database, as RemoteConfigCoreDatabase_Impl creates it.
 */
public final class ConfigDaoImpl implements ConfigDao {
    private final RoomDatabase database;

    public ConfigDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
