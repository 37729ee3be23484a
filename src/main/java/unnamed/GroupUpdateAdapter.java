package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Moves the groups of one status to another (new status, then old): kind 0 brightGroup, else pictorialGroup's isNext. */
public final class GroupUpdateAdapter extends SharedSQLiteStatement {
    public final int kind;

    public GroupUpdateAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        return kind == 0 ? "UPDATE brightGroup SET status = ? WHERE status = ?" : "UPDATE pictorialGroup SET isNext = ? WHERE isNext = ?";
    }
}
