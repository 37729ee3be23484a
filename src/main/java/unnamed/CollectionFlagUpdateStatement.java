package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Kind 0 empties brightGroup; else hides or shows one pictorialGroup row (isHidden, then groupId). */
public final class CollectionFlagUpdateStatement extends SharedSQLiteStatement {
    public final int kind;

    public CollectionFlagUpdateStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        return kind == 0 ? "DELETE FROM brightGroup" : "UPDATE pictorialGroup SET isHidden = ? WHERE groupId = ?";
    }
}
