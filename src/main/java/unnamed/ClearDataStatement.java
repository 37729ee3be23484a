package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Sets a flag of one group (value, then groupId): kind 0 brightGroup's status, else pictorialGroup's isNext. */
public final class ClearDataStatement extends SharedSQLiteStatement {
    public final int kind;

    public ClearDataStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        return kind == 0 ? "UPDATE brightGroup SET status = ? WHERE groupId = ?" : "UPDATE pictorialGroup SET isNext = ? WHERE groupId = ?";
    }
}
