/*
 * Reads and writes rows of the brightGroup table through Room, and joins each group with its rows
 * from brightPicture when a method returns BrightGroupWithPicture objects. Writes go through an
 * insertion adapter or reusable prepared statements that the constructor builds once against the
 * shared database, and each write runs in its own transaction. The queries that return pictures
 * read one cursor twice. The first pass collects distinct group ids as map keys,
 * loadPicturesForGroups fills the lists for those keys with an IN query, and the second pass
 * builds each group and gives it its list. Every such read runs inside one transaction, so the
 * group rows and the picture rows are read together.
 */
package unnamed;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorbebex.pictorial.datamanager.db.database.PictorialDatabase_Impl;
import com.dorbebex.pictorial.datamanager.db.entities.BaseGroupInfo;
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupInfo;
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture;
import com.dorbebex.pictorial.datamanager.db.entities.BrightPictureInfo;
import com.dorbebex.pictorial.datamanager.db.entities.DBDataConverter;
import com.dorbebex.pictorial.entities.PictorialGroupTag;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implements BrightGroupDao with blocking calls. Each overridden method calls
 * assertNotSuspendingTransaction before it touches the database, so it must be called from a plain
 * worker thread, not from a context that a coroutine transaction has claimed. Results are built
 * from cursors by column name for the group table and by fixed position for the picture table. A
 * change to either table's columns must be mirrored in every query method below, because the
 * mapping code is repeated in each one rather than shared.
 */
public final class BrightGroupDaoImpl implements BrightGroupDao {
    /**
     * The single database shared by the adapter, the prepared statements and every query.
     * Transactions begin and end on it, and the ad-hoc statements in updateStatusByIds and the
     * queries are compiled against it.
     */
    public final PictorialDatabase_Impl __db;
    /**
     * Writes BrightGroupInfo rows for insertOrUpdate and insertAll. Its insert statement decides
     * whether a row that already exists is replaced or rejected, so the two insert methods behave
     * the same way.
     */
    public final GroupInfoInsertionAdapter __insertionAdapterOfBrightGroupInfo;
    /**
     * Used only by hideById. Like the other statement fields, it holds one compiled statement that
     * acquire() lends out and release() takes back. Callers bind parameters by position, in the
     * order that statement's SQL declares them.
     */
    public final UpdateHiddenQuery __preparedStmtOfSetLocked;
    /**
     * Used only by updateStatus. It takes two positional parameters: the status value first and
     * the target value second.
     */
    public final GroupUpdateAdapter __preparedStmtOfUpdateStatus;
    /**
     * Used only by deleteById. It takes one positional parameter, the group id.
     */
    public final GroupDeleteStatement __preparedStmtOfDeleteById;
    /**
     * Used only by deleteAll. It binds no parameters, and its effect is fixed entirely by the SQL
     * it carries.
     */
    public final CollectionFlagUpdateStatement __preparedStmtOfDeleteAll;
    /**
     * Used only by updateStatusForGroup. It takes two positional parameters, and that method binds
     * both to the same group id.
     */
    public final DeleteAllGroupsStatement __preparedStmtOfUpdateStatusForGroup;
    /**
     * Turns the stored text of the tag column into a PictorialGroupTag for every group row read
     * below. It also receives null when the column is NULL, so how a missing tag is represented is
     * decided here.
     */
    public final DBDataConverter __dBDataConverter = new DBDataConverter();

    /**
     * Builds every write helper eagerly, so compiling each one's SQL costs nothing until its first
     * acquire or insert. All helpers point at the same database instance as __db.
     */
    public BrightGroupDaoImpl(PictorialDatabase_Impl database) {
        this.__db = database;
        // The adapter also receives this DAO, unlike the statements, which receive only the
        // database.
        this.__insertionAdapterOfBrightGroupInfo = new GroupInfoInsertionAdapter(this, database, 0);
        this.__preparedStmtOfSetLocked = new UpdateHiddenQuery(database);
        this.__preparedStmtOfUpdateStatus = new GroupUpdateAdapter(database, 0);
        this.__preparedStmtOfDeleteById = new GroupDeleteStatement(database, 0);
        this.__preparedStmtOfDeleteAll = new CollectionFlagUpdateStatement(database, 0);
        this.__preparedStmtOfUpdateStatusForGroup = new DeleteAllGroupsStatement(database, 0);
        new ClearDataStatement(database, 0);
    }

