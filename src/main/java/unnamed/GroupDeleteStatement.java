package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Deletes one group by id: kind 0 from brightGroup, else from pictorialGroup (its pictures go with it). */
public final class GroupDeleteStatement extends SharedSQLiteStatement {
    public final int kind;

    public GroupDeleteStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        return kind == 0 ? "DELETE FROM brightGroup WHERE groupId = ?" : "DELETE FROM pictorialGroup WHERE groupId = ?";
    }
}
