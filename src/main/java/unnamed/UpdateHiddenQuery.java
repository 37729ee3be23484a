package unnamed;

/**
 * Shared statement that sets isHidden for one brightGroup row; the bind order is isHidden, then
 * groupId.
 */
public final class UpdateHiddenQuery extends SharedStatement {
	public UpdateHiddenQuery(RoomDatabaseCallbackHolder roomDatabaseCallbackHolder0) {
		super(roomDatabaseCallbackHolder0);
	}

	@Override
	public final String createQuery() {
		return "UPDATE brightGroup SET isHidden = ? WHERE groupId = ?";
	}
}