    /**
     * Inserts every group passed in inside one transaction. If any single insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch, so no
     * partial set of rows is kept. An empty varargs call opens and commits a transaction that
     * changes nothing.
     */
    @Override
    public void insertOrUpdate(final BrightGroupInfo... groups) {
        // Throws before any work if the call arrives on a coroutine context whose suspending
        // transaction this thread does not hold. Without this check the blocking insert could run
        // outside that transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The adapter runs one insert for each element of the array. Rows are written in array
            // order, so if an element repeats a key, the later one's outcome depends on the
            // adapter's conflict rule.
            this.__insertionAdapterOfBrightGroupInfo.insert(groups);
            // Marks the transaction for commit. It runs only if every insert returned normally,
            // which is what makes the batch all-or-nothing.
            this.__db.setTransactionSuccessful();
        }
        finally {
            // Commits if the line above was reached and rolls back otherwise. Because it sits in
            // finally, an exception from insert still closes the transaction before it propagates
            // to the caller.
            this.__db.endTransaction();
        }
    }

    /**
     * The List form of insertOrUpdate, with the same adapter, the same single transaction and the
     * same all-or-nothing rule. An empty list commits a transaction with no changes.
     */
    @Override
    public void insertAll(final List<BrightGroupInfo> groups) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfBrightGroupInfo.insert(groups);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Runs the statement held in __preparedStmtOfSetLocked for one group id and discards the count
     * of affected rows. A null groupId is bound as SQL NULL. If the statement's SQL compares the
     * id with `=`, a NULL id matches no row, so the call changes nothing.
     */
    @Override
    public void hideById(final String groupId) {
        this.__db.assertNotSuspendingTransaction();
        // acquire() hands out the shared compiled statement. It must be released on every path,
        // which the outer finally guarantees, or later acquirers get a fresh statement each time.
        final SupportSQLiteStatement statement = this.__preparedStmtOfSetLocked.acquire();
        // The first parameter is always the constant 1. The caller cannot choose the value
        // written, only which group receives it.
        statement.bindLong(1, 1);
        // SupportSQLiteStatement needs bindNull for a null value, so both branches exist only to
        // pass a null id through as SQL NULL.
        if (groupId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, groupId);
        }
        // Two nested try blocks keep two cleanups independent. The inner one ends the transaction,
        // and the outer one returns the statement to its holder even if beginTransaction itself
        // throws.
        try {
            this.__db.beginTransaction();
            try {
                // executeUpdateDelete returns the number of rows changed. This method ignores that
                // number, while deleteById and updateStatusForGroup return it.
                statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            }
            finally {
                this.__db.endTransaction();
            }
        }
        finally {
            // Releasing lets the next hideById call reuse this compiled statement instead of
            // compiling the SQL again. Releasing it twice, or using it after release, would let
            // two callers share one binding state.
            this.__preparedStmtOfSetLocked.release(statement);
        }
    }

    /**
     * Applies the statement held in __preparedStmtOfUpdateStatus. The parameters are bound in the
     * reverse of the Java argument order: status goes to position 1 and targetValue to position 2.
     * For example, updateStatus(5, 2) binds 2 then 5. Swapping the arguments at a call site
     * silently writes the wrong value.
     */
    @Override
    public void updateStatus(final int targetValue, final int status) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = this.__preparedStmtOfUpdateStatus.acquire();
        // Position 1 is the value written. Keep this order in step with the placeholders in the
        // statement's SQL.
        statement.bindLong(1, status);
        // Position 2 is targetValue, the value that selects which rows are updated.
        statement.bindLong(2, targetValue);
        try {
            this.__db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            }
            finally {
                this.__db.endTransaction();
            }
        }
        finally {
            this.__preparedStmtOfUpdateStatus.release(statement);
        }
    }

    /**
     * Sets status to the constant 2 for the listed ids, but only on rows whose isPreset and
     * isCustom are both 0. Preset and custom groups keep their status even when their ids are
     * listed. The SQL is built per call because the number of placeholders depends on the list
     * size.
     */
    @Override
    public void updateStatusByIds(final List<String> groupIds) {
        this.__db.assertNotSuspendingTransaction();
        // A fresh builder is used on each call because the IN list length changes. The SQL cannot
        // live in a shared prepared statement like the other writes.
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("UPDATE brightGroup SET status = ? WHERE groupId in (");
        final int size = groupIds.size();
        // Writes one placeholder per id, joined by commas. For two ids the full SQL becomes UPDATE
        // brightGroup SET status = ? WHERE groupId in (?,?) and isPreset = 0 and isCustom = 0.
        StringUtil.appendPlaceholders(stringBuilder, size);
        stringBuilder.append(") and isPreset = 0 and isCustom = 0");
        // Compiled directly on the database for this call only. Unlike the acquire/release
        // statements above, nothing else reuses it.
        final SupportSQLiteStatement compileStatement = __db.compileStatement(stringBuilder.toString());
        // Id placeholders start at 2 because position 1 is the SET value. With ids a and b,
        // position 1 gets 2, position 2 gets a and position 3 gets b.
        int n = 2;
        // The status written is fixed at 2 and does not come from the caller.
        compileStatement.bindLong(1, 2);
        // Ids are bound in list order, advancing one position for each entry. A null entry becomes
        // SQL NULL, which never matches inside an IN list, so it updates nothing.
        for (final String value : groupIds) {
            if (value == null) {
                compileStatement.bindNull(n);
            } else {
                compileStatement.bindString(n, value);
            }
            ++n;
        }
        // The single update runs inside a transaction like the other writes. A failure leaves
        // every listed row unchanged.
        __db.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the statement held in __preparedStmtOfUpdateStatusForGroup with the same id bound to
     * both of its parameters, and returns how many rows it changed. A null id is bound as NULL in
     * both places.
     */
    @Override
    public int updateStatusForGroup(final String newStatusGroupId) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = this.__preparedStmtOfUpdateStatusForGroup.acquire();
        // Position 1 gets the id.
        if (newStatusGroupId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, newStatusGroupId);
        }
        // Position 2 gets the same id again, so the statement's SQL can refer to that one group in
        // two places without the caller passing it twice.
        if (newStatusGroupId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, newStatusGroupId);
        }
        final int count;
        try {
            this.__db.beginTransaction();
            try {
                // The affected-row count is captured inside the transaction. It is returned only
                // after the transaction ends and the statement is released. If the update throws,
                // nothing is returned and the exception propagates after both cleanups.
                count = statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            }
            finally {
                this.__db.endTransaction();
            }
        }
        finally {
            this.__preparedStmtOfUpdateStatusForGroup.release(statement);
        }
        return count;
    }

    /**
     * Runs the statement held in __preparedStmtOfDeleteById for one group id and returns the count
     * of affected rows. A return of 0 means no row matched, which includes the case of a null id
     * bound as NULL.
     */
    @Override
    public int deleteById(final String groupId) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = this.__preparedStmtOfDeleteById.acquire();
        if (groupId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, groupId);
        }
        final int count;
        try {
            this.__db.beginTransaction();
            try {
                // The returned count lets callers tell a real removal (1 or more) from a no-op (0)
                // without a separate query.
                count = statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            }
            finally {
                this.__db.endTransaction();
            }
        }
        finally {
            this.__preparedStmtOfDeleteById.release(statement);
        }
        return count;
    }

    /**
     * Runs the parameterless statement held in __preparedStmtOfDeleteAll inside a transaction and
     * returns how many rows it affected.
     */
    @Override
    public int deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        final int count;
        try {
            this.__db.beginTransaction();
            try {
                // No binding is needed because the statement takes no parameters. The count
                // reflects whatever that SQL matches, which may be 0 on an empty table.
                count = acquire.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            }
            finally {
                this.__db.endTransaction();
            }
        }
        finally {
            this.__preparedStmtOfDeleteAll.release(acquire);
        }
        return count;
    }

    /**
     * Returns the groups that are not presets, have a dataIndex and have not expired, each with
     * its pictures, ordered by dataIndex. An empty table yields an empty list, never null.
     */
    @Override
    public ArrayList<BrightGroupWithPicture> queryAll() {
        // The expiry test compares text. datetime('now') yields UTC text in the form YYYY-MM-DD
        // HH:MM:SS, so endTimeStr orders correctly only if it is stored in that same form. A NULL
        // endTimeStr counts as never expiring, and the rows this excludes as expired are the ones
        // queryOverTime returns.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM brightGroup WHERE isPreset != 1 AND dataIndex IS NOT NULL AND " +
                        "(datetime('now') < endTimeStr OR endTimeStr IS NULL) ORDER BY dataIndex ASC", 0);
        this.__db.assertNotSuspendingTransaction();
        // The group query and the picture query in loadPicturesForGroups both run inside this
        // transaction, so no write on this database can land between reading the groups and
        // reading their pictures.
        this.__db.beginTransaction();
        try {
            // Passing true lets Room copy a large result into memory before returning it. The
            // cursor is then walked twice below, once for the keys and once for the objects.
            final Cursor cursor = DBUtil.query(this.__db, acquire, true, null);
            try {
                // Every index is resolved once, before any row is read. getColumnIndexOrThrow
                // throws if a column is absent, so a renamed or dropped column fails here instead
                // of returning wrong data.
                final int isLockedIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isLocked");
                final int statusIdx = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                final int groupIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                final int totalNumIdx = CursorUtil.getColumnIndexOrThrow(cursor, "totalNum");
                final int titleIdx = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                final int contentUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "contentUrl");
                final int anchorIdx = CursorUtil.getColumnIndexOrThrow(cursor, "anchor");
                final int supplierIdx = CursorUtil.getColumnIndexOrThrow(cursor, "supplier");
                final int channelTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "channelType");
                final int channelIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                final int subChannelTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "subChannelType");
                final int subChannelIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "subChannelId");
                final int extensionIdx = CursorUtil.getColumnIndexOrThrow(cursor, "extension");
                final int developerIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "developerId");
                final int opTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "opTime");
                final int dataIndexIdx = CursorUtil.getColumnIndexOrThrow(cursor, "dataIndex");
                final int lockTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "lockTime");
                final int isCustomIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isCustom");
                final int isPresetIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isPreset");
                final int collectionFlagIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionFlag");
                final int vibrantColorIdx = CursorUtil.getColumnIndexOrThrow(cursor, "vibrantColor");
                final int collectionNumIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionNum");
                final int startTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                final int startTimeStrIdx = CursorUtil.getColumnIndexOrThrow(cursor, "startTimeStr");
                final int endTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
                final int endTimeStrIdx = CursorUtil.getColumnIndexOrThrow(cursor, "endTimeStr");
                final int mediaIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaId");
                final int mediaNameCnIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaNameCn");
                final int mediaNameEnIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaNameEn");
                final int mediaIconUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaIconUrl");
                final int algoIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "algoId");
                final int algoTraceIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "algoTraceId");
                final int insertTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "insertTime");
                final int disableSaveIdx = CursorUtil.getColumnIndexOrThrow(cursor, "disableSave");
                final int isHiddenIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
                final int tagIdx = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
                final int gamePackageNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "gamePackageName");
                final int collectionIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionId");
                final int collectionNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionName");
                final int collectionDescIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionDescription");
                final int collectionViewCountIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionViewCount");
                final int collectionContentCountIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionContentCount");
                final int collectionPreviewUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionPreviewUrl");
                final int sourceIdx = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                // The keys are group ids and the values are picture lists that start empty.
                // loadPicturesForGroups fills them in place, and the second pass reads them back
                // by the same key.
                final ArrayMap<String, ArrayList<BrightPictureInfo>> map = new ArrayMap<>();
                // First pass: gathers each distinct non-null groupId. A NULL id adds no key, and
                // an id seen again is not added twice, so the map holds at most one list per id.
                while (cursor.moveToNext()) {
                    final String key;
                    if (cursor.isNull(groupIdIdx)) {
                        key = null;
                    } else {
                        key = cursor.getString(groupIdIdx);
                    }
                    if (key != null && !map.containsKey(key)) {
                        map.put(key, new ArrayList<>());
                    }
                }
                // Rewinds to before the first row so the second loop's moveToNext starts at row 0.
                // Without this the second pass would find the cursor already past the last row and
                // return an empty list.
                cursor.moveToPosition(-1);
                // Fills every list in the map from brightPicture. Keys with no pictures keep their
                // empty list rather than getting null.
                this.loadPicturesForGroups(map);
                // getCount sizes the list for exactly one result per row, so adding to it never
                // triggers a resize.
                final ArrayList<BrightGroupWithPicture> list = new ArrayList<>(cursor.getCount());
                // Second pass: each row becomes one BrightGroupWithPicture, in the cursor's
                // dataIndex order.
                while (cursor.moveToNext()) {
                    // Plain int and long columns are read without a NULL check. On an Android
                    // cursor, getInt and getLong return 0 for NULL, so a NULL isLocked, status or
                    // totalNum reads as 0.
                    final int isLocked = cursor.getInt(isLockedIdx);
                    final int status = cursor.getInt(statusIdx);
                    final String groupId = cursor.isNull(groupIdIdx) ? null : cursor.getString(groupIdIdx);
                    final int totalNum = cursor.getInt(totalNumIdx);
                    final String title = cursor.isNull(titleIdx) ? null : cursor.getString(titleIdx);
                    final String contentUrl = cursor.isNull(contentUrlIdx) ? null : cursor.getString(contentUrlIdx);
                    final String anchor = cursor.isNull(anchorIdx) ? null : cursor.getString(anchorIdx);
                    final String supplier = cursor.isNull(supplierIdx) ? null : cursor.getString(supplierIdx);
                    final String channelType = cursor.isNull(channelTypeIdx) ? null : cursor.getString(channelTypeIdx);
                    final String channelId = cursor.isNull(channelIdIdx) ? null : cursor.getString(channelIdIdx);
                    final String subChannelType = cursor.isNull(subChannelTypeIdx) ? null : cursor.getString(subChannelTypeIdx);
                    final String subChannelId = cursor.isNull(subChannelIdIdx) ? null : cursor.getString(subChannelIdIdx);
                    final String extension = cursor.isNull(extensionIdx) ? null : cursor.getString(extensionIdx);
                    final String developerId = cursor.isNull(developerIdIdx) ? null : cursor.getString(developerIdIdx);
                    // Nullable numeric columns are read into boxed types only after an isNull
                    // check, so SQL NULL stays null instead of becoming 0. In this query dataIndex
                    // is never null, because the WHERE clause filters those rows out.
                    final Long opTime = cursor.isNull(opTimeIdx) ? null : cursor.getLong(opTimeIdx);
                    final Integer dataIndex = cursor.isNull(dataIndexIdx) ? null : cursor.getInt(dataIndexIdx);
                    final Long lockTime = cursor.isNull(lockTimeIdx) ? null : cursor.getLong(lockTimeIdx);
                    final int isCustom = cursor.getInt(isCustomIdx);
                    final int isPreset = cursor.getInt(isPresetIdx);
                    final int collectionFlag = cursor.getInt(collectionFlagIdx);
                    final int vibrantColor = cursor.getInt(vibrantColorIdx);
                    final long collectionNum = cursor.getLong(collectionNumIdx);
                    final Long startTime = cursor.isNull(startTimeIdx) ? null : cursor.getLong(startTimeIdx);
                    final String startTimeStr = cursor.isNull(startTimeStrIdx) ? null : cursor.getString(startTimeStrIdx);
                    final Long endTime = cursor.isNull(endTimeIdx) ? null : cursor.getLong(endTimeIdx);
                    final String endTimeStr = cursor.isNull(endTimeStrIdx) ? null : cursor.getString(endTimeStrIdx);
                    final String mediaId = cursor.isNull(mediaIdIdx) ? null : cursor.getString(mediaIdIdx);
                    final String mediaNameCn = cursor.isNull(mediaNameCnIdx) ? null : cursor.getString(mediaNameCnIdx);
                    final String mediaNameEn = cursor.isNull(mediaNameEnIdx) ? null : cursor.getString(mediaNameEnIdx);
                    final String mediaIconUrl = cursor.isNull(mediaIconUrlIdx) ? null : cursor.getString(mediaIconUrlIdx);
                    final String algoId = cursor.isNull(algoIdIdx) ? null : cursor.getString(algoIdIdx);
                    final String algoTraceId = cursor.isNull(algoTraceIdIdx) ? null : cursor.getString(algoTraceIdIdx);
                    final long insertTime = cursor.getLong(insertTimeIdx);
                    final String disableSave = cursor.isNull(disableSaveIdx) ? null : cursor.getString(disableSaveIdx);
                    final int isHidden = cursor.getInt(isHiddenIdx);
                    final String tagValue = cursor.isNull(tagIdx) ? null : cursor.getString(tagIdx);
                    // The stored text goes through the converter. A NULL tag column reaches it as
                    // null.
                    final PictorialGroupTag tag = this.__dBDataConverter.toTag(tagValue);
                    final String gamePackageName = cursor.isNull(gamePackageNameIdx) ? null : cursor.getString(gamePackageNameIdx);
                    // The constructor takes its arguments in a different order from the reads
                    // above, for example isLocked and status near the end. When adding a column,
                    // match values by name, not by position in the read list.
                    final BrightGroupInfo info = new BrightGroupInfo(groupId, totalNum, title, contentUrl, anchor, supplier,
                            channelType, channelId, subChannelType, subChannelId, extension, developerId,
                            opTime, dataIndex, lockTime, isCustom,
                            isPreset, collectionFlag, vibrantColor, collectionNum,
                            startTime, startTimeStr, endTime, endTimeStr, mediaId,
                            mediaNameCn, mediaNameEn, mediaIconUrl, algoId, algoTraceId,
                            insertTime, disableSave, isHidden, isLocked,
                            status, tag, gamePackageName);
                    // The collection fields and source are not constructor parameters. They are
                    // applied through setters straight after construction, so they are set before
                    // the object leaves this method.
                    final String collectionId = cursor.isNull(collectionIdIdx) ? null : cursor.getString(collectionIdIdx);
                    info.setCollectionId(collectionId);
                    final String collectionName = cursor.isNull(collectionNameIdx) ? null : cursor.getString(collectionNameIdx);
                    info.setCollectionName(collectionName);
                    final String collectionDescription = cursor.isNull(collectionDescIdx) ? null : cursor.getString(collectionDescIdx);
                    info.setCollectionDescription(collectionDescription);
                    final Long collectionViewCount = cursor.isNull(collectionViewCountIdx) ? null : cursor.getLong(collectionViewCountIdx);
                    info.setCollectionViewCount(collectionViewCount);
                    final Long collectionContentCount = cursor.isNull(collectionContentCountIdx) ? null : cursor.getLong(collectionContentCountIdx);
                    info.setCollectionContentCount(collectionContentCount);
                    final String collectionPreviewUrl = cursor.isNull(collectionPreviewUrlIdx) ? null : cursor.getString(collectionPreviewUrlIdx);
                    info.setCollectionPreviewUrl(collectionPreviewUrl);
                    final Integer source = cursor.isNull(sourceIdx) ? null : cursor.getInt(sourceIdx);
                    info.setSource(source);
                    final String pictureGroupId;
                    // The group id is read again to look up this row's pictures. The lookup uses
                    // the same column as the key collected in the first pass.
                    if (cursor.isNull(groupIdIdx)) {
                        pictureGroupId = null;
                    } else {
                        pictureGroupId = cursor.getString(groupIdIdx);
                    }
                    ArrayList<BrightPictureInfo> pictures;
                    if (pictureGroupId != null) {
                        // Every non-null id was put in the map during the first pass, so this
                        // lookup finds its list. Rows sharing a groupId would receive the same
                        // list instance.
                        pictures = map.getOrDefault(pictureGroupId, null);
                    } else {
                        // A row with a NULL groupId never became a key. It gets its own empty
                        // list, so each result has a non-null picture list.
                        pictures = new ArrayList<>();
                    }
                    // Pairs the group with its list. The list object is the one filled by
                    // loadPicturesForGroups, not a copy made here.
                    list.add(new BrightGroupWithPicture(info, pictures));
                }
                // Marks the read transaction successful before returning. A read changes nothing,
                // so this only decides commit versus rollback of an unchanged state.
                this.__db.setTransactionSuccessful();
                return list;
            }
            finally {
                // Closing the cursor and returning the pooled query happen before the transaction
                // ends in the outer finally, and on both the normal and the exception path.
                cursor.close();
                acquire.release();
            }
        }
        finally {
            // Runs last, after the cursor is closed, and ends the transaction opened before the
            // query was issued.
            this.__db.endTransaction();
        }
    }

    /**
     * Returns every row with isPreset = 1, with its pictures. Unlike queryAll it applies no
     * ordering, dataIndex or expiry filter, so presets appear whatever their end time. The row
     * order is whatever SQLite returns.
     */
    @Override
    public ArrayList<BrightGroupWithPicture> queryPreset() {
        // No parameters are bound, hence the argument count of 0. This selects the preset rows
        // that queryAll and queryOverTime both exclude with isPreset != 1.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM brightGroup WHERE isPreset = 1", 0);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final Cursor cursor = DBUtil.query(this.__db, acquire, true, null);
            try {
                final int isLockedIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isLocked");
                final int statusIdx = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                final int groupIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                final int totalNumIdx = CursorUtil.getColumnIndexOrThrow(cursor, "totalNum");
                final int titleIdx = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                final int contentUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "contentUrl");
                final int anchorIdx = CursorUtil.getColumnIndexOrThrow(cursor, "anchor");
                final int supplierIdx = CursorUtil.getColumnIndexOrThrow(cursor, "supplier");
                final int channelTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "channelType");
                final int channelIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                final int subChannelTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "subChannelType");
                final int subChannelIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "subChannelId");
                final int extensionIdx = CursorUtil.getColumnIndexOrThrow(cursor, "extension");
                final int developerIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "developerId");
                final int opTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "opTime");
                final int dataIndexIdx = CursorUtil.getColumnIndexOrThrow(cursor, "dataIndex");
                final int lockTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "lockTime");
                final int isCustomIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isCustom");
                final int isPresetIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isPreset");
                final int collectionFlagIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionFlag");
                final int vibrantColorIdx = CursorUtil.getColumnIndexOrThrow(cursor, "vibrantColor");
                final int collectionNumIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionNum");
                final int startTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                final int startTimeStrIdx = CursorUtil.getColumnIndexOrThrow(cursor, "startTimeStr");
                final int endTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
                final int endTimeStrIdx = CursorUtil.getColumnIndexOrThrow(cursor, "endTimeStr");
                final int mediaIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaId");
                final int mediaNameCnIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaNameCn");
                final int mediaNameEnIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaNameEn");
                final int mediaIconUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaIconUrl");
                final int algoIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "algoId");
                final int algoTraceIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "algoTraceId");
                final int insertTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "insertTime");
                final int disableSaveIdx = CursorUtil.getColumnIndexOrThrow(cursor, "disableSave");
                final int isHiddenIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
                final int tagIdx = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
                final int gamePackageNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "gamePackageName");
                final int collectionIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionId");
                final int collectionNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionName");
                final int collectionDescIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionDescription");
                final int collectionViewCountIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionViewCount");
                final int collectionContentCountIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionContentCount");
                final int collectionPreviewUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionPreviewUrl");
                final int sourceIdx = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                // Same two-pass scheme as queryAll: distinct non-null group ids become keys with
                // empty lists before any object is built.
                final ArrayMap<String, ArrayList<BrightPictureInfo>> map = new ArrayMap<>();
                while (cursor.moveToNext()) {
                    final String key;
                    if (cursor.isNull(groupIdIdx)) {
                        key = null;
                    } else {
                        key = cursor.getString(groupIdIdx);
                    }
                    if (key != null && !map.containsKey(key)) {
                        map.put(key, new ArrayList<>());
                    }
                }
                cursor.moveToPosition(-1);
                // Preset pictures come from the same brightPicture lookup as every other group.
                // Presets get no separate source.
                this.loadPicturesForGroups(map);
                final ArrayList<BrightGroupWithPicture> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final int isLocked = cursor.getInt(isLockedIdx);
                    final int status = cursor.getInt(statusIdx);
                    final String groupId = cursor.isNull(groupIdIdx) ? null : cursor.getString(groupIdIdx);
                    final int totalNum = cursor.getInt(totalNumIdx);
                    final String title = cursor.isNull(titleIdx) ? null : cursor.getString(titleIdx);
                    final String contentUrl = cursor.isNull(contentUrlIdx) ? null : cursor.getString(contentUrlIdx);
                    final String anchor = cursor.isNull(anchorIdx) ? null : cursor.getString(anchorIdx);
                    final String supplier = cursor.isNull(supplierIdx) ? null : cursor.getString(supplierIdx);
                    final String channelType = cursor.isNull(channelTypeIdx) ? null : cursor.getString(channelTypeIdx);
                    final String channelId = cursor.isNull(channelIdIdx) ? null : cursor.getString(channelIdIdx);
                    final String subChannelType = cursor.isNull(subChannelTypeIdx) ? null : cursor.getString(subChannelTypeIdx);
                    final String subChannelId = cursor.isNull(subChannelIdIdx) ? null : cursor.getString(subChannelIdIdx);
                    final String extension = cursor.isNull(extensionIdx) ? null : cursor.getString(extensionIdx);
                    final String developerId = cursor.isNull(developerIdIdx) ? null : cursor.getString(developerIdIdx);
                    final Long opTime = cursor.isNull(opTimeIdx) ? null : cursor.getLong(opTimeIdx);
                    final Integer dataIndex = cursor.isNull(dataIndexIdx) ? null : cursor.getInt(dataIndexIdx);
                    final Long lockTime = cursor.isNull(lockTimeIdx) ? null : cursor.getLong(lockTimeIdx);
                    final int isCustom = cursor.getInt(isCustomIdx);
                    final int isPreset = cursor.getInt(isPresetIdx);
                    final int collectionFlag = cursor.getInt(collectionFlagIdx);
                    final int vibrantColor = cursor.getInt(vibrantColorIdx);
                    final long collectionNum = cursor.getLong(collectionNumIdx);
                    final Long startTime = cursor.isNull(startTimeIdx) ? null : cursor.getLong(startTimeIdx);
                    final String startTimeStr = cursor.isNull(startTimeStrIdx) ? null : cursor.getString(startTimeStrIdx);
                    final Long endTime = cursor.isNull(endTimeIdx) ? null : cursor.getLong(endTimeIdx);
                    final String endTimeStr = cursor.isNull(endTimeStrIdx) ? null : cursor.getString(endTimeStrIdx);
                    final String mediaId = cursor.isNull(mediaIdIdx) ? null : cursor.getString(mediaIdIdx);
                    final String mediaNameCn = cursor.isNull(mediaNameCnIdx) ? null : cursor.getString(mediaNameCnIdx);
                    final String mediaNameEn = cursor.isNull(mediaNameEnIdx) ? null : cursor.getString(mediaNameEnIdx);
                    final String mediaIconUrl = cursor.isNull(mediaIconUrlIdx) ? null : cursor.getString(mediaIconUrlIdx);
                    final String algoId = cursor.isNull(algoIdIdx) ? null : cursor.getString(algoIdIdx);
                    final String algoTraceId = cursor.isNull(algoTraceIdIdx) ? null : cursor.getString(algoTraceIdIdx);
                    final long insertTime = cursor.getLong(insertTimeIdx);
                    final String disableSave = cursor.isNull(disableSaveIdx) ? null : cursor.getString(disableSaveIdx);
                    final int isHidden = cursor.getInt(isHiddenIdx);
                    final String tagValue = cursor.isNull(tagIdx) ? null : cursor.getString(tagIdx);
                    final PictorialGroupTag tag = this.__dBDataConverter.toTag(tagValue);
                    final String gamePackageName = cursor.isNull(gamePackageNameIdx) ? null : cursor.getString(gamePackageNameIdx);
                    final BrightGroupInfo info = new BrightGroupInfo(groupId, totalNum, title, contentUrl, anchor, supplier,
                            channelType, channelId, subChannelType, subChannelId, extension, developerId,
                            opTime, dataIndex, lockTime, isCustom,
                            isPreset, collectionFlag, vibrantColor, collectionNum,
                            startTime, startTimeStr, endTime, endTimeStr, mediaId,
                            mediaNameCn, mediaNameEn, mediaIconUrl, algoId, algoTraceId,
                            insertTime, disableSave, isHidden, isLocked,
                            status, tag, gamePackageName);
                    final String collectionId = cursor.isNull(collectionIdIdx) ? null : cursor.getString(collectionIdIdx);
                    info.setCollectionId(collectionId);
                    final String collectionName = cursor.isNull(collectionNameIdx) ? null : cursor.getString(collectionNameIdx);
                    info.setCollectionName(collectionName);
                    final String collectionDescription = cursor.isNull(collectionDescIdx) ? null : cursor.getString(collectionDescIdx);
                    info.setCollectionDescription(collectionDescription);
                    final Long collectionViewCount = cursor.isNull(collectionViewCountIdx) ? null : cursor.getLong(collectionViewCountIdx);
                    info.setCollectionViewCount(collectionViewCount);
                    final Long collectionContentCount = cursor.isNull(collectionContentCountIdx) ? null : cursor.getLong(collectionContentCountIdx);
                    info.setCollectionContentCount(collectionContentCount);
                    final String collectionPreviewUrl = cursor.isNull(collectionPreviewUrlIdx) ? null : cursor.getString(collectionPreviewUrlIdx);
                    info.setCollectionPreviewUrl(collectionPreviewUrl);
                    final Integer source = cursor.isNull(sourceIdx) ? null : cursor.getInt(sourceIdx);
                    info.setSource(source);
                    final String pictureGroupId;
                    if (cursor.isNull(groupIdIdx)) {
                        pictureGroupId = null;
                    } else {
                        pictureGroupId = cursor.getString(groupIdIdx);
                    }
                    ArrayList<BrightPictureInfo> pictures;
                    if (pictureGroupId != null) {
                        // For a non-null id this finds the list that loadPicturesForGroups filled,
                        // which may be empty.
                        pictures = map.getOrDefault(pictureGroupId, null);
                    } else {
                        pictures = new ArrayList<>();
                    }
                    list.add(new BrightGroupWithPicture(info, pictures));
                }
                // Commits the read transaction just before the result is handed back. Cleanup
                // follows in the finally blocks.
                this.__db.setTransactionSuccessful();
                return list;
            }
            finally {
                cursor.close();
                acquire.release();
            }
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the groups whose id is in the given list, as BrightGroupInfo without pictures.
     * Unlike the picture queries it opens no transaction and walks the cursor only once. There is
     * no ORDER BY, so results need not follow the order of groupIds, and ids with no row simply
     * produce no entry.
     */
    @Override
    public ArrayList<BrightGroupInfo> queryByIds(final List<String> groupIds) {
        // The SQL is built per call because the IN list grows with the number of ids. For three
        // ids the text becomes SELECT * FROM brightGroup WHERE groupId in (?,?,?).
        final StringBuilder stringBuilder = StringUtil.newStringBuilder().append("SELECT * FROM brightGroup WHERE groupId in (");
        final int size = groupIds.size();
        // Writes one placeholder per id. The same size is passed to RoomSQLiteQuery.a below, so the bind count
        // matches the placeholders.
        StringUtil.appendPlaceholders(stringBuilder, size);
        stringBuilder.append(")");
        // The pooled query is sized to size parameters, one for each placeholder written above.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(stringBuilder.toString(), size);
        int n = 1;
        for (final String value : groupIds) {
            // Ids are bound from position 1 in list order. A null id binds NULL, which never
            // matches inside IN, so it adds no row. A repeated id matches its row only once,
            // because IN tests membership.
            if (value == null) {
                acquire.bindNull(n);
            } else {
                acquire.bindString(n, value);
            }
            ++n;
        }
        this.__db.assertNotSuspendingTransaction();
        // Passing false skips copying the cursor into memory. A single forward pass is all this
        // method needs.
        final Cursor cursor = DBUtil.query(this.__db, acquire, false, null);
        try {
            final int isLockedIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isLocked");
            final int statusIdx = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final int groupIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
            final int totalNumIdx = CursorUtil.getColumnIndexOrThrow(cursor, "totalNum");
            final int titleIdx = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int contentUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "contentUrl");
            final int anchorIdx = CursorUtil.getColumnIndexOrThrow(cursor, "anchor");
            final int supplierIdx = CursorUtil.getColumnIndexOrThrow(cursor, "supplier");
            final int channelTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "channelType");
            final int channelIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
            final int subChannelTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "subChannelType");
            final int subChannelIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "subChannelId");
            final int extensionIdx = CursorUtil.getColumnIndexOrThrow(cursor, "extension");
            final int developerIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "developerId");
            final int opTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "opTime");
            final int dataIndexIdx = CursorUtil.getColumnIndexOrThrow(cursor, "dataIndex");
            final int lockTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "lockTime");
            final int isCustomIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isCustom");
            final int isPresetIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isPreset");
            final int collectionFlagIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionFlag");
            final int vibrantColorIdx = CursorUtil.getColumnIndexOrThrow(cursor, "vibrantColor");
            final int collectionNumIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionNum");
            final int startTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
            final int startTimeStrIdx = CursorUtil.getColumnIndexOrThrow(cursor, "startTimeStr");
            final int endTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
            final int endTimeStrIdx = CursorUtil.getColumnIndexOrThrow(cursor, "endTimeStr");
            final int mediaIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaId");
            final int mediaNameCnIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaNameCn");
            final int mediaNameEnIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaNameEn");
            final int mediaIconUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaIconUrl");
            final int algoIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "algoId");
            final int algoTraceIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "algoTraceId");
            final int insertTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "insertTime");
            final int disableSaveIdx = CursorUtil.getColumnIndexOrThrow(cursor, "disableSave");
            final int isHiddenIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
            final int tagIdx = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
            final int gamePackageNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "gamePackageName");
            final int collectionIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionId");
            final int collectionNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionName");
            final int collectionDescIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionDescription");
            final int collectionViewCountIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionViewCount");
            final int collectionContentCountIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionContentCount");
            final int collectionPreviewUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionPreviewUrl");
            final int sourceIdx = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            // One BrightGroupInfo per row, sized from the row count.
            final ArrayList<BrightGroupInfo> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final int isLocked = cursor.getInt(isLockedIdx);
                final int status = cursor.getInt(statusIdx);
                // Each column is read exactly as in the picture queries: nullable text and boxed
                // numbers after isNull checks, and plain int and long values directly, with NULL
                // read as 0.
                final String groupId = cursor.isNull(groupIdIdx) ? null : cursor.getString(groupIdIdx);
                final int totalNum = cursor.getInt(totalNumIdx);
                final String title = cursor.isNull(titleIdx) ? null : cursor.getString(titleIdx);
                final String contentUrl = cursor.isNull(contentUrlIdx) ? null : cursor.getString(contentUrlIdx);
                final String anchor = cursor.isNull(anchorIdx) ? null : cursor.getString(anchorIdx);
                final String supplier = cursor.isNull(supplierIdx) ? null : cursor.getString(supplierIdx);
                final String channelType = cursor.isNull(channelTypeIdx) ? null : cursor.getString(channelTypeIdx);
                final String channelId = cursor.isNull(channelIdIdx) ? null : cursor.getString(channelIdIdx);
                final String subChannelType = cursor.isNull(subChannelTypeIdx) ? null : cursor.getString(subChannelTypeIdx);
                final String subChannelId = cursor.isNull(subChannelIdIdx) ? null : cursor.getString(subChannelIdIdx);
                final String extension = cursor.isNull(extensionIdx) ? null : cursor.getString(extensionIdx);
                final String developerId = cursor.isNull(developerIdIdx) ? null : cursor.getString(developerIdIdx);
                final Long opTime = cursor.isNull(opTimeIdx) ? null : cursor.getLong(opTimeIdx);
                final Integer dataIndex = cursor.isNull(dataIndexIdx) ? null : cursor.getInt(dataIndexIdx);
                final Long lockTime = cursor.isNull(lockTimeIdx) ? null : cursor.getLong(lockTimeIdx);
                final int isCustom = cursor.getInt(isCustomIdx);
                final int isPreset = cursor.getInt(isPresetIdx);
                final int collectionFlag = cursor.getInt(collectionFlagIdx);
                final int vibrantColor = cursor.getInt(vibrantColorIdx);
                final long collectionNum = cursor.getLong(collectionNumIdx);
                final Long startTime = cursor.isNull(startTimeIdx) ? null : cursor.getLong(startTimeIdx);
                final String startTimeStr = cursor.isNull(startTimeStrIdx) ? null : cursor.getString(startTimeStrIdx);
                final Long endTime = cursor.isNull(endTimeIdx) ? null : cursor.getLong(endTimeIdx);
                final String endTimeStr = cursor.isNull(endTimeStrIdx) ? null : cursor.getString(endTimeStrIdx);
                final String mediaId = cursor.isNull(mediaIdIdx) ? null : cursor.getString(mediaIdIdx);
                final String mediaNameCn = cursor.isNull(mediaNameCnIdx) ? null : cursor.getString(mediaNameCnIdx);
                final String mediaNameEn = cursor.isNull(mediaNameEnIdx) ? null : cursor.getString(mediaNameEnIdx);
                final String mediaIconUrl = cursor.isNull(mediaIconUrlIdx) ? null : cursor.getString(mediaIconUrlIdx);
                final String algoId = cursor.isNull(algoIdIdx) ? null : cursor.getString(algoIdIdx);
                final String algoTraceId = cursor.isNull(algoTraceIdIdx) ? null : cursor.getString(algoTraceIdIdx);
                final long insertTime = cursor.getLong(insertTimeIdx);
                final String disableSave = cursor.isNull(disableSaveIdx) ? null : cursor.getString(disableSaveIdx);
                final int isHidden = cursor.getInt(isHiddenIdx);
                final String tagValue = cursor.isNull(tagIdx) ? null : cursor.getString(tagIdx);
                final PictorialGroupTag tag = this.__dBDataConverter.toTag(tagValue);
                final String gamePackageName = cursor.isNull(gamePackageNameIdx) ? null : cursor.getString(gamePackageNameIdx);
                // Same constructor call as the other queries, with identical argument order. Only
                // the line wrapping differs.
                final BrightGroupInfo info = new BrightGroupInfo(groupId, totalNum, title, contentUrl, anchor, supplier,
                        channelType, channelId, subChannelType, subChannelId, extension, developerId,
                        opTime, dataIndex, lockTime, isCustom, isPreset,
                        collectionFlag, vibrantColor, collectionNum, startTime, startTimeStr,
                        endTime, endTimeStr, mediaId, mediaNameCn,
                        mediaNameEn, mediaIconUrl, algoId, algoTraceId, insertTime,
                        disableSave, isHidden, isLocked, status,
                        tag, gamePackageName);
                final String collectionId = cursor.isNull(collectionIdIdx) ? null : cursor.getString(collectionIdIdx);
                info.setCollectionId(collectionId);
                final String collectionName = cursor.isNull(collectionNameIdx) ? null : cursor.getString(collectionNameIdx);
                info.setCollectionName(collectionName);
                final String collectionDescription = cursor.isNull(collectionDescIdx) ? null : cursor.getString(collectionDescIdx);
                info.setCollectionDescription(collectionDescription);
                final Long collectionViewCount = cursor.isNull(collectionViewCountIdx) ? null : cursor.getLong(collectionViewCountIdx);
                info.setCollectionViewCount(collectionViewCount);
                final Long collectionContentCount = cursor.isNull(collectionContentCountIdx) ? null : cursor.getLong(collectionContentCountIdx);
                info.setCollectionContentCount(collectionContentCount);
                final String collectionPreviewUrl = cursor.isNull(collectionPreviewUrlIdx) ? null : cursor.getString(collectionPreviewUrlIdx);
                info.setCollectionPreviewUrl(collectionPreviewUrl);
                // source is nullable, so an SQL NULL stays null rather than becoming 0.
                Integer source;
                if (cursor.isNull(sourceIdx)) {
                    source = null;
                } else {
                    source = cursor.getInt(sourceIdx);
                }
                info.setSource(source);
                list.add(info);
            }
            // No setTransactionSuccessful is needed here because no transaction was opened. The
            // cursor and the pooled query are still released in finally.
            return list;
        }
        finally {
            // The cursor is closed before the query returns to Room's pool, on both the normal and
            // the exception path.
            cursor.close();
            acquire.release();
        }
    }

    /**
     * Returns every row with isCustom equal to 1, with its pictures, in whatever order SQLite
     * yields. Rows with other isCustom values, including the 2 that getPendingCustomGroups looks
     * for, are left out.
     */
    @Override
    public ArrayList<BrightGroupWithPicture> queryCustom() {
        // `==` is SQLite's alias for `=`, so this is a plain equality test on isCustom.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM brightGroup WHERE isCustom == 1", 0);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final Cursor cursor = DBUtil.query(this.__db, acquire, true, null);
            try {
                final int isLockedIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isLocked");
                final int statusIdx = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                final int groupIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                final int totalNumIdx = CursorUtil.getColumnIndexOrThrow(cursor, "totalNum");
                final int titleIdx = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                final int contentUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "contentUrl");
                final int anchorIdx = CursorUtil.getColumnIndexOrThrow(cursor, "anchor");
                final int supplierIdx = CursorUtil.getColumnIndexOrThrow(cursor, "supplier");
                final int channelTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "channelType");
                final int channelIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                final int subChannelTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "subChannelType");
                final int subChannelIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "subChannelId");
                final int extensionIdx = CursorUtil.getColumnIndexOrThrow(cursor, "extension");
                final int developerIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "developerId");
                final int opTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "opTime");
                final int dataIndexIdx = CursorUtil.getColumnIndexOrThrow(cursor, "dataIndex");
                final int lockTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "lockTime");
                final int isCustomIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isCustom");
                final int isPresetIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isPreset");
                final int collectionFlagIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionFlag");
                final int vibrantColorIdx = CursorUtil.getColumnIndexOrThrow(cursor, "vibrantColor");
                final int collectionNumIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionNum");
                final int startTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                final int startTimeStrIdx = CursorUtil.getColumnIndexOrThrow(cursor, "startTimeStr");
                final int endTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
                final int endTimeStrIdx = CursorUtil.getColumnIndexOrThrow(cursor, "endTimeStr");
                final int mediaIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaId");
                final int mediaNameCnIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaNameCn");
                final int mediaNameEnIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaNameEn");
                final int mediaIconUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaIconUrl");
                final int algoIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "algoId");
                final int algoTraceIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "algoTraceId");
                final int insertTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "insertTime");
                final int disableSaveIdx = CursorUtil.getColumnIndexOrThrow(cursor, "disableSave");
                final int isHiddenIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
                final int tagIdx = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
                final int gamePackageNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "gamePackageName");
                final int collectionIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionId");
                final int collectionNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionName");
                final int collectionDescIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionDescription");
                final int collectionViewCountIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionViewCount");
                final int collectionContentCountIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionContentCount");
                final int collectionPreviewUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionPreviewUrl");
                final int sourceIdx = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                // Keys are collected before any picture is loaded, so loadPicturesForGroups can
                // fetch pictures for all custom groups in one IN query, or in chunks for large
                // sets.
                final ArrayMap<String, ArrayList<BrightPictureInfo>> map = new ArrayMap<>();
                while (cursor.moveToNext()) {
                    final String key;
                    if (cursor.isNull(groupIdIdx)) {
                        key = null;
                    } else {
                        key = cursor.getString(groupIdIdx);
                    }
                    if (key != null && !map.containsKey(key)) {
                        map.put(key, new ArrayList<>());
                    }
                }
                cursor.moveToPosition(-1);
                // After this call the map holds a list for every custom group id, empty where
                // brightPicture has no match.
                this.loadPicturesForGroups(map);
                final ArrayList<BrightGroupWithPicture> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final int isLocked = cursor.getInt(isLockedIdx);
                    final int status = cursor.getInt(statusIdx);
                    final String groupId = cursor.isNull(groupIdIdx) ? null : cursor.getString(groupIdIdx);
                    final int totalNum = cursor.getInt(totalNumIdx);
                    final String title = cursor.isNull(titleIdx) ? null : cursor.getString(titleIdx);
                    final String contentUrl = cursor.isNull(contentUrlIdx) ? null : cursor.getString(contentUrlIdx);
                    final String anchor = cursor.isNull(anchorIdx) ? null : cursor.getString(anchorIdx);
                    final String supplier = cursor.isNull(supplierIdx) ? null : cursor.getString(supplierIdx);
                    final String channelType = cursor.isNull(channelTypeIdx) ? null : cursor.getString(channelTypeIdx);
                    final String channelId = cursor.isNull(channelIdIdx) ? null : cursor.getString(channelIdIdx);
                    final String subChannelType = cursor.isNull(subChannelTypeIdx) ? null : cursor.getString(subChannelTypeIdx);
                    final String subChannelId = cursor.isNull(subChannelIdIdx) ? null : cursor.getString(subChannelIdIdx);
                    final String extension = cursor.isNull(extensionIdx) ? null : cursor.getString(extensionIdx);
                    final String developerId = cursor.isNull(developerIdIdx) ? null : cursor.getString(developerIdIdx);
                    final Long opTime = cursor.isNull(opTimeIdx) ? null : cursor.getLong(opTimeIdx);
                    final Integer dataIndex = cursor.isNull(dataIndexIdx) ? null : cursor.getInt(dataIndexIdx);
                    final Long lockTime = cursor.isNull(lockTimeIdx) ? null : cursor.getLong(lockTimeIdx);
                    final int isCustom = cursor.getInt(isCustomIdx);
                    final int isPreset = cursor.getInt(isPresetIdx);
                    final int collectionFlag = cursor.getInt(collectionFlagIdx);
                    final int vibrantColor = cursor.getInt(vibrantColorIdx);
                    final long collectionNum = cursor.getLong(collectionNumIdx);
                    final Long startTime = cursor.isNull(startTimeIdx) ? null : cursor.getLong(startTimeIdx);
                    final String startTimeStr = cursor.isNull(startTimeStrIdx) ? null : cursor.getString(startTimeStrIdx);
                    final Long endTime = cursor.isNull(endTimeIdx) ? null : cursor.getLong(endTimeIdx);
                    final String endTimeStr = cursor.isNull(endTimeStrIdx) ? null : cursor.getString(endTimeStrIdx);
                    final String mediaId = cursor.isNull(mediaIdIdx) ? null : cursor.getString(mediaIdIdx);
                    final String mediaNameCn = cursor.isNull(mediaNameCnIdx) ? null : cursor.getString(mediaNameCnIdx);
                    final String mediaNameEn = cursor.isNull(mediaNameEnIdx) ? null : cursor.getString(mediaNameEnIdx);
                    final String mediaIconUrl = cursor.isNull(mediaIconUrlIdx) ? null : cursor.getString(mediaIconUrlIdx);
                    final String algoId = cursor.isNull(algoIdIdx) ? null : cursor.getString(algoIdIdx);
                    final String algoTraceId = cursor.isNull(algoTraceIdIdx) ? null : cursor.getString(algoTraceIdIdx);
                    final long insertTime = cursor.getLong(insertTimeIdx);
                    final String disableSave = cursor.isNull(disableSaveIdx) ? null : cursor.getString(disableSaveIdx);
                    final int isHidden = cursor.getInt(isHiddenIdx);
                    final String tagValue = cursor.isNull(tagIdx) ? null : cursor.getString(tagIdx);
                    final PictorialGroupTag tag = this.__dBDataConverter.toTag(tagValue);
                    final String gamePackageName = cursor.isNull(gamePackageNameIdx) ? null : cursor.getString(gamePackageNameIdx);
                    final BrightGroupInfo info = new BrightGroupInfo(groupId, totalNum, title, contentUrl, anchor, supplier,
                            channelType, channelId, subChannelType, subChannelId, extension, developerId,
                            opTime, dataIndex, lockTime, isCustom,
                            isPreset, collectionFlag, vibrantColor, collectionNum,
                            startTime, startTimeStr, endTime, endTimeStr, mediaId,
                            mediaNameCn, mediaNameEn, mediaIconUrl, algoId, algoTraceId,
                            insertTime, disableSave, isHidden, isLocked,
                            status, tag, gamePackageName);
                    final String collectionId = cursor.isNull(collectionIdIdx) ? null : cursor.getString(collectionIdIdx);
                    info.setCollectionId(collectionId);
                    final String collectionName = cursor.isNull(collectionNameIdx) ? null : cursor.getString(collectionNameIdx);
                    info.setCollectionName(collectionName);
                    final String collectionDescription = cursor.isNull(collectionDescIdx) ? null : cursor.getString(collectionDescIdx);
                    info.setCollectionDescription(collectionDescription);
                    final Long collectionViewCount = cursor.isNull(collectionViewCountIdx) ? null : cursor.getLong(collectionViewCountIdx);
                    info.setCollectionViewCount(collectionViewCount);
                    final Long collectionContentCount = cursor.isNull(collectionContentCountIdx) ? null : cursor.getLong(collectionContentCountIdx);
                    info.setCollectionContentCount(collectionContentCount);
                    final String collectionPreviewUrl = cursor.isNull(collectionPreviewUrlIdx) ? null : cursor.getString(collectionPreviewUrlIdx);
                    info.setCollectionPreviewUrl(collectionPreviewUrl);
                    final Integer source = cursor.isNull(sourceIdx) ? null : cursor.getInt(sourceIdx);
                    info.setSource(source);
                    final String pictureGroupId;
                    if (cursor.isNull(groupIdIdx)) {
                        pictureGroupId = null;
                    } else {
                        pictureGroupId = cursor.getString(groupIdIdx);
                    }
                    ArrayList<BrightPictureInfo> pictures;
                    if (pictureGroupId != null) {
                        // Looks up the list loaded for this row's id. The first pass guarantees
                        // the key exists for any non-null id.
                        pictures = map.getOrDefault(pictureGroupId, null);
                    } else {
                        pictures = new ArrayList<>();
                    }
                    list.add(new BrightGroupWithPicture(info, pictures));
                }
                // The list is complete at this point, so the read transaction is marked successful
                // and then returned.
                this.__db.setTransactionSuccessful();
                return list;
            }
            finally {
                cursor.close();
                acquire.release();
            }
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the groups whose isCustom is 2, that are not hidden and whose status is not 2, each
     * with its pictures. updateStatusByIds writes status 2 only to rows with isCustom 0, so it
     * never moves a row out of this result.
     */
    @Override
    public ArrayList<BrightGroupWithPicture> getPendingCustomGroups() {
        // All three conditions must hold. A row with isHidden 1 or status 2 is dropped even when
        // isCustom is 2, and a NULL isHidden or status makes its comparison NULL, so that row is
        // dropped as well.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM brightGroup WHERE isCustom == 2 AND isHidden != 1 AND status !=2", 0);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final Cursor cursor = DBUtil.query(this.__db, acquire, true, null);
            try {
                final int isLockedIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isLocked");
                final int statusIdx = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                final int groupIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                final int totalNumIdx = CursorUtil.getColumnIndexOrThrow(cursor, "totalNum");
                final int titleIdx = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                final int contentUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "contentUrl");
                final int anchorIdx = CursorUtil.getColumnIndexOrThrow(cursor, "anchor");
                final int supplierIdx = CursorUtil.getColumnIndexOrThrow(cursor, "supplier");
                final int channelTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "channelType");
                final int channelIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                final int subChannelTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "subChannelType");
                final int subChannelIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "subChannelId");
                final int extensionIdx = CursorUtil.getColumnIndexOrThrow(cursor, "extension");
                final int developerIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "developerId");
                final int opTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "opTime");
                final int dataIndexIdx = CursorUtil.getColumnIndexOrThrow(cursor, "dataIndex");
                final int lockTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "lockTime");
                final int isCustomIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isCustom");
                final int isPresetIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isPreset");
                final int collectionFlagIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionFlag");
                final int vibrantColorIdx = CursorUtil.getColumnIndexOrThrow(cursor, "vibrantColor");
                final int collectionNumIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionNum");
                final int startTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                final int startTimeStrIdx = CursorUtil.getColumnIndexOrThrow(cursor, "startTimeStr");
                final int endTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
                final int endTimeStrIdx = CursorUtil.getColumnIndexOrThrow(cursor, "endTimeStr");
                final int mediaIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaId");
                final int mediaNameCnIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaNameCn");
                final int mediaNameEnIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaNameEn");
                final int mediaIconUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaIconUrl");
                final int algoIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "algoId");
                final int algoTraceIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "algoTraceId");
                final int insertTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "insertTime");
                final int disableSaveIdx = CursorUtil.getColumnIndexOrThrow(cursor, "disableSave");
                final int isHiddenIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
                final int tagIdx = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
                final int gamePackageNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "gamePackageName");
                final int collectionIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionId");
                final int collectionNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionName");
                final int collectionDescIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionDescription");
                final int collectionViewCountIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionViewCount");
                final int collectionContentCountIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionContentCount");
                final int collectionPreviewUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionPreviewUrl");
                final int sourceIdx = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                // Distinct non-null group ids from the pending rows become the keys whose pictures
                // are loaded next.
                final ArrayMap<String, ArrayList<BrightPictureInfo>> map = new ArrayMap<>();
                while (cursor.moveToNext()) {
                    final String key;
                    if (cursor.isNull(groupIdIdx)) {
                        key = null;
                    } else {
                        key = cursor.getString(groupIdIdx);
                    }
                    if (key != null && !map.containsKey(key)) {
                        map.put(key, new ArrayList<>());
                    }
                }
                cursor.moveToPosition(-1);
                // Loads the pictures for the pending groups inside the same transaction as the
                // group query.
                this.loadPicturesForGroups(map);
                final ArrayList<BrightGroupWithPicture> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final int isLocked = cursor.getInt(isLockedIdx);
                    final int status = cursor.getInt(statusIdx);
                    final String groupId = cursor.isNull(groupIdIdx) ? null : cursor.getString(groupIdIdx);
                    final int totalNum = cursor.getInt(totalNumIdx);
                    final String title = cursor.isNull(titleIdx) ? null : cursor.getString(titleIdx);
                    final String contentUrl = cursor.isNull(contentUrlIdx) ? null : cursor.getString(contentUrlIdx);
                    final String anchor = cursor.isNull(anchorIdx) ? null : cursor.getString(anchorIdx);
                    final String supplier = cursor.isNull(supplierIdx) ? null : cursor.getString(supplierIdx);
                    final String channelType = cursor.isNull(channelTypeIdx) ? null : cursor.getString(channelTypeIdx);
                    final String channelId = cursor.isNull(channelIdIdx) ? null : cursor.getString(channelIdIdx);
                    final String subChannelType = cursor.isNull(subChannelTypeIdx) ? null : cursor.getString(subChannelTypeIdx);
                    final String subChannelId = cursor.isNull(subChannelIdIdx) ? null : cursor.getString(subChannelIdIdx);
                    final String extension = cursor.isNull(extensionIdx) ? null : cursor.getString(extensionIdx);
                    final String developerId = cursor.isNull(developerIdIdx) ? null : cursor.getString(developerIdIdx);
                    final Long opTime = cursor.isNull(opTimeIdx) ? null : cursor.getLong(opTimeIdx);
                    final Integer dataIndex = cursor.isNull(dataIndexIdx) ? null : cursor.getInt(dataIndexIdx);
                    final Long lockTime = cursor.isNull(lockTimeIdx) ? null : cursor.getLong(lockTimeIdx);
                    final int isCustom = cursor.getInt(isCustomIdx);
                    final int isPreset = cursor.getInt(isPresetIdx);
                    final int collectionFlag = cursor.getInt(collectionFlagIdx);
                    final int vibrantColor = cursor.getInt(vibrantColorIdx);
                    final long collectionNum = cursor.getLong(collectionNumIdx);
                    final Long startTime = cursor.isNull(startTimeIdx) ? null : cursor.getLong(startTimeIdx);
                    final String startTimeStr = cursor.isNull(startTimeStrIdx) ? null : cursor.getString(startTimeStrIdx);
                    final Long endTime = cursor.isNull(endTimeIdx) ? null : cursor.getLong(endTimeIdx);
                    final String endTimeStr = cursor.isNull(endTimeStrIdx) ? null : cursor.getString(endTimeStrIdx);
                    final String mediaId = cursor.isNull(mediaIdIdx) ? null : cursor.getString(mediaIdIdx);
                    final String mediaNameCn = cursor.isNull(mediaNameCnIdx) ? null : cursor.getString(mediaNameCnIdx);
                    final String mediaNameEn = cursor.isNull(mediaNameEnIdx) ? null : cursor.getString(mediaNameEnIdx);
                    final String mediaIconUrl = cursor.isNull(mediaIconUrlIdx) ? null : cursor.getString(mediaIconUrlIdx);
                    final String algoId = cursor.isNull(algoIdIdx) ? null : cursor.getString(algoIdIdx);
                    final String algoTraceId = cursor.isNull(algoTraceIdIdx) ? null : cursor.getString(algoTraceIdIdx);
                    final long insertTime = cursor.getLong(insertTimeIdx);
                    final String disableSave = cursor.isNull(disableSaveIdx) ? null : cursor.getString(disableSaveIdx);
                    final int isHidden = cursor.getInt(isHiddenIdx);
                    final String tagValue = cursor.isNull(tagIdx) ? null : cursor.getString(tagIdx);
                    final PictorialGroupTag tag = this.__dBDataConverter.toTag(tagValue);
                    final String gamePackageName = cursor.isNull(gamePackageNameIdx) ? null : cursor.getString(gamePackageNameIdx);
                    final BrightGroupInfo info = new BrightGroupInfo(groupId, totalNum, title, contentUrl, anchor, supplier,
                            channelType, channelId, subChannelType, subChannelId, extension, developerId,
                            opTime, dataIndex, lockTime, isCustom,
                            isPreset, collectionFlag, vibrantColor, collectionNum,
                            startTime, startTimeStr, endTime, endTimeStr, mediaId,
                            mediaNameCn, mediaNameEn, mediaIconUrl, algoId, algoTraceId,
                            insertTime, disableSave, isHidden, isLocked,
                            status, tag, gamePackageName);
                    final String collectionId = cursor.isNull(collectionIdIdx) ? null : cursor.getString(collectionIdIdx);
                    info.setCollectionId(collectionId);
                    final String collectionName = cursor.isNull(collectionNameIdx) ? null : cursor.getString(collectionNameIdx);
                    info.setCollectionName(collectionName);
                    final String collectionDescription = cursor.isNull(collectionDescIdx) ? null : cursor.getString(collectionDescIdx);
                    info.setCollectionDescription(collectionDescription);
                    final Long collectionViewCount = cursor.isNull(collectionViewCountIdx) ? null : cursor.getLong(collectionViewCountIdx);
                    info.setCollectionViewCount(collectionViewCount);
                    final Long collectionContentCount = cursor.isNull(collectionContentCountIdx) ? null : cursor.getLong(collectionContentCountIdx);
                    info.setCollectionContentCount(collectionContentCount);
                    final String collectionPreviewUrl = cursor.isNull(collectionPreviewUrlIdx) ? null : cursor.getString(collectionPreviewUrlIdx);
                    info.setCollectionPreviewUrl(collectionPreviewUrl);
                    final Integer source = cursor.isNull(sourceIdx) ? null : cursor.getInt(sourceIdx);
                    info.setSource(source);
                    final String pictureGroupId;
                    if (cursor.isNull(groupIdIdx)) {
                        pictureGroupId = null;
                    } else {
                        pictureGroupId = cursor.getString(groupIdIdx);
                    }
                    ArrayList<BrightPictureInfo> pictures;
                    if (pictureGroupId != null) {
                        // A pending group with no picture rows gets an empty list from the map,
                        // not null.
                        pictures = map.getOrDefault(pictureGroupId, null);
                    } else {
                        pictures = new ArrayList<>();
                    }
                    list.add(new BrightGroupWithPicture(info, pictures));
                }
                this.__db.setTransactionSuccessful();
                return list;
            }
            finally {
                cursor.close();
                acquire.release();
            }
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the groups that are not presets and whose endTimeStr is already earlier than now,
     * with their pictures. Rows with a NULL endTimeStr are never returned here, because comparing
     * NULL with the current time yields NULL, not true.
     */
    @Override
    public ArrayList<BrightGroupWithPicture> queryOverTime() {
        // This condition is the reverse of the expiry test in queryAll. An end time stored in the
        // same YYYY-MM-DD HH:MM:SS UTC text form sorts before datetime('now') once it has passed.
        // Text in another form compares character by character and can land on either side.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM brightGroup WHERE isPreset != 1 AND datetime('now') > endTimeStr", 0);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final Cursor cursor = DBUtil.query(this.__db, acquire, true, null);
            try {
                final int isLockedIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isLocked");
                final int statusIdx = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                final int groupIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                final int totalNumIdx = CursorUtil.getColumnIndexOrThrow(cursor, "totalNum");
                final int titleIdx = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                final int contentUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "contentUrl");
                final int anchorIdx = CursorUtil.getColumnIndexOrThrow(cursor, "anchor");
                final int supplierIdx = CursorUtil.getColumnIndexOrThrow(cursor, "supplier");
                final int channelTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "channelType");
                final int channelIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                final int subChannelTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "subChannelType");
                final int subChannelIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "subChannelId");
                final int extensionIdx = CursorUtil.getColumnIndexOrThrow(cursor, "extension");
                final int developerIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "developerId");
                final int opTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "opTime");
                final int dataIndexIdx = CursorUtil.getColumnIndexOrThrow(cursor, "dataIndex");
                final int lockTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "lockTime");
                final int isCustomIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isCustom");
                final int isPresetIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isPreset");
                final int collectionFlagIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionFlag");
                final int vibrantColorIdx = CursorUtil.getColumnIndexOrThrow(cursor, "vibrantColor");
                final int collectionNumIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionNum");
                final int startTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                final int startTimeStrIdx = CursorUtil.getColumnIndexOrThrow(cursor, "startTimeStr");
                final int endTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
                final int endTimeStrIdx = CursorUtil.getColumnIndexOrThrow(cursor, "endTimeStr");
                final int mediaIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaId");
                final int mediaNameCnIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaNameCn");
                final int mediaNameEnIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaNameEn");
                final int mediaIconUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaIconUrl");
                final int algoIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "algoId");
                final int algoTraceIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "algoTraceId");
                final int insertTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "insertTime");
                final int disableSaveIdx = CursorUtil.getColumnIndexOrThrow(cursor, "disableSave");
                final int isHiddenIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
                final int tagIdx = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
                final int gamePackageNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "gamePackageName");
                final int collectionIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionId");
                final int collectionNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionName");
                final int collectionDescIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionDescription");
                final int collectionViewCountIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionViewCount");
                final int collectionContentCountIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionContentCount");
                final int collectionPreviewUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionPreviewUrl");
                final int sourceIdx = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                // Collects the ids of the expired groups so their pictures can be loaded in one
                // pass.
                final ArrayMap<String, ArrayList<BrightPictureInfo>> map = new ArrayMap<>();
                while (cursor.moveToNext()) {
                    final String key;
                    if (cursor.isNull(groupIdIdx)) {
                        key = null;
                    } else {
                        key = cursor.getString(groupIdIdx);
                    }
                    if (key != null && !map.containsKey(key)) {
                        map.put(key, new ArrayList<>());
                    }
                }
                cursor.moveToPosition(-1);
                // Pictures are loaded for every expired group, so callers receive full data for
                // rows they may go on to remove or update.
                this.loadPicturesForGroups(map);
                final ArrayList<BrightGroupWithPicture> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final int isLocked = cursor.getInt(isLockedIdx);
                    final int status = cursor.getInt(statusIdx);
                    final String groupId = cursor.isNull(groupIdIdx) ? null : cursor.getString(groupIdIdx);
                    final int totalNum = cursor.getInt(totalNumIdx);
                    final String title = cursor.isNull(titleIdx) ? null : cursor.getString(titleIdx);
                    final String contentUrl = cursor.isNull(contentUrlIdx) ? null : cursor.getString(contentUrlIdx);
                    final String anchor = cursor.isNull(anchorIdx) ? null : cursor.getString(anchorIdx);
                    final String supplier = cursor.isNull(supplierIdx) ? null : cursor.getString(supplierIdx);
                    final String channelType = cursor.isNull(channelTypeIdx) ? null : cursor.getString(channelTypeIdx);
                    final String channelId = cursor.isNull(channelIdIdx) ? null : cursor.getString(channelIdIdx);
                    final String subChannelType = cursor.isNull(subChannelTypeIdx) ? null : cursor.getString(subChannelTypeIdx);
                    final String subChannelId = cursor.isNull(subChannelIdIdx) ? null : cursor.getString(subChannelIdIdx);
                    final String extension = cursor.isNull(extensionIdx) ? null : cursor.getString(extensionIdx);
                    final String developerId = cursor.isNull(developerIdIdx) ? null : cursor.getString(developerIdIdx);
                    final Long opTime = cursor.isNull(opTimeIdx) ? null : cursor.getLong(opTimeIdx);
                    final Integer dataIndex = cursor.isNull(dataIndexIdx) ? null : cursor.getInt(dataIndexIdx);
                    final Long lockTime = cursor.isNull(lockTimeIdx) ? null : cursor.getLong(lockTimeIdx);
                    final int isCustom = cursor.getInt(isCustomIdx);
                    final int isPreset = cursor.getInt(isPresetIdx);
                    final int collectionFlag = cursor.getInt(collectionFlagIdx);
                    final int vibrantColor = cursor.getInt(vibrantColorIdx);
                    final long collectionNum = cursor.getLong(collectionNumIdx);
                    final Long startTime = cursor.isNull(startTimeIdx) ? null : cursor.getLong(startTimeIdx);
                    final String startTimeStr = cursor.isNull(startTimeStrIdx) ? null : cursor.getString(startTimeStrIdx);
                    final Long endTime = cursor.isNull(endTimeIdx) ? null : cursor.getLong(endTimeIdx);
                    final String endTimeStr = cursor.isNull(endTimeStrIdx) ? null : cursor.getString(endTimeStrIdx);
                    final String mediaId = cursor.isNull(mediaIdIdx) ? null : cursor.getString(mediaIdIdx);
                    final String mediaNameCn = cursor.isNull(mediaNameCnIdx) ? null : cursor.getString(mediaNameCnIdx);
                    final String mediaNameEn = cursor.isNull(mediaNameEnIdx) ? null : cursor.getString(mediaNameEnIdx);
                    final String mediaIconUrl = cursor.isNull(mediaIconUrlIdx) ? null : cursor.getString(mediaIconUrlIdx);
                    final String algoId = cursor.isNull(algoIdIdx) ? null : cursor.getString(algoIdIdx);
                    final String algoTraceId = cursor.isNull(algoTraceIdIdx) ? null : cursor.getString(algoTraceIdIdx);
                    final long insertTime = cursor.getLong(insertTimeIdx);
                    final String disableSave = cursor.isNull(disableSaveIdx) ? null : cursor.getString(disableSaveIdx);
                    final int isHidden = cursor.getInt(isHiddenIdx);
                    final String tagValue = cursor.isNull(tagIdx) ? null : cursor.getString(tagIdx);
                    final PictorialGroupTag tag = this.__dBDataConverter.toTag(tagValue);
                    final String gamePackageName = cursor.isNull(gamePackageNameIdx) ? null : cursor.getString(gamePackageNameIdx);
                    final BrightGroupInfo info = new BrightGroupInfo(groupId, totalNum, title, contentUrl, anchor, supplier,
                            channelType, channelId, subChannelType, subChannelId, extension, developerId,
                            opTime, dataIndex, lockTime, isCustom,
                            isPreset, collectionFlag, vibrantColor, collectionNum,
                            startTime, startTimeStr, endTime, endTimeStr, mediaId,
                            mediaNameCn, mediaNameEn, mediaIconUrl, algoId, algoTraceId,
                            insertTime, disableSave, isHidden, isLocked,
                            status, tag, gamePackageName);
                    final String collectionId = cursor.isNull(collectionIdIdx) ? null : cursor.getString(collectionIdIdx);
                    info.setCollectionId(collectionId);
                    final String collectionName = cursor.isNull(collectionNameIdx) ? null : cursor.getString(collectionNameIdx);
                    info.setCollectionName(collectionName);
                    final String collectionDescription = cursor.isNull(collectionDescIdx) ? null : cursor.getString(collectionDescIdx);
                    info.setCollectionDescription(collectionDescription);
                    final Long collectionViewCount = cursor.isNull(collectionViewCountIdx) ? null : cursor.getLong(collectionViewCountIdx);
                    info.setCollectionViewCount(collectionViewCount);
                    final Long collectionContentCount = cursor.isNull(collectionContentCountIdx) ? null : cursor.getLong(collectionContentCountIdx);
                    info.setCollectionContentCount(collectionContentCount);
                    final String collectionPreviewUrl = cursor.isNull(collectionPreviewUrlIdx) ? null : cursor.getString(collectionPreviewUrlIdx);
                    info.setCollectionPreviewUrl(collectionPreviewUrl);
                    final Integer source = cursor.isNull(sourceIdx) ? null : cursor.getInt(sourceIdx);
                    info.setSource(source);
                    final String pictureGroupId;
                    if (cursor.isNull(groupIdIdx)) {
                        pictureGroupId = null;
                    } else {
                        pictureGroupId = cursor.getString(groupIdIdx);
                    }
                    ArrayList<BrightPictureInfo> pictures;
                    if (pictureGroupId != null) {
                        // For each expired group with a non-null id, this finds the list built for
                        // it by loadPicturesForGroups.
                        pictures = map.getOrDefault(pictureGroupId, null);
                    } else {
                        pictures = new ArrayList<>();
                    }
                    list.add(new BrightGroupWithPicture(info, pictures));
                }
                this.__db.setTransactionSuccessful();
                return list;
            }
            finally {
                cursor.close();
                acquire.release();
            }
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns every row whose isLocked is 1, with its pictures. The order is whatever SQLite
     * yields, because the query has no ORDER BY.
     */
    @Override
    public ArrayList<BrightGroupWithPicture> queryLocked() {
        // Only an exact 1 matches. Other non-zero values and NULL are left out.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM brightGroup WHERE isLocked = 1", 0);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final Cursor cursor = DBUtil.query(this.__db, acquire, true, null);
            try {
                final int isLockedIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isLocked");
                final int statusIdx = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                final int groupIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                final int totalNumIdx = CursorUtil.getColumnIndexOrThrow(cursor, "totalNum");
                final int titleIdx = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                final int contentUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "contentUrl");
                final int anchorIdx = CursorUtil.getColumnIndexOrThrow(cursor, "anchor");
                final int supplierIdx = CursorUtil.getColumnIndexOrThrow(cursor, "supplier");
                final int channelTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "channelType");
                final int channelIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                final int subChannelTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "subChannelType");
                final int subChannelIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "subChannelId");
                final int extensionIdx = CursorUtil.getColumnIndexOrThrow(cursor, "extension");
                final int developerIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "developerId");
                final int opTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "opTime");
                final int dataIndexIdx = CursorUtil.getColumnIndexOrThrow(cursor, "dataIndex");
                final int lockTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "lockTime");
                final int isCustomIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isCustom");
                final int isPresetIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isPreset");
                final int collectionFlagIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionFlag");
                final int vibrantColorIdx = CursorUtil.getColumnIndexOrThrow(cursor, "vibrantColor");
                final int collectionNumIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionNum");
                final int startTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                final int startTimeStrIdx = CursorUtil.getColumnIndexOrThrow(cursor, "startTimeStr");
                final int endTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
                final int endTimeStrIdx = CursorUtil.getColumnIndexOrThrow(cursor, "endTimeStr");
                final int mediaIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaId");
                final int mediaNameCnIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaNameCn");
                final int mediaNameEnIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaNameEn");
                final int mediaIconUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaIconUrl");
                final int algoIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "algoId");
                final int algoTraceIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "algoTraceId");
                final int insertTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "insertTime");
                final int disableSaveIdx = CursorUtil.getColumnIndexOrThrow(cursor, "disableSave");
                final int isHiddenIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
                final int tagIdx = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
                final int gamePackageNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "gamePackageName");
                final int collectionIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionId");
                final int collectionNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionName");
                final int collectionDescIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionDescription");
                final int collectionViewCountIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionViewCount");
                final int collectionContentCountIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionContentCount");
                final int collectionPreviewUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionPreviewUrl");
                final int sourceIdx = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                final ArrayMap<String, ArrayList<BrightPictureInfo>> map = new ArrayMap<>();
                while (cursor.moveToNext()) {
                    final String key;
                    if (cursor.isNull(groupIdIdx)) {
                        key = null;
                    } else {
                        key = cursor.getString(groupIdIdx);
                    }
                    if (key != null && !map.containsKey(key)) {
                        map.put(key, new ArrayList<>());
                    }
                }
                cursor.moveToPosition(-1);
                // Loads the pictures for all locked groups in the same transaction as the group
                // query.
                this.loadPicturesForGroups(map);
                final ArrayList<BrightGroupWithPicture> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final int isLocked = cursor.getInt(isLockedIdx);
                    final int status = cursor.getInt(statusIdx);
                    final String groupId = cursor.isNull(groupIdIdx) ? null : cursor.getString(groupIdIdx);
                    final int totalNum = cursor.getInt(totalNumIdx);
                    final String title = cursor.isNull(titleIdx) ? null : cursor.getString(titleIdx);
                    final String contentUrl = cursor.isNull(contentUrlIdx) ? null : cursor.getString(contentUrlIdx);
                    final String anchor = cursor.isNull(anchorIdx) ? null : cursor.getString(anchorIdx);
                    final String supplier = cursor.isNull(supplierIdx) ? null : cursor.getString(supplierIdx);
                    final String channelType = cursor.isNull(channelTypeIdx) ? null : cursor.getString(channelTypeIdx);
                    final String channelId = cursor.isNull(channelIdIdx) ? null : cursor.getString(channelIdIdx);
                    final String subChannelType = cursor.isNull(subChannelTypeIdx) ? null : cursor.getString(subChannelTypeIdx);
                    final String subChannelId = cursor.isNull(subChannelIdIdx) ? null : cursor.getString(subChannelIdIdx);
                    final String extension = cursor.isNull(extensionIdx) ? null : cursor.getString(extensionIdx);
                    final String developerId = cursor.isNull(developerIdIdx) ? null : cursor.getString(developerIdIdx);
                    final Long opTime = cursor.isNull(opTimeIdx) ? null : cursor.getLong(opTimeIdx);
                    final Integer dataIndex = cursor.isNull(dataIndexIdx) ? null : cursor.getInt(dataIndexIdx);
                    final Long lockTime = cursor.isNull(lockTimeIdx) ? null : cursor.getLong(lockTimeIdx);
                    final int isCustom = cursor.getInt(isCustomIdx);
                    final int isPreset = cursor.getInt(isPresetIdx);
                    final int collectionFlag = cursor.getInt(collectionFlagIdx);
                    final int vibrantColor = cursor.getInt(vibrantColorIdx);
                    final long collectionNum = cursor.getLong(collectionNumIdx);
                    final Long startTime = cursor.isNull(startTimeIdx) ? null : cursor.getLong(startTimeIdx);
                    final String startTimeStr = cursor.isNull(startTimeStrIdx) ? null : cursor.getString(startTimeStrIdx);
                    final Long endTime = cursor.isNull(endTimeIdx) ? null : cursor.getLong(endTimeIdx);
                    final String endTimeStr = cursor.isNull(endTimeStrIdx) ? null : cursor.getString(endTimeStrIdx);
                    final String mediaId = cursor.isNull(mediaIdIdx) ? null : cursor.getString(mediaIdIdx);
                    final String mediaNameCn = cursor.isNull(mediaNameCnIdx) ? null : cursor.getString(mediaNameCnIdx);
                    final String mediaNameEn = cursor.isNull(mediaNameEnIdx) ? null : cursor.getString(mediaNameEnIdx);
                    final String mediaIconUrl = cursor.isNull(mediaIconUrlIdx) ? null : cursor.getString(mediaIconUrlIdx);
                    final String algoId = cursor.isNull(algoIdIdx) ? null : cursor.getString(algoIdIdx);
                    final String algoTraceId = cursor.isNull(algoTraceIdIdx) ? null : cursor.getString(algoTraceIdIdx);
                    final long insertTime = cursor.getLong(insertTimeIdx);
                    final String disableSave = cursor.isNull(disableSaveIdx) ? null : cursor.getString(disableSaveIdx);
                    final int isHidden = cursor.getInt(isHiddenIdx);
                    final String tagValue = cursor.isNull(tagIdx) ? null : cursor.getString(tagIdx);
                    final PictorialGroupTag tag = this.__dBDataConverter.toTag(tagValue);
                    final String gamePackageName = cursor.isNull(gamePackageNameIdx) ? null : cursor.getString(gamePackageNameIdx);
                    final BrightGroupInfo info = new BrightGroupInfo(groupId, totalNum, title, contentUrl, anchor, supplier,
                            channelType, channelId, subChannelType, subChannelId, extension, developerId,
                            opTime, dataIndex, lockTime, isCustom,
                            isPreset, collectionFlag, vibrantColor, collectionNum,
                            startTime, startTimeStr, endTime, endTimeStr, mediaId,
                            mediaNameCn, mediaNameEn, mediaIconUrl, algoId, algoTraceId,
                            insertTime, disableSave, isHidden, isLocked,
                            status, tag, gamePackageName);
                    final String collectionId = cursor.isNull(collectionIdIdx) ? null : cursor.getString(collectionIdIdx);
                    info.setCollectionId(collectionId);
                    final String collectionName = cursor.isNull(collectionNameIdx) ? null : cursor.getString(collectionNameIdx);
                    info.setCollectionName(collectionName);
                    final String collectionDescription = cursor.isNull(collectionDescIdx) ? null : cursor.getString(collectionDescIdx);
                    info.setCollectionDescription(collectionDescription);
                    final Long collectionViewCount = cursor.isNull(collectionViewCountIdx) ? null : cursor.getLong(collectionViewCountIdx);
                    info.setCollectionViewCount(collectionViewCount);
                    final Long collectionContentCount = cursor.isNull(collectionContentCountIdx) ? null : cursor.getLong(collectionContentCountIdx);
                    info.setCollectionContentCount(collectionContentCount);
                    final String collectionPreviewUrl = cursor.isNull(collectionPreviewUrlIdx) ? null : cursor.getString(collectionPreviewUrlIdx);
                    info.setCollectionPreviewUrl(collectionPreviewUrl);
                    final Integer source = cursor.isNull(sourceIdx) ? null : cursor.getInt(sourceIdx);
                    info.setSource(source);
                    final String pictureGroupId;
                    if (cursor.isNull(groupIdIdx)) {
                        pictureGroupId = null;
                    } else {
                        pictureGroupId = cursor.getString(groupIdIdx);
                    }
                    ArrayList<BrightPictureInfo> pictures;
                    if (pictureGroupId != null) {
                        pictures = map.getOrDefault(pictureGroupId, null);
                    } else {
                        pictures = new ArrayList<>();
                    }
                    // Each locked group is paired with its picture list. A row with a NULL id gets
                    // a fresh empty list.
                    list.add(new BrightGroupWithPicture(info, pictures));
                }
                this.__db.setTransactionSuccessful();
                return list;
            }
            finally {
                cursor.close();
                acquire.release();
            }
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns one group with its pictures, or null when no row has that id. The query is bound to
     * a single id, but the picture load and the first pass still walk the whole cursor, and only
     * the first row is turned into a result.
     */
    @Override
    public BrightGroupWithPicture queryById(final String groupId) {
        // One placeholder, so the pooled query is acquired with a parameter count of 1.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM brightGroup WHERE groupId = ?", 1);
        // A null groupId binds NULL. `groupId = NULL` is never true in SQL, so the cursor is empty
        // and the method returns null.
        if (groupId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, groupId);
        }
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final Cursor cursor = DBUtil.query(this.__db, acquire, true, null);
            try {
                final int isLockedIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isLocked");
                final int statusIdx = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                final int groupIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                final int totalNumIdx = CursorUtil.getColumnIndexOrThrow(cursor, "totalNum");
                final int titleIdx = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                final int contentUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "contentUrl");
                final int anchorIdx = CursorUtil.getColumnIndexOrThrow(cursor, "anchor");
                final int supplierIdx = CursorUtil.getColumnIndexOrThrow(cursor, "supplier");
                final int channelTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "channelType");
                final int channelIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                final int subChannelTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "subChannelType");
                final int subChannelIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "subChannelId");
                final int extensionIdx = CursorUtil.getColumnIndexOrThrow(cursor, "extension");
                final int developerIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "developerId");
                final int opTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "opTime");
                final int dataIndexIdx = CursorUtil.getColumnIndexOrThrow(cursor, "dataIndex");
                final int lockTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "lockTime");
                final int isCustomIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isCustom");
                final int isPresetIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isPreset");
                final int collectionFlagIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionFlag");
                final int vibrantColorIdx = CursorUtil.getColumnIndexOrThrow(cursor, "vibrantColor");
                final int collectionNumIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionNum");
                final int startTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                final int startTimeStrIdx = CursorUtil.getColumnIndexOrThrow(cursor, "startTimeStr");
                final int endTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
                final int endTimeStrIdx = CursorUtil.getColumnIndexOrThrow(cursor, "endTimeStr");
                final int mediaIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaId");
                final int mediaNameCnIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaNameCn");
                final int mediaNameEnIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaNameEn");
                final int mediaIconUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "mediaIconUrl");
                final int algoIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "algoId");
                final int algoTraceIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "algoTraceId");
                final int insertTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "insertTime");
                final int disableSaveIdx = CursorUtil.getColumnIndexOrThrow(cursor, "disableSave");
                final int isHiddenIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
                final int tagIdx = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
                final int gamePackageNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "gamePackageName");
                final int collectionIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionId");
                final int collectionNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionName");
                final int collectionDescIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionDescription");
                final int collectionViewCountIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionViewCount");
                final int collectionContentCountIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionContentCount");
                final int collectionPreviewUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "collectionPreviewUrl");
                final int sourceIdx = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                final ArrayMap<String, ArrayList<BrightPictureInfo>> map = new ArrayMap<>();
                // Gathers the id for the picture load. With a unique id this is at most one key,
                // but any extra matching rows would add theirs too.
                while (cursor.moveToNext()) {
                    final String key;
                    if (cursor.isNull(groupIdIdx)) {
                        key = null;
                    } else {
                        key = cursor.getString(groupIdIdx);
                    }
                    if (key != null && !map.containsKey(key)) {
                        map.put(key, new ArrayList<>());
                    }
                }
                // Rewinds after the key pass. The moveToFirst below would reposition the cursor
                // anyway, but this keeps the cursor state the same as in the list queries.
                cursor.moveToPosition(-1);
                this.loadPicturesForGroups(map);
                BrightGroupWithPicture brightGroupWithPicture;
                // moveToFirst returns false on an empty cursor, which is how a missing id turns
                // into a null result.
                if (cursor.moveToFirst()) {
                    final int isLocked = cursor.getInt(isLockedIdx);
                    final int status = cursor.getInt(statusIdx);
                    final String rowGroupId = cursor.isNull(groupIdIdx) ? null : cursor.getString(groupIdIdx);
                    final int totalNum = cursor.getInt(totalNumIdx);
                    final String title = cursor.isNull(titleIdx) ? null : cursor.getString(titleIdx);
                    final String contentUrl = cursor.isNull(contentUrlIdx) ? null : cursor.getString(contentUrlIdx);
                    final String anchor = cursor.isNull(anchorIdx) ? null : cursor.getString(anchorIdx);
                    final String supplier = cursor.isNull(supplierIdx) ? null : cursor.getString(supplierIdx);
                    final String channelType = cursor.isNull(channelTypeIdx) ? null : cursor.getString(channelTypeIdx);
                    final String channelId = cursor.isNull(channelIdIdx) ? null : cursor.getString(channelIdIdx);
                    final String subChannelType = cursor.isNull(subChannelTypeIdx) ? null : cursor.getString(subChannelTypeIdx);
                    final String subChannelId = cursor.isNull(subChannelIdIdx) ? null : cursor.getString(subChannelIdIdx);
                    final String extension = cursor.isNull(extensionIdx) ? null : cursor.getString(extensionIdx);
                    final String developerId = cursor.isNull(developerIdIdx) ? null : cursor.getString(developerIdIdx);
                    final Long opTime = cursor.isNull(opTimeIdx) ? null : cursor.getLong(opTimeIdx);
                    final Integer dataIndex = cursor.isNull(dataIndexIdx) ? null : cursor.getInt(dataIndexIdx);
                    final Long lockTime = cursor.isNull(lockTimeIdx) ? null : cursor.getLong(lockTimeIdx);
                    final int isCustom = cursor.getInt(isCustomIdx);
                    final int isPreset = cursor.getInt(isPresetIdx);
                    final int collectionFlag = cursor.getInt(collectionFlagIdx);
                    final int vibrantColor = cursor.getInt(vibrantColorIdx);
                    final long collectionNum = cursor.getLong(collectionNumIdx);
                    final Long startTime = cursor.isNull(startTimeIdx) ? null : cursor.getLong(startTimeIdx);
                    final String startTimeStr = cursor.isNull(startTimeStrIdx) ? null : cursor.getString(startTimeStrIdx);
                    final Long endTime = cursor.isNull(endTimeIdx) ? null : cursor.getLong(endTimeIdx);
                    final String endTimeStr = cursor.isNull(endTimeStrIdx) ? null : cursor.getString(endTimeStrIdx);
                    final String mediaId = cursor.isNull(mediaIdIdx) ? null : cursor.getString(mediaIdIdx);
                    final String mediaNameCn = cursor.isNull(mediaNameCnIdx) ? null : cursor.getString(mediaNameCnIdx);
                    final String mediaNameEn = cursor.isNull(mediaNameEnIdx) ? null : cursor.getString(mediaNameEnIdx);
                    final String mediaIconUrl = cursor.isNull(mediaIconUrlIdx) ? null : cursor.getString(mediaIconUrlIdx);
                    final String algoId = cursor.isNull(algoIdIdx) ? null : cursor.getString(algoIdIdx);
                    final String algoTraceId = cursor.isNull(algoTraceIdIdx) ? null : cursor.getString(algoTraceIdIdx);
                    final long insertTime = cursor.getLong(insertTimeIdx);
                    final String disableSave = cursor.isNull(disableSaveIdx) ? null : cursor.getString(disableSaveIdx);
                    final int isHidden = cursor.getInt(isHiddenIdx);
                    final String tagValue = cursor.isNull(tagIdx) ? null : cursor.getString(tagIdx);
                    final PictorialGroupTag tag = this.__dBDataConverter.toTag(tagValue);
                    final String gamePackageName = cursor.isNull(gamePackageNameIdx) ? null : cursor.getString(gamePackageNameIdx);
                    final BrightGroupInfo info = new BrightGroupInfo(rowGroupId, totalNum, title, contentUrl, anchor, supplier,
                            channelType, channelId, subChannelType, subChannelId, extension, developerId,
                            opTime, dataIndex, lockTime, isCustom,
                            isPreset, collectionFlag, vibrantColor, collectionNum,
                            startTime, startTimeStr, endTime, endTimeStr, mediaId,
                            mediaNameCn, mediaNameEn, mediaIconUrl, algoId, algoTraceId,
                            insertTime, disableSave, isHidden, isLocked,
                            status, tag, gamePackageName);
                    final String collectionId = cursor.isNull(collectionIdIdx) ? null : cursor.getString(collectionIdIdx);
                    info.setCollectionId(collectionId);
                    final String collectionName = cursor.isNull(collectionNameIdx) ? null : cursor.getString(collectionNameIdx);
                    info.setCollectionName(collectionName);
                    final String collectionDescription = cursor.isNull(collectionDescIdx) ? null : cursor.getString(collectionDescIdx);
                    info.setCollectionDescription(collectionDescription);
                    final Long collectionViewCount = cursor.isNull(collectionViewCountIdx) ? null : cursor.getLong(collectionViewCountIdx);
                    info.setCollectionViewCount(collectionViewCount);
                    final Long collectionContentCount = cursor.isNull(collectionContentCountIdx) ? null : cursor.getLong(collectionContentCountIdx);
                    info.setCollectionContentCount(collectionContentCount);
                    final String collectionPreviewUrl = cursor.isNull(collectionPreviewUrlIdx) ? null : cursor.getString(collectionPreviewUrlIdx);
                    info.setCollectionPreviewUrl(collectionPreviewUrl);
                    final Integer source = cursor.isNull(sourceIdx) ? null : cursor.getInt(sourceIdx);
                    info.setSource(source);
                    final String pictureGroupId;
                    if (cursor.isNull(groupIdIdx)) {
                        pictureGroupId = null;
                    } else {
                        pictureGroupId = cursor.getString(groupIdIdx);
                    }
                    ArrayList<BrightPictureInfo> pictures;
                    if (pictureGroupId != null) {
                        // Fetches the loaded list for this id. It is empty if the group has no
                        // pictures.
                        pictures = map.getOrDefault(pictureGroupId, null);
                    } else {
                        pictures = new ArrayList<>();
                    }
                    brightGroupWithPicture = new BrightGroupWithPicture(info, pictures);
                } else {
                    // No row matched, so the result is null rather than an empty holder. Callers
                    // must check for null.
                    brightGroupWithPicture = null;
                }
                this.__db.setTransactionSuccessful();
                // Either the single group or null is returned after the transaction is marked
                // successful. Cursor and query cleanup happen in finally.
                return brightGroupWithPicture;
            } finally {
                cursor.close();
                acquire.release();
            }
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Fills the lists already in map, in place, with the brightPicture rows whose group_id equals
     * a key. It adds no keys and creates no lists, so a caller must put an empty list under every
     * id it wants loaded. Pictures are appended in cursor order. The query has no ORDER BY, so
     * callers that need a sequence must sort by orderNum themselves.
     */
    public void loadPicturesForGroups(final ArrayMap<String, ArrayList<BrightPictureInfo>> map) {
        final Set<String> keys = map.keySet();
        // With no keys, the IN list would be empty and nothing could match, so the method returns
        // without running a query.
        if (keys.isEmpty()) {
            return;
        }
        // 999 matches SQLite's long-standing default cap on bound parameters per statement, so
        // larger key sets go through ChunkedFetcher instead of a single IN query.
        if (map.size() > 999) {
            // too many keys for one statement: fetched in chunks through the callback
            ChunkedFetcher.fetch(map, true, this::loadPicturesForGroups);
            return;
        }
        // The columns are named explicitly, and in this order, because each one is read below by
        // its position in this list (0 for _id up to 15 for previewUrl). Reordering this list
        // without changing the reads would put values into the wrong fields.
        final StringBuilder builder = StringUtil.newStringBuilder().append(
                "SELECT `_id`,`imageId`,`group_id`,`imageUrl`,`path`,`orderNum`,`imageSecondaryUrl`,`imageSecondaryLocalPath`,`description`,`picSize`,`picResolution`,`hash`,`hashAlgorithm`,`secondaryHash`,`secondaryHashAlgorithm`,`previewUrl` FROM `brightPicture` WHERE `group_id` IN (");
        // At this point there are at most 999 keys, so one placeholder per key stays within the
        // limit that the earlier branch guards.
        final int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        // The parameter count passed to the pooled query equals the number of placeholders
        // written. For three keys that means IN (?,?,?) and positions 1 to 3.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(builder.toString(), size);
        final Iterator<String> iterator = keys.iterator();
        int n = 1;
        // Keys are bound in the map's iteration order. Order does not affect an IN test, so any
        // order gives the same matching rows.
        while (iterator.hasNext()) {
            final String s = iterator.next();
            if (s == null) {
                acquire.bindNull(n);
            } else {
                acquire.bindString(n, s);
            }
            ++n;
        }
        // Passing false skips the copy, because this cursor is read in one forward pass.
        final Cursor cursor = DBUtil.query(this.__db, acquire, false, null);
        try {
            // getColumnIndex returns -1 instead of throwing when a column is absent, so the next
            // check decides what happens in that case.
            final int groupIdIdx = CursorUtil.getColumnIndex(cursor, "group_id");
            // If group_id is not in the result, no row can be matched to a key, so the method
            // returns and leaves every list empty. The finally block still closes the cursor.
            if (groupIdIdx == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                final String key;
                if (cursor.isNull(groupIdIdx)) {
                    key = null;
                } else {
                    key = cursor.getString(groupIdIdx);
                }
                // A picture with a NULL group_id cannot belong to any key, so it is skipped.
                if (key == null) {
                    continue;
                }
                // Finds the list to append to. A group_id that is not a key leaves pictures null
                // and the row is skipped, so only the requested groups ever receive rows.
                final ArrayList<BrightPictureInfo> pictures = map.getOrDefault(key, null);
                if (pictures == null) {
                    continue;
                }
                // From here each value is read by fixed position in the SELECT list above: 0 is
                // _id, 1 is imageId, 2 is group_id, and so on through 15, previewUrl.
                final long id = cursor.getLong(0);
                final String imageId = cursor.isNull(1) ? null : cursor.getString(1);
                final String pictureGroupId = cursor.isNull(2) ? null : cursor.getString(2);
                final String imageUrl = cursor.isNull(3) ? null : cursor.getString(3);
                final String path = cursor.isNull(4) ? null : cursor.getString(4);
                // orderNum is read without a NULL check, so a NULL value arrives as 0.
                final int orderNum = cursor.getInt(5);
                final String imageSecondaryUrl = cursor.isNull(6) ? null : cursor.getString(6);
                final String imageSecondaryLocalPath = cursor.isNull(7) ? null : cursor.getString(7);
                final String description = cursor.isNull(8) ? null : cursor.getString(8);
                final String picSize = cursor.isNull(9) ? null : cursor.getString(9);
                final String picResolution = cursor.isNull(10) ? null : cursor.getString(10);
                final String hash = cursor.isNull(11) ? null : cursor.getString(11);
                final String hashAlgorithm = cursor.isNull(12) ? null : cursor.getString(12);
                final String secondaryHash = cursor.isNull(13) ? null : cursor.getString(13);
                final String secondaryHashAlgorithm = cursor.isNull(14) ? null : cursor.getString(14);
                final String previewUrl = cursor.isNull(15) ? null : cursor.getString(15);
                // The constructor takes _id as its last argument, even though it was read first.
                // Keep both orders in step if fields are added.
                pictures.add(new BrightPictureInfo(imageId, pictureGroupId, imageUrl, path,
                        orderNum, imageSecondaryUrl, imageSecondaryLocalPath, description, picSize, picResolution,
                        hash, hashAlgorithm, secondaryHash, secondaryHashAlgorithm, previewUrl, id));
            }
        }
        finally {
            // Always closes the cursor, including after the early return when group_id is missing.
            cursor.close();
        }
    }
}
