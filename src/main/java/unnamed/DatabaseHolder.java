/*
 * Holds the database taken once from PictorialDbManager when the class loads.
 */
package unnamed;

import com.dorbebex.pictorial.datamanager.db.database.PictorialDatabase;

public final class DatabaseHolder {
    public static final PictorialDatabase database;

    static {
        database = PictorialDbManager.INSTANCE.getDatabase();
    }
}
