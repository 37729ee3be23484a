/* Stand-in for the game centre SDK's database (the game centre is not rebuilt): the file that holds its cached games (table BaseHnInfo, created by its DAO, MultiCallbackHandler). */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;

public final class AttributionDbHelper extends SQLiteOpenHelper {
    private static AttributionDbHelper instance;

    private AttributionDbHelper(Context context) {
        super(context, "attribution_sdk.db", null, 1);
    }

    public static synchronized AttributionDbHelper getInstance() {
        if (instance == null) {
            instance = new AttributionDbHelper(HnGW.get().getContext());
        }
        return instance;
    }

    /** The writable database, or null when it cannot be opened. */
    public SQLiteDatabase getDatabase() {
        try {
            return getWritableDatabase();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
