package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Kind 0 makes the given bright group the one with status 1 (the id is bound twice); else empties pictorialGroup. */
public final class DeleteAllGroupsStatement extends SharedSQLiteStatement {
    public final int kind;

    public DeleteAllGroupsStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        return kind == 0 ? "UPDATE brightGroup SET status = (CASE WHEN groupId = ? THEN 1 ELSE 0 END) WHERE status = 1 OR groupId = ?" : "DELETE FROM pictorialGroup";
    }
}
