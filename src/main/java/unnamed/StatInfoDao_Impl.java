package unnamed;

import androidx.room.RoomDatabase;

/**
 * The StatInfoDao over its database, as StatDatabase_Impl creates it.
 */
public final class StatInfoDao_Impl implements StatInfoDao {
    private final RoomDatabase database;

    public StatInfoDao_Impl(RoomDatabase database) {
        this.database = database;
    }
}
