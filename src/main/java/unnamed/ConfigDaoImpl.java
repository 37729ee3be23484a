package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.hm.remoteconfigcore.db.ConfigItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The ConfigDao over its database, as RemoteConfigCoreDatabase_Impl creates it.
 */
public final class ConfigDaoImpl implements ConfigDao {
    private final RoomDatabase database;

    public ConfigDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public List<ConfigItem> getAll() {
        List<ConfigItem> items = new ArrayList<>();
        try (Cursor cursor = database.query("SELECT configKey, configValue, groupName FROM RemoteConfigs", null)) {
            while (cursor.moveToNext()) {
                items.add(new ConfigItem(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return items;
    }

    @Override
    public void clear() {
        database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM RemoteConfigs");
    }

    /** A key already stored is replaced (configKey is the table's primary key). */
    @Override
    public void insertAll(List<ConfigItem> items) {
        database.runInTransaction(() -> {
            SupportSQLiteStatement statement = database.compileStatement(
                "INSERT OR REPLACE INTO RemoteConfigs (configKey, configValue, groupName) VALUES (?, ?, ?)");
            for (ConfigItem item : items) {
                statement.bindString(1, item.getKey());
                statement.bindString(2, item.getValue());
                if (item.getGroupName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, item.getGroupName());
                }
                statement.executeInsert();
            }
        });
    }
}
