/*
 * Updates pictorialGroup rows from PictorialGroupInfo objects. Room's
 * EntityDeletionOrUpdateAdapter compiles the statement from createQuery and calls bind once per
 * group. bind fills the 43 SET placeholders through an insertion adapter that is built lazily, and
 * fills the 44th placeholder, the WHERE key, with the group's id.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorbebex.pictorial.datamanager.db.database.PictorialDatabase_Impl;
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupInfo;

/**
 * Updates existing pictorialGroup rows by groupId with every column of the group; the columns are
 * bound as the group insertion adapter binds them, the id last.
 */
public final class GroupUpsertHelper extends EntityDeletionOrUpdateAdapter<PictorialGroupInfo> {
    private final PictorialDatabase_Impl database;
    private GroupInfoInsertionAdapter columns;

    public GroupUpsertHelper(PictorialDatabase_Impl database) {
        super(database);
        this.database = database;
    }

    @Override
    public String createQuery() {
        // There are 43 SET placeholders in this column order, then the WHERE key as placeholder
        // 44. OR ABORT makes a constraint conflict abort this statement and undo its changes.
        return "UPDATE OR ABORT `pictorialGroup` SET `isNext` = ?,`groupId` = ?,`totalNum` = ?,`title` = ?,"
                + "`contentUrl` = ?,`anchor` = ?,`supplier` = ?,`channelType` = ?,`channelId` = ?,`subChannelType` = ?,"
                + "`subChannelId` = ?,`extension` = ?,`developerId` = ?,`opTime` = ?,`dataIndex` = ?,`lockTime` = ?,"
                + "`isCustom` = ?,`isPreset` = ?,`collectionFlag` = ?,`vibrantColor` = ?,`collectionNum` = ?,"
                + "`startTime` = ?,`startTimeStr` = ?,`endTime` = ?,`endTimeStr` = ?,`mediaId` = ?,`mediaNameCn` = ?,"
                + "`mediaNameEn` = ?,`mediaIconUrl` = ?,`algoId` = ?,`algoTraceId` = ?,`insertTime` = ?,`disableSave` = ?,"
                + "`isHidden` = ?,`tag` = ?,`gamePackageName` = ?,`collectionId` = ?,`collectionName` = ?,"
                + "`collectionDescription` = ?,`collectionViewCount` = ?,`collectionContentCount` = ?,"
                + "`collectionPreviewUrl` = ?,`source` = ? WHERE `groupId` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, PictorialGroupInfo group) {
        if (columns == null) {
            // This is built on the first bind and reused for each later group.
            columns = new GroupInfoInsertionAdapter(database.pictorialGroupDao(), database, 1);
        }
        columns.bind(statement, group);
        // Position 44 is the WHERE key, so a group with id g updates only the row whose groupId is
        // g. The insertion adapter's binding has to fill positions 1 to 43 in the SET order above.
        statement.bindString(44, group.getGroupId());
    }
}
