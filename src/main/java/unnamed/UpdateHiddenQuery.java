/*
 * Gives Room a reusable update statement that sets isHidden for the brightGroup row with a given
 * groupId.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateHiddenQuery extends SharedSQLiteStatement {
	public UpdateHiddenQuery(RoomDatabase roomDatabaseCallbackHolder0) {
		super(roomDatabaseCallbackHolder0);
	}

	@Override
	public final String createQuery() {
		// The first bound argument is the hidden flag and the second is the group id.
		return "UPDATE brightGroup SET isHidden = ? WHERE groupId = ?";
	}
}
