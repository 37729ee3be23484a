/*
 * Reads and writes rows of the pictorialGroup table through Room, and attaches to every group it
 * reads the picture rows whose group_id equals its groupId and the pictorialState row whose id
 * equals it. The writers bind arguments into reusable statement holders, run them inside a
 * database transaction and release the holder in a finally block. The four list readers and
 * queryById share one two-pass cursor scheme. A first pass collects groupIds as keys, then
 * loadPictures and loadPictorialStates fill those keys with one IN query each. A second pass over
 * the rewound cursor builds one PictorialGroupWithPicture per row.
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
import com.dorbebex.pictorial.datamanager.db.entities.DBDataConverter;
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupInfo;
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture;
import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo;
import com.dorbebex.pictorial.datamanager.db.entities.PictureInfo;
import com.dorbebex.pictorial.entities.PictorialGroupTag;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Each public method calls assertNotSuspendingTransaction before it begins its own transaction.
 * The helpers loadPictures and loadPictorialStates open no transaction and run inside the
 * reader's, so the group rows and their relation rows are read together.
 */
public final class PictorialGroupDaoImpl implements PictorialGroupDao {
    /**
     * The Room database that every statement, query and transaction in this class goes through;
     * the readers and relation loaders also pass it to DBUtil.query.
     */
    public final PictorialDatabase_Impl database;
    /**
     * Holder behind updateNext, which binds an int at parameter 1 and a groupId at parameter 2; it
     * is shared across calls, so each use acquires it and must release it.
     */
    public final ClearDataStatement dataIndexStatement;
    /**
     * Holder for the parameterless statement run by deleteAll; its release sits in deleteAll's
     * outer finally.
     */
    public final DeleteAllGroupsStatement deleteAllStatement;
    /**
     * Holder for the one-parameter statement used by both deleteById and deleteGroups;
     * deleteGroups acquires and releases it once per group, so each group's id is bound into a
     * freshly acquired holder.
     */
    public final GroupDeleteStatement deleteByIdStatement;
    /**
     * Holder for the two-parameter statement run by hideById, where parameter 1 always receives
     * the constant 1 and parameter 2 the name or NULL.
     */
    public final CollectionFlagUpdateStatement collectionFlagStatement;
    /**
     * Adapter that both insertOrUpdate (varargs array) and insertAll (list) hand their groups to;
     * it is built with a reference to this DAO.
     */
    public final GroupInfoInsertionAdapter insertAdapter;
    /**
     * Helper whose handleMultiple result is the row count updateGroups returns.
     */
    public final GroupUpsertHelper upsertHelper;
    /**
     * Turns the text stored in the tag column into a PictorialGroupTag for every group row the
     * readers build; one instance serves every read.
     */
    public final DBDataConverter converter = new DBDataConverter();

    /**
     * Builds every holder against the same database instance, so all statements run on the
     * database whose transactions these methods open; the int arguments are fixed here and not
     * interpreted anywhere in this class.
     */
    public PictorialGroupDaoImpl(PictorialDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new GroupInfoInsertionAdapter(this, database, 1);
        this.upsertHelper = new GroupUpsertHelper(database);
        this.deleteByIdStatement = new GroupDeleteStatement(database, 1);
        this.collectionFlagStatement = new CollectionFlagUpdateStatement(database, 2);
        this.deleteAllStatement = new DeleteAllGroupsStatement(database, 2);
        new GroupUpdateAdapter(database, 1);
        this.dataIndexStatement = new ClearDataStatement(database, 1);
    }

    /**
     * Hides the group: the statement held by collectionFlagStatement, binding 1 (isHidden) at
     * parameter 1 and the group id at parameter 2.
     */
    @Override
    public final void hideById(String groupName) {
        // Room's guard runs before any holder is acquired, so a call from a context inherited from
        // a suspending transaction fails with nothing bound and nothing to release.
        this.database.assertNotSuspendingTransaction();
        // Acquiring sits outside both try blocks; if acquire itself throws, the outer finally has
        // not been entered and no release is attempted.
        SupportSQLiteStatement acquire = this.collectionFlagStatement.acquire();
        acquire.bindLong(1, 1);
        // A null name is bound as SQL NULL rather than passed to bindString, so the statement
        // accepts either kind of argument.
        if (groupName == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, groupName);
        }
        // The outer try exists only to hand the statement back to its holder; the inner try pairs
        // beginTransaction with endTransaction.
        try {
            this.database.beginTransaction();
            try {
                // The affected-row count is dropped here, so callers of hideById cannot see
                // whether any row matched; deleteById and updateNext return that count instead.
                acquire.executeUpdateDelete();
                // Setting success before endTransaction is what makes the update commit; if
                // executeUpdateDelete throws, this line is skipped and endTransaction rolls the
                // change back.
                this.database.setTransactionSuccessful();
            } finally {
                // Runs whether or not success was set: with the mark the transaction commits,
                // without it the update is discarded.
                this.database.endTransaction();
            }
        } finally {
            // Release runs last, after endTransaction, so the holder is free for the next caller
            // even when the update or the commit threw.
            this.collectionFlagStatement.release(acquire);
        }
    }

    /**
     * Deletes every group (deleteAllStatement) and returns the number of rows it removed.
     */
    @Override
    public final int deleteAll() {
        // Same guard, acquire, transaction and release order as hideById, with nothing to bind.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        try {
            this.database.beginTransaction();
            try {
                // Captured inside the transaction but handed back only after both finally blocks
                // have run, so the caller sees the count only once the transaction has ended and
                // the holder is released.
                int result = acquire.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            // Reached on the normal return and on any exception, always after endTransaction.
            this.deleteAllStatement.release(acquire);
        }
    }

    /**
     * Executes the deleteByIdStatement with the id bound at parameter 1 and returns the number of
     * rows removed.
     */
    @Override
    public final int deleteById(String groupName) {
        // Guard first, then acquisition; unlike deleteGroups, this path accepts a null name and
        // binds it as NULL.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByIdStatement.acquire();
        if (groupName == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, groupName);
        }
        try {
            this.database.beginTransaction();
            try {
                // If executeUpdateDelete throws, setTransactionSuccessful is skipped,
                // endTransaction rolls back and the exception reaches the caller in place of a
                // count.
                int result = acquire.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            // The release happens after the transaction has ended, matching the other
            // single-statement writers.
            this.deleteByIdStatement.release(acquire);
        }
    }

    /**
     * Returns every group row whose isPreset is not 1, each with its pictures and pictorialState
     * attached, in whatever order SQLite yields them, since the query has no ORDER BY. Rows whose
     * isPreset is NULL are left out as well, because NULL != 1 is not true in SQL. Each call
     * builds a new list; an empty table gives an empty list.
     */
    @Override
    public final ArrayList getAllGroups() {
        // RoomSQLiteQuery objects come from a shared pool sized by argument count; this one has no
        // arguments and goes back to the pool in the inner finally, after the cursor is closed.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pictorialGroup WHERE isPreset != 1", 0);
        this.database.assertNotSuspendingTransaction();
        // One transaction spans the group query and the two relation queries issued by
        // loadPictures and loadPictorialStates, so all three reads see the same database state.
        this.database.beginTransaction();
        try {
            // maybeCopy is true here, which lets Room decide whether to copy the rows out of the
            // live cursor; the relation loaders below pass false.
            Cursor _cursor = DBUtil.query(this.database, acquire, true, null);
            try {
                // getColumnIndexOrThrow raises an exception when a column is absent from the
                // result, so a schema that lacks any of these columns makes the read fail instead
                // of filling wrong fields.
                int _cursorIndexOfIsNext = CursorUtil.getColumnIndexOrThrow(_cursor, "isNext");
                int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
                int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
                int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUrl");
                int _cursorIndexOfAnchor = CursorUtil.getColumnIndexOrThrow(_cursor, "anchor");
                int _cursorIndexOfSupplier = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier");
                int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
                int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                int _cursorIndexOfSubChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelType");
                int _cursorIndexOfSubChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelId");
                int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
                int _cursorIndexOfDeveloperId = CursorUtil.getColumnIndexOrThrow(_cursor, "developerId");
                int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
                int _cursorIndexOfDataIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "dataIndex");
                int _cursorIndexOfLockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lockTime");
                int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
                int _cursorIndexOfIsPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "isPreset");
                int _cursorIndexOfCollectionFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionFlag");
                int _cursorIndexOfVibrantColor = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrantColor");
                int _cursorIndexOfCollectionNum = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionNum");
                int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                int _cursorIndexOfStartTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeStr");
                int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
                int _cursorIndexOfEndTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeStr");
                int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
                int _cursorIndexOfMediaNameCn = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaNameCn");
                int _cursorIndexOfMediaNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaNameEn");
                int _cursorIndexOfMediaIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaIconUrl");
                int _cursorIndexOfAlgoId = CursorUtil.getColumnIndexOrThrow(_cursor, "algoId");
                int _cursorIndexOfAlgoTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "algoTraceId");
                int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
                int _cursorIndexOfDisableSave = CursorUtil.getColumnIndexOrThrow(_cursor, "disableSave");
                int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
                int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
                int _cursorIndexOfGamePackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "gamePackageName");
                int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
                int _cursorIndexOfCollectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionName");
                int _cursorIndexOfCollectionDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionDescription");
                int _cursorIndexOfCollectionViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionViewCount");
                int _cursorIndexOfCollectionContentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionContentCount");
                int _cursorIndexOfCollectionPreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionPreviewUrl");
                int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                // Keyed by groupId; each value starts as an empty list that loadPictures appends
                // to in place.
                ArrayMap<String, ArrayList<PictureInfo>> _collectionPictures = new ArrayMap<>();
                // Keyed by groupId; each value starts as null and is replaced by
                // loadPictorialStates only where a pictorialState row with that id exists.
                ArrayMap<String, PictorialStateInfo> _collectionPictorialStates = new ArrayMap<>();
                // The first pass reads nothing but groupId, so each relation loader can take every
                // key in one query instead of querying once per row.
                while (_cursor.moveToNext()) {
                    String _tmpKey = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    // The containsKey check makes duplicate groupIds share one list. For example,
                    // rows A, B, A give the map {A: [], B: []}, and both A rows later receive the
                    // same list object.
                    if (_tmpKey != null && !_collectionPictures.containsKey(_tmpKey)) {
                        _collectionPictures.put(_tmpKey, new ArrayList<>());
                    }
                    // Putting null again for a repeated key changes nothing, because values are
                    // only filled afterwards; a row with a NULL groupId adds no key to either map.
                    String _tmpKey2 = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    if (_tmpKey2 != null) {
                        _collectionPictorialStates.put(_tmpKey2, null);
                    }
                }
                // Rewinds to before the first row, so the second while loop, which begins with
                // moveToNext, starts at row 0; without it the loop would find no rows.
                _cursor.moveToPosition(-1);
                // Fills each list in _collectionPictures in place, and it must run before the
                // second pass, which passes those lists straight into the results.
                loadPictures(_collectionPictures);
                // Replaces the null placeholders with PictorialStateInfo objects where a matching
                // id exists; keys without a match stay null.
                loadPictorialStates(_collectionPictorialStates);
                // getCount presizes the result list to the number of rows, one result per row.
                ArrayList<PictorialGroupWithPicture> arrayList = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    // The second pass turns each row into a PictorialGroupInfo. Primitive fields
                    // such as isNext are read without an isNull check, while boxed fields such as
                    // opTime below map SQL NULL to null.
                    int _tmpIsNext = _cursor.getInt(_cursorIndexOfIsNext);
                    String _tmpGroupId = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    int _tmpTotalNum = _cursor.getInt(_cursorIndexOfTotalNum);
                    String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                    String _tmpContentUrl = _cursor.isNull(_cursorIndexOfContentUrl) ? null : _cursor.getString(_cursorIndexOfContentUrl);
                    String _tmpAnchor = _cursor.isNull(_cursorIndexOfAnchor) ? null : _cursor.getString(_cursorIndexOfAnchor);
                    String _tmpSupplier = _cursor.isNull(_cursorIndexOfSupplier) ? null : _cursor.getString(_cursorIndexOfSupplier);
                    String _tmpChannelType = _cursor.isNull(_cursorIndexOfChannelType) ? null : _cursor.getString(_cursorIndexOfChannelType);
                    String _tmpChannelId = _cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId);
                    String _tmpSubChannelType = _cursor.isNull(_cursorIndexOfSubChannelType) ? null : _cursor.getString(_cursorIndexOfSubChannelType);
                    String _tmpSubChannelId = _cursor.isNull(_cursorIndexOfSubChannelId) ? null : _cursor.getString(_cursorIndexOfSubChannelId);
                    String _tmpExtension = _cursor.isNull(_cursorIndexOfExtension) ? null : _cursor.getString(_cursorIndexOfExtension);
                    String _tmpDeveloperId = _cursor.isNull(_cursorIndexOfDeveloperId) ? null : _cursor.getString(_cursorIndexOfDeveloperId);
                    // Long and Integer appear exactly where the column may be NULL, so a null
                    // survives into PictorialGroupInfo instead of becoming a number.
                    Long _tmpOpTime = _cursor.isNull(_cursorIndexOfOpTime) ? null : _cursor.getLong(_cursorIndexOfOpTime);
                    Integer _tmpDataIndex = _cursor.isNull(_cursorIndexOfDataIndex) ? null : _cursor.getInt(_cursorIndexOfDataIndex);
                    Long _tmpLockTime = _cursor.isNull(_cursorIndexOfLockTime) ? null : _cursor.getLong(_cursorIndexOfLockTime);
                    // isCustom, isPreset, collectionFlag, vibrantColor and isHidden are primitive
                    // ints, and collectionNum and insertTime are primitive longs, so none of them
                    // can come back as null.
                    int _tmpIsCustom = _cursor.getInt(_cursorIndexOfIsCustom);
                    int _tmpIsPreset = _cursor.getInt(_cursorIndexOfIsPreset);
                    int _tmpCollectionFlag = _cursor.getInt(_cursorIndexOfCollectionFlag);
                    int _tmpVibrantColor = _cursor.getInt(_cursorIndexOfVibrantColor);
                    long _tmpCollectionNum = _cursor.getLong(_cursorIndexOfCollectionNum);
                    Long _tmpStartTime = _cursor.isNull(_cursorIndexOfStartTime) ? null : _cursor.getLong(_cursorIndexOfStartTime);
                    String _tmpStartTimeStr = _cursor.isNull(_cursorIndexOfStartTimeStr) ? null : _cursor.getString(_cursorIndexOfStartTimeStr);
                    Long _tmpEndTime = _cursor.isNull(_cursorIndexOfEndTime) ? null : _cursor.getLong(_cursorIndexOfEndTime);
                    String _tmpEndTimeStr = _cursor.isNull(_cursorIndexOfEndTimeStr) ? null : _cursor.getString(_cursorIndexOfEndTimeStr);
                    String _tmpMediaId = _cursor.isNull(_cursorIndexOfMediaId) ? null : _cursor.getString(_cursorIndexOfMediaId);
                    String _tmpMediaNameCn = _cursor.isNull(_cursorIndexOfMediaNameCn) ? null : _cursor.getString(_cursorIndexOfMediaNameCn);
                    String _tmpMediaNameEn = _cursor.isNull(_cursorIndexOfMediaNameEn) ? null : _cursor.getString(_cursorIndexOfMediaNameEn);
                    String _tmpMediaIconUrl = _cursor.isNull(_cursorIndexOfMediaIconUrl) ? null : _cursor.getString(_cursorIndexOfMediaIconUrl);
                    String _tmpAlgoId = _cursor.isNull(_cursorIndexOfAlgoId) ? null : _cursor.getString(_cursorIndexOfAlgoId);
                    String _tmpAlgoTraceId = _cursor.isNull(_cursorIndexOfAlgoTraceId) ? null : _cursor.getString(_cursorIndexOfAlgoTraceId);
                    long _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
                    String _tmpDisableSave = _cursor.isNull(_cursorIndexOfDisableSave) ? null : _cursor.getString(_cursorIndexOfDisableSave);
                    int _tmpIsHidden = _cursor.getInt(_cursorIndexOfIsHidden);
                    // The tag is stored as text and passed to converter.toTag, which receives null
                    // when the column is NULL.
                    String _tmp = _cursor.isNull(_cursorIndexOfTag) ? null : _cursor.getString(_cursorIndexOfTag);
                    PictorialGroupTag _tmpTag = this.converter.toTag(_tmp);
                    String _tmpGamePackageName = _cursor.isNull(_cursorIndexOfGamePackageName) ? null : _cursor.getString(_cursorIndexOfGamePackageName);
                    String _tmpCollectionId = _cursor.isNull(_cursorIndexOfCollectionId) ? null : _cursor.getString(_cursorIndexOfCollectionId);
                    String _tmpCollectionName = _cursor.isNull(_cursorIndexOfCollectionName) ? null : _cursor.getString(_cursorIndexOfCollectionName);
                    String _tmpCollectionDescription = _cursor.isNull(_cursorIndexOfCollectionDescription) ? null : _cursor.getString(_cursorIndexOfCollectionDescription);
                    Long _tmpCollectionViewCount = _cursor.isNull(_cursorIndexOfCollectionViewCount) ? null : _cursor.getLong(_cursorIndexOfCollectionViewCount);
                    Long _tmpCollectionContentCount = _cursor.isNull(_cursorIndexOfCollectionContentCount) ? null : _cursor.getLong(_cursorIndexOfCollectionContentCount);
                    String _tmpCollectionPreviewUrl = _cursor.isNull(_cursorIndexOfCollectionPreviewUrl) ? null : _cursor.getString(_cursorIndexOfCollectionPreviewUrl);
                    Integer _tmpSource = _cursor.isNull(_cursorIndexOfSource) ? null : _cursor.getInt(_cursorIndexOfSource);
                    // The arguments follow the constructor's parameter order, not the column
                    // lookup order: isNext, looked up first, is passed after isHidden, and tag
                    // comes right after it.
                    PictorialGroupInfo _tmpGroupInfo = new PictorialGroupInfo(_tmpGroupId, _tmpTotalNum, _tmpTitle, _tmpContentUrl, _tmpAnchor, _tmpSupplier, _tmpChannelType, _tmpChannelId, _tmpSubChannelType, _tmpSubChannelId, _tmpExtension, _tmpDeveloperId,
                            _tmpOpTime, _tmpDataIndex, _tmpLockTime, _tmpIsCustom, _tmpIsPreset, _tmpCollectionFlag, _tmpVibrantColor, _tmpCollectionNum, _tmpStartTime, _tmpStartTimeStr, _tmpEndTime, _tmpEndTimeStr, _tmpMediaId, _tmpMediaNameCn, _tmpMediaNameEn, _tmpMediaIconUrl, _tmpAlgoId, _tmpAlgoTraceId, _tmpInsertTime,
                            _tmpDisableSave, _tmpIsHidden, _tmpIsNext, _tmpTag, _tmpGamePackageName, _tmpCollectionId, _tmpCollectionName, _tmpCollectionDescription, _tmpCollectionViewCount, _tmpCollectionContentCount, _tmpCollectionPreviewUrl, _tmpSource);
                    // groupId is read again from the cursor for each relation lookup; for the same
                    // row the value equals _tmpGroupId.
                    String _tmpKey3 = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    ArrayList<PictureInfo> _tmpPicturesCollection;
                    // A non-null key was added in the first pass, so getOrDefault returns that
                    // group's list, possibly empty; a NULL groupId gets a fresh empty list
                    // instead.
                    if (_tmpKey3 != null) {
                        _tmpPicturesCollection = _collectionPictures.getOrDefault(_tmpKey3, null);
                    } else {
                        _tmpPicturesCollection = new ArrayList<>();
                    }
                    String _tmpKey4 = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    PictorialStateInfo _tmpPictorialState;
                    // A group with no matching pictorialState row, or with a NULL groupId, ends up
                    // with null as its state.
                    if (_tmpKey4 != null) {
                        _tmpPictorialState = _collectionPictorialStates.getOrDefault(_tmpKey4, null);
                    } else {
                        _tmpPictorialState = null;
                    }
                    // One result per cursor row in cursor order, so duplicate groupIds yield
                    // duplicate results that share one pictures list.
                    arrayList.add(new PictorialGroupWithPicture(_tmpGroupInfo, _tmpPicturesCollection, _tmpPictorialState));
                }
                // Success is set only after every row is built; an exception above ends the
                // transaction without it, and since only reads ran, the database is unchanged.
                this.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                // Closing the cursor and releasing the pooled query both come before
                // endTransaction in the outer finally.
                _cursor.close();
                acquire.release();
            }
        } finally {
            // Runs even when the query, the relation loads or the mapping threw, so this method
            // never leaves the transaction open.
            this.database.endTransaction();
        }
    }

    /**
     * Hands the varargs array to insertAdapter inside one transaction, so if any insert throws,
     * success is never set and none of the groups is kept.
     */
    @Override
    public final void insertOrUpdate(PictorialGroupInfo... groups) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(groups);
            // Reached only when insert returned normally for the whole array.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /** Deletes the given groups (by groupId) in one transaction; their pictures go with them. */
    @Override
    public final void deleteGroups(PictorialGroupInfo... groups) {
        // Every group is deleted inside one transaction; an exception for any of them skips
        // setTransactionSuccessful and rolls back the deletions already made.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // An empty array runs the loop zero times and commits a transaction with no
            // statements.
            for (PictorialGroupInfo group : groups) {
                // The holder is acquired and released once per group, so the next iteration can
                // acquire it again and bind the next id.
                SupportSQLiteStatement acquire = this.deleteByIdStatement.acquire();
                // Unlike deleteById there is no null branch here; the id from group.getGroupId()
                // goes to bindString as it is.
                acquire.bindString(1, group.getGroupId());
                try {
                    // The per-group counts from executeUpdateDelete are neither summed nor
                    // returned.
                    acquire.executeUpdateDelete();
                } finally {
                    this.deleteByIdStatement.release(acquire);
                }
            }
            // Marked successful only after the loop has run for every group.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * List counterpart of insertOrUpdate: the same adapter and the same single transaction, but
     * the argument is a raw ArrayList passed straight through.
     */
    @Override
    public final void insertAll(ArrayList groups) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(groups);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns whatever handleMultiple reports, inside one transaction that commits only if that
     * call returns normally.
     */
    @Override
    public final int updateGroups(PictorialGroupInfo... groups) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The count is taken inside the transaction and returned after endTransaction has run
            // in the finally.
            int result = this.upsertHelper.handleMultiple(groups);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Binds the int parameter at position 1 and the id at position 2 of the dataIndexStatement,
     * then returns the affected-row count.
     */
    @Override
    public final int updateNext(int newGroupName, String groupId) {
        // newGroupName is an int widened to long by bindLong at parameter 1; groupId goes to
        // parameter 2, or NULL when it is null.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.dataIndexStatement.acquire();
        acquire.bindLong(1, newGroupName);
        if (groupId == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, groupId);
        }
        try {
            this.database.beginTransaction();
            try {
                // If executeUpdateDelete throws, the transaction rolls back, the holder is still
                // released, and no count is returned.
                int result = acquire.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.dataIndexStatement.release(acquire);
        }
    }

    /**
     * Looks up the groups whose groupId equals the argument and returns the first matching row as
     * a PictorialGroupWithPicture, or null when none matches. A null argument is bound as NULL,
     * and because groupId = NULL is never true in SQL, the result is then null. Relations are
     * loaded for every matching row, although only the first row's are used.
     */
    @Override
    public final PictorialGroupWithPicture queryById(String groupId) {
        // The 1 is the number of bind arguments the pooled query must hold.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pictorialGroup WHERE groupId = ?", 1);
        // Binding is done before the transaction, because RoomSQLiteQuery only holds the arguments until
        // the query runs.
        if (groupId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, groupId);
        }
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // From here on the steps mirror getAllGroups, except that only one row is turned into
            // a result.
            Cursor _cursor = DBUtil.query(this.database, acquire, true, null);
            try {
                // The column lookups repeat those of the list readers and fail the same way if a
                // column is missing.
                int _cursorIndexOfIsNext = CursorUtil.getColumnIndexOrThrow(_cursor, "isNext");
                int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
                int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
                int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUrl");
                int _cursorIndexOfAnchor = CursorUtil.getColumnIndexOrThrow(_cursor, "anchor");
                int _cursorIndexOfSupplier = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier");
                int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
                int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                int _cursorIndexOfSubChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelType");
                int _cursorIndexOfSubChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelId");
                int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
                int _cursorIndexOfDeveloperId = CursorUtil.getColumnIndexOrThrow(_cursor, "developerId");
                int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
                int _cursorIndexOfDataIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "dataIndex");
                int _cursorIndexOfLockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lockTime");
                int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
                int _cursorIndexOfIsPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "isPreset");
                int _cursorIndexOfCollectionFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionFlag");
                int _cursorIndexOfVibrantColor = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrantColor");
                int _cursorIndexOfCollectionNum = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionNum");
                int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                int _cursorIndexOfStartTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeStr");
                int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
                int _cursorIndexOfEndTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeStr");
                int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
                int _cursorIndexOfMediaNameCn = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaNameCn");
                int _cursorIndexOfMediaNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaNameEn");
                int _cursorIndexOfMediaIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaIconUrl");
                int _cursorIndexOfAlgoId = CursorUtil.getColumnIndexOrThrow(_cursor, "algoId");
                int _cursorIndexOfAlgoTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "algoTraceId");
                int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
                int _cursorIndexOfDisableSave = CursorUtil.getColumnIndexOrThrow(_cursor, "disableSave");
                int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
                int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
                int _cursorIndexOfGamePackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "gamePackageName");
                int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
                int _cursorIndexOfCollectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionName");
                int _cursorIndexOfCollectionDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionDescription");
                int _cursorIndexOfCollectionViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionViewCount");
                int _cursorIndexOfCollectionContentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionContentCount");
                int _cursorIndexOfCollectionPreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionPreviewUrl");
                int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                // Every matching row carries the same groupId, so both maps get at most one key
                // and each loader's IN clause has a single placeholder.
                ArrayMap<String, ArrayList<PictureInfo>> _collectionPictures = new ArrayMap<>();
                ArrayMap<String, PictorialStateInfo> _collectionPictorialStates = new ArrayMap<>();
                // The first pass still walks every matching row, but repeated keys collapse into
                // one map entry, as in the list readers.
                while (_cursor.moveToNext()) {
                    String _tmpKey = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    if (_tmpKey != null && !_collectionPictures.containsKey(_tmpKey)) {
                        _collectionPictures.put(_tmpKey, new ArrayList<>());
                    }
                    String _tmpKey2 = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    if (_tmpKey2 != null) {
                        _collectionPictorialStates.put(_tmpKey2, null);
                    }
                }
                _cursor.moveToPosition(-1);
                loadPictures(_collectionPictures);
                loadPictorialStates(_collectionPictorialStates);
                PictorialGroupWithPicture _result;
                // moveToFirst returns false on an empty cursor, which is the no-match case that
                // yields null; otherwise it positions on row 0 whatever the first pass left.
                if (_cursor.moveToFirst()) {
                    int _tmpIsNext = _cursor.getInt(_cursorIndexOfIsNext);
                    String _tmpGroupId = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    int _tmpTotalNum = _cursor.getInt(_cursorIndexOfTotalNum);
                    String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                    String _tmpContentUrl = _cursor.isNull(_cursorIndexOfContentUrl) ? null : _cursor.getString(_cursorIndexOfContentUrl);
                    String _tmpAnchor = _cursor.isNull(_cursorIndexOfAnchor) ? null : _cursor.getString(_cursorIndexOfAnchor);
                    String _tmpSupplier = _cursor.isNull(_cursorIndexOfSupplier) ? null : _cursor.getString(_cursorIndexOfSupplier);
                    String _tmpChannelType = _cursor.isNull(_cursorIndexOfChannelType) ? null : _cursor.getString(_cursorIndexOfChannelType);
                    String _tmpChannelId = _cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId);
                    String _tmpSubChannelType = _cursor.isNull(_cursorIndexOfSubChannelType) ? null : _cursor.getString(_cursorIndexOfSubChannelType);
                    String _tmpSubChannelId = _cursor.isNull(_cursorIndexOfSubChannelId) ? null : _cursor.getString(_cursorIndexOfSubChannelId);
                    String _tmpExtension = _cursor.isNull(_cursorIndexOfExtension) ? null : _cursor.getString(_cursorIndexOfExtension);
                    String _tmpDeveloperId = _cursor.isNull(_cursorIndexOfDeveloperId) ? null : _cursor.getString(_cursorIndexOfDeveloperId);
                    Long _tmpOpTime = _cursor.isNull(_cursorIndexOfOpTime) ? null : _cursor.getLong(_cursorIndexOfOpTime);
                    Integer _tmpDataIndex = _cursor.isNull(_cursorIndexOfDataIndex) ? null : _cursor.getInt(_cursorIndexOfDataIndex);
                    Long _tmpLockTime = _cursor.isNull(_cursorIndexOfLockTime) ? null : _cursor.getLong(_cursorIndexOfLockTime);
                    int _tmpIsCustom = _cursor.getInt(_cursorIndexOfIsCustom);
                    int _tmpIsPreset = _cursor.getInt(_cursorIndexOfIsPreset);
                    int _tmpCollectionFlag = _cursor.getInt(_cursorIndexOfCollectionFlag);
                    int _tmpVibrantColor = _cursor.getInt(_cursorIndexOfVibrantColor);
                    long _tmpCollectionNum = _cursor.getLong(_cursorIndexOfCollectionNum);
                    Long _tmpStartTime = _cursor.isNull(_cursorIndexOfStartTime) ? null : _cursor.getLong(_cursorIndexOfStartTime);
                    String _tmpStartTimeStr = _cursor.isNull(_cursorIndexOfStartTimeStr) ? null : _cursor.getString(_cursorIndexOfStartTimeStr);
                    Long _tmpEndTime = _cursor.isNull(_cursorIndexOfEndTime) ? null : _cursor.getLong(_cursorIndexOfEndTime);
                    String _tmpEndTimeStr = _cursor.isNull(_cursorIndexOfEndTimeStr) ? null : _cursor.getString(_cursorIndexOfEndTimeStr);
                    String _tmpMediaId = _cursor.isNull(_cursorIndexOfMediaId) ? null : _cursor.getString(_cursorIndexOfMediaId);
                    String _tmpMediaNameCn = _cursor.isNull(_cursorIndexOfMediaNameCn) ? null : _cursor.getString(_cursorIndexOfMediaNameCn);
                    String _tmpMediaNameEn = _cursor.isNull(_cursorIndexOfMediaNameEn) ? null : _cursor.getString(_cursorIndexOfMediaNameEn);
                    String _tmpMediaIconUrl = _cursor.isNull(_cursorIndexOfMediaIconUrl) ? null : _cursor.getString(_cursorIndexOfMediaIconUrl);
                    String _tmpAlgoId = _cursor.isNull(_cursorIndexOfAlgoId) ? null : _cursor.getString(_cursorIndexOfAlgoId);
                    String _tmpAlgoTraceId = _cursor.isNull(_cursorIndexOfAlgoTraceId) ? null : _cursor.getString(_cursorIndexOfAlgoTraceId);
                    long _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
                    String _tmpDisableSave = _cursor.isNull(_cursorIndexOfDisableSave) ? null : _cursor.getString(_cursorIndexOfDisableSave);
                    int _tmpIsHidden = _cursor.getInt(_cursorIndexOfIsHidden);
                    // Tag text goes through the same converter as in the list readers.
                    String _tmp = _cursor.isNull(_cursorIndexOfTag) ? null : _cursor.getString(_cursorIndexOfTag);
                    PictorialGroupTag _tmpTag = this.converter.toTag(_tmp);
                    String _tmpGamePackageName = _cursor.isNull(_cursorIndexOfGamePackageName) ? null : _cursor.getString(_cursorIndexOfGamePackageName);
                    String _tmpCollectionId = _cursor.isNull(_cursorIndexOfCollectionId) ? null : _cursor.getString(_cursorIndexOfCollectionId);
                    String _tmpCollectionName = _cursor.isNull(_cursorIndexOfCollectionName) ? null : _cursor.getString(_cursorIndexOfCollectionName);
                    String _tmpCollectionDescription = _cursor.isNull(_cursorIndexOfCollectionDescription) ? null : _cursor.getString(_cursorIndexOfCollectionDescription);
                    Long _tmpCollectionViewCount = _cursor.isNull(_cursorIndexOfCollectionViewCount) ? null : _cursor.getLong(_cursorIndexOfCollectionViewCount);
                    Long _tmpCollectionContentCount = _cursor.isNull(_cursorIndexOfCollectionContentCount) ? null : _cursor.getLong(_cursorIndexOfCollectionContentCount);
                    String _tmpCollectionPreviewUrl = _cursor.isNull(_cursorIndexOfCollectionPreviewUrl) ? null : _cursor.getString(_cursorIndexOfCollectionPreviewUrl);
                    Integer _tmpSource = _cursor.isNull(_cursorIndexOfSource) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSource));
                    PictorialGroupInfo _tmpGroupInfo = new PictorialGroupInfo(_tmpGroupId, _tmpTotalNum, _tmpTitle, _tmpContentUrl, _tmpAnchor, _tmpSupplier, _tmpChannelType, _tmpChannelId, _tmpSubChannelType, _tmpSubChannelId, _tmpExtension, _tmpDeveloperId,
                            _tmpOpTime, _tmpDataIndex, _tmpLockTime, _tmpIsCustom, _tmpIsPreset, _tmpCollectionFlag, _tmpVibrantColor, _tmpCollectionNum, _tmpStartTime, _tmpStartTimeStr, _tmpEndTime, _tmpEndTimeStr, _tmpMediaId, _tmpMediaNameCn, _tmpMediaNameEn, _tmpMediaIconUrl, _tmpAlgoId, _tmpAlgoTraceId, _tmpInsertTime,
                            _tmpDisableSave, _tmpIsHidden, _tmpIsNext, _tmpTag, _tmpGamePackageName, _tmpCollectionId, _tmpCollectionName, _tmpCollectionDescription, _tmpCollectionViewCount, _tmpCollectionContentCount, _tmpCollectionPreviewUrl, _tmpSource);
                    String _tmpKey3 = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    // Same selection as in the list readers: the group's list from the map, or a
                    // new empty list when groupId is NULL.
                    ArrayList<PictureInfo> _tmpPictures = _tmpKey3 != null ? _collectionPictures.getOrDefault(_tmpKey3, null) : new ArrayList<>();
                    String _tmpKey4 = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    // Null when no pictorialState row shares this groupId as its id.
                    PictorialStateInfo _tmpPictorialState = _tmpKey4 != null ? _collectionPictorialStates.getOrDefault(_tmpKey4, null) : null;
                    _result = new PictorialGroupWithPicture(_tmpGroupInfo, _tmpPictures, _tmpPictorialState);
                } else {
                    // No row matched; the transaction is still marked successful below and null is
                    // returned.
                    _result = null;
                }
                // Marked successful in both branches, so a missing group is a null result rather
                // than an error.
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                // The pooled query goes back only after the cursor is closed, and both happen
                // before endTransaction.
                acquire.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns non-preset groups whose endTimeStr sorts before the current time, with relations
     * attached. The comparison is SQLite text comparison against datetime('now'), which yields UTC
     * text shaped 'YYYY-MM-DD HH:MM:SS', so it orders correctly only when endTimeStr uses that
     * same layout and zone. Rows with NULL endTimeStr never match, and neither do rows with NULL
     * isPreset.
     */
    @Override
    public final ArrayList queryOverTime() {
        // A row whose endTimeStr equals datetime('now') exactly falls in neither this query nor
        // queryAll, which uses the strict opposite comparison.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pictorialGroup WHERE isPreset != 1 AND datetime('now') > endTimeStr", 0);
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Only the WHERE clause differs from getAllGroups; the key collection, relation
            // loading and row building that follow are the same steps.
            Cursor _cursor = DBUtil.query(this.database, acquire, true, null);
            try {
                int _cursorIndexOfIsNext = CursorUtil.getColumnIndexOrThrow(_cursor, "isNext");
                int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
                int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
                int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUrl");
                int _cursorIndexOfAnchor = CursorUtil.getColumnIndexOrThrow(_cursor, "anchor");
                int _cursorIndexOfSupplier = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier");
                int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
                int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                int _cursorIndexOfSubChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelType");
                int _cursorIndexOfSubChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelId");
                int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
                int _cursorIndexOfDeveloperId = CursorUtil.getColumnIndexOrThrow(_cursor, "developerId");
                int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
                int _cursorIndexOfDataIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "dataIndex");
                int _cursorIndexOfLockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lockTime");
                int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
                int _cursorIndexOfIsPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "isPreset");
                int _cursorIndexOfCollectionFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionFlag");
                int _cursorIndexOfVibrantColor = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrantColor");
                int _cursorIndexOfCollectionNum = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionNum");
                int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                int _cursorIndexOfStartTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeStr");
                int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
                int _cursorIndexOfEndTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeStr");
                int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
                int _cursorIndexOfMediaNameCn = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaNameCn");
                int _cursorIndexOfMediaNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaNameEn");
                int _cursorIndexOfMediaIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaIconUrl");
                int _cursorIndexOfAlgoId = CursorUtil.getColumnIndexOrThrow(_cursor, "algoId");
                int _cursorIndexOfAlgoTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "algoTraceId");
                int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
                int _cursorIndexOfDisableSave = CursorUtil.getColumnIndexOrThrow(_cursor, "disableSave");
                int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
                int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
                int _cursorIndexOfGamePackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "gamePackageName");
                int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
                int _cursorIndexOfCollectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionName");
                int _cursorIndexOfCollectionDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionDescription");
                int _cursorIndexOfCollectionViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionViewCount");
                int _cursorIndexOfCollectionContentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionContentCount");
                int _cursorIndexOfCollectionPreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionPreviewUrl");
                int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                // Keys come only from the expired rows, so the picture and state queries are
                // limited to those groups.
                ArrayMap<String, ArrayList<PictureInfo>> _collectionPictures = new ArrayMap<>();
                ArrayMap<String, PictorialStateInfo> _collectionPictorialStates = new ArrayMap<>();
                while (_cursor.moveToNext()) {
                    String _tmpKey = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    if (_tmpKey != null && !_collectionPictures.containsKey(_tmpKey)) {
                        _collectionPictures.put(_tmpKey, new ArrayList<>());
                    }
                    String _tmpKey2 = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    if (_tmpKey2 != null) {
                        _collectionPictorialStates.put(_tmpKey2, null);
                    }
                }
                _cursor.moveToPosition(-1);
                // With no expired rows both maps are empty, and each loader returns at its isEmpty
                // check without running a query.
                loadPictures(_collectionPictures);
                loadPictorialStates(_collectionPictorialStates);
                // Sized from getCount; zero rows give an empty list that is still returned after a
                // successful transaction.
                ArrayList<PictorialGroupWithPicture> arrayList = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    int _tmpIsNext = _cursor.getInt(_cursorIndexOfIsNext);
                    String _tmpGroupId = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    int _tmpTotalNum = _cursor.getInt(_cursorIndexOfTotalNum);
                    String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                    String _tmpContentUrl = _cursor.isNull(_cursorIndexOfContentUrl) ? null : _cursor.getString(_cursorIndexOfContentUrl);
                    String _tmpAnchor = _cursor.isNull(_cursorIndexOfAnchor) ? null : _cursor.getString(_cursorIndexOfAnchor);
                    String _tmpSupplier = _cursor.isNull(_cursorIndexOfSupplier) ? null : _cursor.getString(_cursorIndexOfSupplier);
                    String _tmpChannelType = _cursor.isNull(_cursorIndexOfChannelType) ? null : _cursor.getString(_cursorIndexOfChannelType);
                    String _tmpChannelId = _cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId);
                    String _tmpSubChannelType = _cursor.isNull(_cursorIndexOfSubChannelType) ? null : _cursor.getString(_cursorIndexOfSubChannelType);
                    String _tmpSubChannelId = _cursor.isNull(_cursorIndexOfSubChannelId) ? null : _cursor.getString(_cursorIndexOfSubChannelId);
                    String _tmpExtension = _cursor.isNull(_cursorIndexOfExtension) ? null : _cursor.getString(_cursorIndexOfExtension);
                    String _tmpDeveloperId = _cursor.isNull(_cursorIndexOfDeveloperId) ? null : _cursor.getString(_cursorIndexOfDeveloperId);
                    Long _tmpOpTime = _cursor.isNull(_cursorIndexOfOpTime) ? null : _cursor.getLong(_cursorIndexOfOpTime);
                    Integer _tmpDataIndex = _cursor.isNull(_cursorIndexOfDataIndex) ? null : _cursor.getInt(_cursorIndexOfDataIndex);
                    Long _tmpLockTime = _cursor.isNull(_cursorIndexOfLockTime) ? null : _cursor.getLong(_cursorIndexOfLockTime);
                    int _tmpIsCustom = _cursor.getInt(_cursorIndexOfIsCustom);
                    int _tmpIsPreset = _cursor.getInt(_cursorIndexOfIsPreset);
                    int _tmpCollectionFlag = _cursor.getInt(_cursorIndexOfCollectionFlag);
                    int _tmpVibrantColor = _cursor.getInt(_cursorIndexOfVibrantColor);
                    long _tmpCollectionNum = _cursor.getLong(_cursorIndexOfCollectionNum);
                    Long _tmpStartTime = _cursor.isNull(_cursorIndexOfStartTime) ? null : _cursor.getLong(_cursorIndexOfStartTime);
                    String _tmpStartTimeStr = _cursor.isNull(_cursorIndexOfStartTimeStr) ? null : _cursor.getString(_cursorIndexOfStartTimeStr);
                    Long _tmpEndTime = _cursor.isNull(_cursorIndexOfEndTime) ? null : _cursor.getLong(_cursorIndexOfEndTime);
                    String _tmpEndTimeStr = _cursor.isNull(_cursorIndexOfEndTimeStr) ? null : _cursor.getString(_cursorIndexOfEndTimeStr);
                    String _tmpMediaId = _cursor.isNull(_cursorIndexOfMediaId) ? null : _cursor.getString(_cursorIndexOfMediaId);
                    String _tmpMediaNameCn = _cursor.isNull(_cursorIndexOfMediaNameCn) ? null : _cursor.getString(_cursorIndexOfMediaNameCn);
                    String _tmpMediaNameEn = _cursor.isNull(_cursorIndexOfMediaNameEn) ? null : _cursor.getString(_cursorIndexOfMediaNameEn);
                    String _tmpMediaIconUrl = _cursor.isNull(_cursorIndexOfMediaIconUrl) ? null : _cursor.getString(_cursorIndexOfMediaIconUrl);
                    String _tmpAlgoId = _cursor.isNull(_cursorIndexOfAlgoId) ? null : _cursor.getString(_cursorIndexOfAlgoId);
                    String _tmpAlgoTraceId = _cursor.isNull(_cursorIndexOfAlgoTraceId) ? null : _cursor.getString(_cursorIndexOfAlgoTraceId);
                    long _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
                    String _tmpDisableSave = _cursor.isNull(_cursorIndexOfDisableSave) ? null : _cursor.getString(_cursorIndexOfDisableSave);
                    int _tmpIsHidden = _cursor.getInt(_cursorIndexOfIsHidden);
                    String _tmp = _cursor.isNull(_cursorIndexOfTag) ? null : _cursor.getString(_cursorIndexOfTag);
                    PictorialGroupTag _tmpTag = this.converter.toTag(_tmp);
                    String _tmpGamePackageName = _cursor.isNull(_cursorIndexOfGamePackageName) ? null : _cursor.getString(_cursorIndexOfGamePackageName);
                    String _tmpCollectionId = _cursor.isNull(_cursorIndexOfCollectionId) ? null : _cursor.getString(_cursorIndexOfCollectionId);
                    String _tmpCollectionName = _cursor.isNull(_cursorIndexOfCollectionName) ? null : _cursor.getString(_cursorIndexOfCollectionName);
                    String _tmpCollectionDescription = _cursor.isNull(_cursorIndexOfCollectionDescription) ? null : _cursor.getString(_cursorIndexOfCollectionDescription);
                    Long _tmpCollectionViewCount = _cursor.isNull(_cursorIndexOfCollectionViewCount) ? null : _cursor.getLong(_cursorIndexOfCollectionViewCount);
                    Long _tmpCollectionContentCount = _cursor.isNull(_cursorIndexOfCollectionContentCount) ? null : _cursor.getLong(_cursorIndexOfCollectionContentCount);
                    String _tmpCollectionPreviewUrl = _cursor.isNull(_cursorIndexOfCollectionPreviewUrl) ? null : _cursor.getString(_cursorIndexOfCollectionPreviewUrl);
                    Integer _tmpSource = _cursor.isNull(_cursorIndexOfSource) ? null : _cursor.getInt(_cursorIndexOfSource);
                    PictorialGroupInfo _tmpGroupInfo = new PictorialGroupInfo(_tmpGroupId, _tmpTotalNum, _tmpTitle, _tmpContentUrl, _tmpAnchor, _tmpSupplier, _tmpChannelType, _tmpChannelId, _tmpSubChannelType, _tmpSubChannelId, _tmpExtension, _tmpDeveloperId,
                            _tmpOpTime, _tmpDataIndex, _tmpLockTime, _tmpIsCustom, _tmpIsPreset, _tmpCollectionFlag, _tmpVibrantColor, _tmpCollectionNum, _tmpStartTime, _tmpStartTimeStr, _tmpEndTime, _tmpEndTimeStr, _tmpMediaId, _tmpMediaNameCn, _tmpMediaNameEn, _tmpMediaIconUrl, _tmpAlgoId, _tmpAlgoTraceId, _tmpInsertTime,
                            _tmpDisableSave, _tmpIsHidden, _tmpIsNext, _tmpTag, _tmpGamePackageName, _tmpCollectionId, _tmpCollectionName, _tmpCollectionDescription, _tmpCollectionViewCount, _tmpCollectionContentCount, _tmpCollectionPreviewUrl, _tmpSource);
                    // As in getAllGroups, a non-null groupId picks its list from the map and a
                    // NULL one gets a fresh empty list.
                    String _tmpKey3 = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    ArrayList<PictureInfo> _tmpPicturesCollection;
                    if (_tmpKey3 != null) {
                        _tmpPicturesCollection = _collectionPictures.getOrDefault(_tmpKey3, null);
                    } else {
                        _tmpPicturesCollection = new ArrayList<>();
                    }
                    String _tmpKey4 = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    PictorialStateInfo _tmpPictorialState;
                    if (_tmpKey4 != null) {
                        _tmpPictorialState = _collectionPictorialStates.getOrDefault(_tmpKey4, null);
                    } else {
                        _tmpPictorialState = null;
                    }
                    arrayList.add(new PictorialGroupWithPicture(_tmpGroupInfo, _tmpPicturesCollection, _tmpPictorialState));
                }
                // Reads only, so success here just lets endTransaction finish without a rollback.
                this.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                _cursor.close();
                acquire.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the non-preset groups that have a dataIndex and have not yet reached their
     * endTimeStr, or have none, sorted by dataIndex ascending. For example, rows with dataIndex 3,
     * 1, 2 come back as 1, 2, 3. The ORDER BY alone fixes the list order; the relation maps do not
     * affect it.
     */
    @Override
    public final ArrayList queryAll() {
        // Rows with NULL dataIndex are excluded outright, and a NULL endTimeStr counts as never
        // ending, unlike in queryOverTime, where such rows are left out.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pictorialGroup WHERE isPreset != 1 AND dataIndex IS NOT NULL AND (datetime('now') < endTimeStr OR endTimeStr IS NULL) ORDER BY dataIndex ASC", 0);
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.database, acquire, true, null);
            try {
                int _cursorIndexOfIsNext = CursorUtil.getColumnIndexOrThrow(_cursor, "isNext");
                int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
                int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
                int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUrl");
                int _cursorIndexOfAnchor = CursorUtil.getColumnIndexOrThrow(_cursor, "anchor");
                int _cursorIndexOfSupplier = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier");
                int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
                int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                int _cursorIndexOfSubChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelType");
                int _cursorIndexOfSubChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelId");
                int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
                int _cursorIndexOfDeveloperId = CursorUtil.getColumnIndexOrThrow(_cursor, "developerId");
                int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
                int _cursorIndexOfDataIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "dataIndex");
                int _cursorIndexOfLockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lockTime");
                int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
                int _cursorIndexOfIsPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "isPreset");
                int _cursorIndexOfCollectionFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionFlag");
                int _cursorIndexOfVibrantColor = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrantColor");
                int _cursorIndexOfCollectionNum = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionNum");
                int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                int _cursorIndexOfStartTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeStr");
                int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
                int _cursorIndexOfEndTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeStr");
                int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
                int _cursorIndexOfMediaNameCn = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaNameCn");
                int _cursorIndexOfMediaNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaNameEn");
                int _cursorIndexOfMediaIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaIconUrl");
                int _cursorIndexOfAlgoId = CursorUtil.getColumnIndexOrThrow(_cursor, "algoId");
                int _cursorIndexOfAlgoTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "algoTraceId");
                int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
                int _cursorIndexOfDisableSave = CursorUtil.getColumnIndexOrThrow(_cursor, "disableSave");
                int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
                int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
                int _cursorIndexOfGamePackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "gamePackageName");
                int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
                int _cursorIndexOfCollectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionName");
                int _cursorIndexOfCollectionDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionDescription");
                int _cursorIndexOfCollectionViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionViewCount");
                int _cursorIndexOfCollectionContentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionContentCount");
                int _cursorIndexOfCollectionPreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionPreviewUrl");
                int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                // Maps are built from the filtered rows only, so pictures and states of excluded
                // groups are never read.
                ArrayMap<String, ArrayList<PictureInfo>> _collectionPictures = new ArrayMap<>();
                ArrayMap<String, PictorialStateInfo> _collectionPictorialStates = new ArrayMap<>();
                while (_cursor.moveToNext()) {
                    String _tmpKey = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    if (_tmpKey != null && !_collectionPictures.containsKey(_tmpKey)) {
                        _collectionPictures.put(_tmpKey, new ArrayList<>());
                    }
                    String _tmpKey2 = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    if (_tmpKey2 != null) {
                        _collectionPictorialStates.put(_tmpKey2, null);
                    }
                }
                _cursor.moveToPosition(-1);
                loadPictures(_collectionPictures);
                loadPictorialStates(_collectionPictorialStates);
                // Results are appended in cursor order, so the ORDER BY dataIndex order carries
                // through to the caller.
                ArrayList<PictorialGroupWithPicture> arrayList = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    int _tmpIsNext = _cursor.getInt(_cursorIndexOfIsNext);
                    String _tmpGroupId = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    int _tmpTotalNum = _cursor.getInt(_cursorIndexOfTotalNum);
                    String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                    String _tmpContentUrl = _cursor.isNull(_cursorIndexOfContentUrl) ? null : _cursor.getString(_cursorIndexOfContentUrl);
                    String _tmpAnchor = _cursor.isNull(_cursorIndexOfAnchor) ? null : _cursor.getString(_cursorIndexOfAnchor);
                    String _tmpSupplier = _cursor.isNull(_cursorIndexOfSupplier) ? null : _cursor.getString(_cursorIndexOfSupplier);
                    String _tmpChannelType = _cursor.isNull(_cursorIndexOfChannelType) ? null : _cursor.getString(_cursorIndexOfChannelType);
                    String _tmpChannelId = _cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId);
                    String _tmpSubChannelType = _cursor.isNull(_cursorIndexOfSubChannelType) ? null : _cursor.getString(_cursorIndexOfSubChannelType);
                    String _tmpSubChannelId = _cursor.isNull(_cursorIndexOfSubChannelId) ? null : _cursor.getString(_cursorIndexOfSubChannelId);
                    String _tmpExtension = _cursor.isNull(_cursorIndexOfExtension) ? null : _cursor.getString(_cursorIndexOfExtension);
                    String _tmpDeveloperId = _cursor.isNull(_cursorIndexOfDeveloperId) ? null : _cursor.getString(_cursorIndexOfDeveloperId);
                    Long _tmpOpTime = _cursor.isNull(_cursorIndexOfOpTime) ? null : _cursor.getLong(_cursorIndexOfOpTime);
                    Integer _tmpDataIndex = _cursor.isNull(_cursorIndexOfDataIndex) ? null : _cursor.getInt(_cursorIndexOfDataIndex);
                    Long _tmpLockTime = _cursor.isNull(_cursorIndexOfLockTime) ? null : _cursor.getLong(_cursorIndexOfLockTime);
                    int _tmpIsCustom = _cursor.getInt(_cursorIndexOfIsCustom);
                    int _tmpIsPreset = _cursor.getInt(_cursorIndexOfIsPreset);
                    int _tmpCollectionFlag = _cursor.getInt(_cursorIndexOfCollectionFlag);
                    int _tmpVibrantColor = _cursor.getInt(_cursorIndexOfVibrantColor);
                    long _tmpCollectionNum = _cursor.getLong(_cursorIndexOfCollectionNum);
                    Long _tmpStartTime = _cursor.isNull(_cursorIndexOfStartTime) ? null : _cursor.getLong(_cursorIndexOfStartTime);
                    String _tmpStartTimeStr = _cursor.isNull(_cursorIndexOfStartTimeStr) ? null : _cursor.getString(_cursorIndexOfStartTimeStr);
                    Long _tmpEndTime = _cursor.isNull(_cursorIndexOfEndTime) ? null : _cursor.getLong(_cursorIndexOfEndTime);
                    String _tmpEndTimeStr = _cursor.isNull(_cursorIndexOfEndTimeStr) ? null : _cursor.getString(_cursorIndexOfEndTimeStr);
                    String _tmpMediaId = _cursor.isNull(_cursorIndexOfMediaId) ? null : _cursor.getString(_cursorIndexOfMediaId);
                    String _tmpMediaNameCn = _cursor.isNull(_cursorIndexOfMediaNameCn) ? null : _cursor.getString(_cursorIndexOfMediaNameCn);
                    String _tmpMediaNameEn = _cursor.isNull(_cursorIndexOfMediaNameEn) ? null : _cursor.getString(_cursorIndexOfMediaNameEn);
                    String _tmpMediaIconUrl = _cursor.isNull(_cursorIndexOfMediaIconUrl) ? null : _cursor.getString(_cursorIndexOfMediaIconUrl);
                    String _tmpAlgoId = _cursor.isNull(_cursorIndexOfAlgoId) ? null : _cursor.getString(_cursorIndexOfAlgoId);
                    String _tmpAlgoTraceId = _cursor.isNull(_cursorIndexOfAlgoTraceId) ? null : _cursor.getString(_cursorIndexOfAlgoTraceId);
                    long _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
                    String _tmpDisableSave = _cursor.isNull(_cursorIndexOfDisableSave) ? null : _cursor.getString(_cursorIndexOfDisableSave);
                    int _tmpIsHidden = _cursor.getInt(_cursorIndexOfIsHidden);
                    String _tmp = _cursor.isNull(_cursorIndexOfTag) ? null : _cursor.getString(_cursorIndexOfTag);
                    PictorialGroupTag _tmpTag = this.converter.toTag(_tmp);
                    String _tmpGamePackageName = _cursor.isNull(_cursorIndexOfGamePackageName) ? null : _cursor.getString(_cursorIndexOfGamePackageName);
                    String _tmpCollectionId = _cursor.isNull(_cursorIndexOfCollectionId) ? null : _cursor.getString(_cursorIndexOfCollectionId);
                    String _tmpCollectionName = _cursor.isNull(_cursorIndexOfCollectionName) ? null : _cursor.getString(_cursorIndexOfCollectionName);
                    String _tmpCollectionDescription = _cursor.isNull(_cursorIndexOfCollectionDescription) ? null : _cursor.getString(_cursorIndexOfCollectionDescription);
                    Long _tmpCollectionViewCount = _cursor.isNull(_cursorIndexOfCollectionViewCount) ? null : _cursor.getLong(_cursorIndexOfCollectionViewCount);
                    Long _tmpCollectionContentCount = _cursor.isNull(_cursorIndexOfCollectionContentCount) ? null : _cursor.getLong(_cursorIndexOfCollectionContentCount);
                    String _tmpCollectionPreviewUrl = _cursor.isNull(_cursorIndexOfCollectionPreviewUrl) ? null : _cursor.getString(_cursorIndexOfCollectionPreviewUrl);
                    Integer _tmpSource = _cursor.isNull(_cursorIndexOfSource) ? null : _cursor.getInt(_cursorIndexOfSource);
                    PictorialGroupInfo _tmpGroupInfo = new PictorialGroupInfo(_tmpGroupId, _tmpTotalNum, _tmpTitle, _tmpContentUrl, _tmpAnchor, _tmpSupplier, _tmpChannelType, _tmpChannelId, _tmpSubChannelType, _tmpSubChannelId, _tmpExtension, _tmpDeveloperId,
                            _tmpOpTime, _tmpDataIndex, _tmpLockTime, _tmpIsCustom, _tmpIsPreset, _tmpCollectionFlag, _tmpVibrantColor, _tmpCollectionNum, _tmpStartTime, _tmpStartTimeStr, _tmpEndTime, _tmpEndTimeStr, _tmpMediaId, _tmpMediaNameCn, _tmpMediaNameEn, _tmpMediaIconUrl, _tmpAlgoId, _tmpAlgoTraceId, _tmpInsertTime,
                            _tmpDisableSave, _tmpIsHidden, _tmpIsNext, _tmpTag, _tmpGamePackageName, _tmpCollectionId, _tmpCollectionName, _tmpCollectionDescription, _tmpCollectionViewCount, _tmpCollectionContentCount, _tmpCollectionPreviewUrl, _tmpSource);
                    // Relation selection is the same as in the other readers; a NULL groupId
                    // cannot reach this point with pictures, because it never became a key.
                    String _tmpKey3 = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    ArrayList<PictureInfo> _tmpPicturesCollection;
                    if (_tmpKey3 != null) {
                        _tmpPicturesCollection = _collectionPictures.getOrDefault(_tmpKey3, null);
                    } else {
                        _tmpPicturesCollection = new ArrayList<>();
                    }
                    String _tmpKey4 = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    PictorialStateInfo _tmpPictorialState;
                    if (_tmpKey4 != null) {
                        _tmpPictorialState = _collectionPictorialStates.getOrDefault(_tmpKey4, null);
                    } else {
                        _tmpPictorialState = null;
                    }
                    arrayList.add(new PictorialGroupWithPicture(_tmpGroupInfo, _tmpPicturesCollection, _tmpPictorialState));
                }
                // Success is marked after all rows are built; the finally blocks then close the
                // cursor, release the query and end the transaction in that order.
                this.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                _cursor.close();
                acquire.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns only the groups whose isPreset is exactly 1, the rows that getAllGroups,
     * queryOverTime and queryAll all exclude. Apart from the WHERE clause, its steps match
     * getAllGroups.
     */
    @Override
    public final ArrayList queryPreset() {
        // isPreset = 1 complements the other readers' isPreset != 1, except that rows with NULL
        // isPreset fall in neither.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pictorialGroup WHERE isPreset = 1", 0);
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.database, acquire, true, null);
            try {
                int _cursorIndexOfIsNext = CursorUtil.getColumnIndexOrThrow(_cursor, "isNext");
                int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
                int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
                int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUrl");
                int _cursorIndexOfAnchor = CursorUtil.getColumnIndexOrThrow(_cursor, "anchor");
                int _cursorIndexOfSupplier = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier");
                int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
                int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                int _cursorIndexOfSubChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelType");
                int _cursorIndexOfSubChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelId");
                int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
                int _cursorIndexOfDeveloperId = CursorUtil.getColumnIndexOrThrow(_cursor, "developerId");
                int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
                int _cursorIndexOfDataIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "dataIndex");
                int _cursorIndexOfLockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lockTime");
                int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
                int _cursorIndexOfIsPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "isPreset");
                int _cursorIndexOfCollectionFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionFlag");
                int _cursorIndexOfVibrantColor = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrantColor");
                int _cursorIndexOfCollectionNum = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionNum");
                int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                int _cursorIndexOfStartTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeStr");
                int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
                int _cursorIndexOfEndTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeStr");
                int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
                int _cursorIndexOfMediaNameCn = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaNameCn");
                int _cursorIndexOfMediaNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaNameEn");
                int _cursorIndexOfMediaIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaIconUrl");
                int _cursorIndexOfAlgoId = CursorUtil.getColumnIndexOrThrow(_cursor, "algoId");
                int _cursorIndexOfAlgoTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "algoTraceId");
                int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
                int _cursorIndexOfDisableSave = CursorUtil.getColumnIndexOrThrow(_cursor, "disableSave");
                int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
                int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
                int _cursorIndexOfGamePackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "gamePackageName");
                int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
                int _cursorIndexOfCollectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionName");
                int _cursorIndexOfCollectionDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionDescription");
                int _cursorIndexOfCollectionViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionViewCount");
                int _cursorIndexOfCollectionContentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionContentCount");
                int _cursorIndexOfCollectionPreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionPreviewUrl");
                int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                // Preset rows go through the same two-map relation load as the other readers.
                ArrayMap<String, ArrayList<PictureInfo>> _collectionPictures = new ArrayMap<>();
                ArrayMap<String, PictorialStateInfo> _collectionPictorialStates = new ArrayMap<>();
                while (_cursor.moveToNext()) {
                    String _tmpKey = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    if (_tmpKey != null && !_collectionPictures.containsKey(_tmpKey)) {
                        _collectionPictures.put(_tmpKey, new ArrayList<>());
                    }
                    String _tmpKey2 = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    if (_tmpKey2 != null) {
                        _collectionPictorialStates.put(_tmpKey2, null);
                    }
                }
                // Rewind before the relation loads; the loaders run their own queries and do not
                // move this cursor.
                _cursor.moveToPosition(-1);
                loadPictures(_collectionPictures);
                loadPictorialStates(_collectionPictorialStates);
                // One slot per preset row; no preset rows gives an empty list.
                ArrayList<PictorialGroupWithPicture> arrayList = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    int _tmpIsNext = _cursor.getInt(_cursorIndexOfIsNext);
                    String _tmpGroupId = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    int _tmpTotalNum = _cursor.getInt(_cursorIndexOfTotalNum);
                    String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                    String _tmpContentUrl = _cursor.isNull(_cursorIndexOfContentUrl) ? null : _cursor.getString(_cursorIndexOfContentUrl);
                    String _tmpAnchor = _cursor.isNull(_cursorIndexOfAnchor) ? null : _cursor.getString(_cursorIndexOfAnchor);
                    String _tmpSupplier = _cursor.isNull(_cursorIndexOfSupplier) ? null : _cursor.getString(_cursorIndexOfSupplier);
                    String _tmpChannelType = _cursor.isNull(_cursorIndexOfChannelType) ? null : _cursor.getString(_cursorIndexOfChannelType);
                    String _tmpChannelId = _cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId);
                    String _tmpSubChannelType = _cursor.isNull(_cursorIndexOfSubChannelType) ? null : _cursor.getString(_cursorIndexOfSubChannelType);
                    String _tmpSubChannelId = _cursor.isNull(_cursorIndexOfSubChannelId) ? null : _cursor.getString(_cursorIndexOfSubChannelId);
                    String _tmpExtension = _cursor.isNull(_cursorIndexOfExtension) ? null : _cursor.getString(_cursorIndexOfExtension);
                    String _tmpDeveloperId = _cursor.isNull(_cursorIndexOfDeveloperId) ? null : _cursor.getString(_cursorIndexOfDeveloperId);
                    Long _tmpOpTime = _cursor.isNull(_cursorIndexOfOpTime) ? null : _cursor.getLong(_cursorIndexOfOpTime);
                    Integer _tmpDataIndex = _cursor.isNull(_cursorIndexOfDataIndex) ? null : _cursor.getInt(_cursorIndexOfDataIndex);
                    Long _tmpLockTime = _cursor.isNull(_cursorIndexOfLockTime) ? null : _cursor.getLong(_cursorIndexOfLockTime);
                    int _tmpIsCustom = _cursor.getInt(_cursorIndexOfIsCustom);
                    int _tmpIsPreset = _cursor.getInt(_cursorIndexOfIsPreset);
                    int _tmpCollectionFlag = _cursor.getInt(_cursorIndexOfCollectionFlag);
                    int _tmpVibrantColor = _cursor.getInt(_cursorIndexOfVibrantColor);
                    long _tmpCollectionNum = _cursor.getLong(_cursorIndexOfCollectionNum);
                    Long _tmpStartTime = _cursor.isNull(_cursorIndexOfStartTime) ? null : _cursor.getLong(_cursorIndexOfStartTime);
                    String _tmpStartTimeStr = _cursor.isNull(_cursorIndexOfStartTimeStr) ? null : _cursor.getString(_cursorIndexOfStartTimeStr);
                    Long _tmpEndTime = _cursor.isNull(_cursorIndexOfEndTime) ? null : _cursor.getLong(_cursorIndexOfEndTime);
                    String _tmpEndTimeStr = _cursor.isNull(_cursorIndexOfEndTimeStr) ? null : _cursor.getString(_cursorIndexOfEndTimeStr);
                    String _tmpMediaId = _cursor.isNull(_cursorIndexOfMediaId) ? null : _cursor.getString(_cursorIndexOfMediaId);
                    String _tmpMediaNameCn = _cursor.isNull(_cursorIndexOfMediaNameCn) ? null : _cursor.getString(_cursorIndexOfMediaNameCn);
                    String _tmpMediaNameEn = _cursor.isNull(_cursorIndexOfMediaNameEn) ? null : _cursor.getString(_cursorIndexOfMediaNameEn);
                    String _tmpMediaIconUrl = _cursor.isNull(_cursorIndexOfMediaIconUrl) ? null : _cursor.getString(_cursorIndexOfMediaIconUrl);
                    String _tmpAlgoId = _cursor.isNull(_cursorIndexOfAlgoId) ? null : _cursor.getString(_cursorIndexOfAlgoId);
                    String _tmpAlgoTraceId = _cursor.isNull(_cursorIndexOfAlgoTraceId) ? null : _cursor.getString(_cursorIndexOfAlgoTraceId);
                    long _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
                    String _tmpDisableSave = _cursor.isNull(_cursorIndexOfDisableSave) ? null : _cursor.getString(_cursorIndexOfDisableSave);
                    int _tmpIsHidden = _cursor.getInt(_cursorIndexOfIsHidden);
                    String _tmp = _cursor.isNull(_cursorIndexOfTag) ? null : _cursor.getString(_cursorIndexOfTag);
                    PictorialGroupTag _tmpTag = this.converter.toTag(_tmp);
                    String _tmpGamePackageName = _cursor.isNull(_cursorIndexOfGamePackageName) ? null : _cursor.getString(_cursorIndexOfGamePackageName);
                    String _tmpCollectionId = _cursor.isNull(_cursorIndexOfCollectionId) ? null : _cursor.getString(_cursorIndexOfCollectionId);
                    String _tmpCollectionName = _cursor.isNull(_cursorIndexOfCollectionName) ? null : _cursor.getString(_cursorIndexOfCollectionName);
                    String _tmpCollectionDescription = _cursor.isNull(_cursorIndexOfCollectionDescription) ? null : _cursor.getString(_cursorIndexOfCollectionDescription);
                    Long _tmpCollectionViewCount = _cursor.isNull(_cursorIndexOfCollectionViewCount) ? null : _cursor.getLong(_cursorIndexOfCollectionViewCount);
                    Long _tmpCollectionContentCount = _cursor.isNull(_cursorIndexOfCollectionContentCount) ? null : _cursor.getLong(_cursorIndexOfCollectionContentCount);
                    String _tmpCollectionPreviewUrl = _cursor.isNull(_cursorIndexOfCollectionPreviewUrl) ? null : _cursor.getString(_cursorIndexOfCollectionPreviewUrl);
                    Integer _tmpSource = _cursor.isNull(_cursorIndexOfSource) ? null : _cursor.getInt(_cursorIndexOfSource);
                    PictorialGroupInfo _tmpGroupInfo = new PictorialGroupInfo(_tmpGroupId, _tmpTotalNum, _tmpTitle, _tmpContentUrl, _tmpAnchor, _tmpSupplier, _tmpChannelType, _tmpChannelId, _tmpSubChannelType, _tmpSubChannelId, _tmpExtension, _tmpDeveloperId,
                            _tmpOpTime, _tmpDataIndex, _tmpLockTime, _tmpIsCustom, _tmpIsPreset, _tmpCollectionFlag, _tmpVibrantColor, _tmpCollectionNum, _tmpStartTime, _tmpStartTimeStr, _tmpEndTime, _tmpEndTimeStr, _tmpMediaId, _tmpMediaNameCn, _tmpMediaNameEn, _tmpMediaIconUrl, _tmpAlgoId, _tmpAlgoTraceId, _tmpInsertTime,
                            _tmpDisableSave, _tmpIsHidden, _tmpIsNext, _tmpTag, _tmpGamePackageName, _tmpCollectionId, _tmpCollectionName, _tmpCollectionDescription, _tmpCollectionViewCount, _tmpCollectionContentCount, _tmpCollectionPreviewUrl, _tmpSource);
                    // Same pictures selection as in the other readers.
                    String _tmpKey3 = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    ArrayList<PictureInfo> _tmpPicturesCollection;
                    if (_tmpKey3 != null) {
                        _tmpPicturesCollection = _collectionPictures.getOrDefault(_tmpKey3, null);
                    } else {
                        _tmpPicturesCollection = new ArrayList<>();
                    }
                    String _tmpKey4 = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                    PictorialStateInfo _tmpPictorialState;
                    if (_tmpKey4 != null) {
                        _tmpPictorialState = _collectionPictorialStates.getOrDefault(_tmpKey4, null);
                    } else {
                        _tmpPictorialState = null;
                    }
                    arrayList.add(new PictorialGroupWithPicture(_tmpGroupInfo, _tmpPicturesCollection, _tmpPictorialState));
                }
                this.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                _cursor.close();
                acquire.release();
            }
        } finally {
            // Ends the transaction after the cursor is closed and the query released, on success
            // and on failure alike.
            this.database.endTransaction();
        }
    }

    /**
     * Fills the given map in place: for each key equal to the id of a pictorialState row, the
     * value is replaced with a PictorialStateInfo built from that row. It opens no transaction and
     * runs inside the caller's. Keys with no matching row keep their value, which is null when
     * called from the readers.
     */
    public final void loadPictorialStates(ArrayMap<String, PictorialStateInfo> _map) {
        // keySet is a view of the map, so the iteration below binds exactly the keys present when
        // the query is built.
        Set<String> keySet = _map.keySet();
        // An empty map means the reader found no group rows; returning here avoids building an IN
        // () clause with no placeholders.
        if (keySet.isEmpty()) {
            return;
        }
        // Too many keys for a single IN clause: fetch in chunks
        if (_map.size() > 999) {
            // With 1000 keys this path is taken, with 999 the single query below runs; the
            // callback is this same method, so each chunk re-enters here.
            ChunkedFetcher.fetch(_map, false, this::loadPictorialStates);
            return;
        }
        // The positional reads below depend on this column order: index 0 is id, 1 imageUrl and so
        // on up to 13, isSplash, so the list and the reads must change together.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `id`,`imageUrl`,`path`,`isCollected`,`title`,`description`,`collectTime`,`isPreset`,`isFavorite`,`previewFile`,`mediaIconUrl`,`mediaNameCn`,`mediaNameEn`,`isSplash` FROM `pictorialState` WHERE `id` IN (");
        int _inputSize = keySet.size();
        // Appends one '?' per key, comma-separated; with 3 keys the SQL ends in IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The closing parenthesis is appended before the string is taken, and the pooled query is
        // sized for _inputSize arguments.
        RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
        Iterator<String> iterator = keySet.iterator();
        // SQLite bind indexes start at 1, so the counter runs from 1 to _inputSize, one per key in
        // keySet order; order does not matter inside IN.
        int i = 1;
        while (iterator.hasNext()) {
            String id = iterator.next();
            // The readers only put non-null keys into the map, so from them every key goes through
            // bindString.
            if (id == null) {
                _stmt.bindNull(i);
            } else {
                _stmt.bindString(i, id);
            }
            i++;
        }
        // maybeCopy is false and no cancellation signal is passed; the cursor is closed in the
        // finally below.
        Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
        try {
            // getColumnIndex returns -1 rather than throwing; the method then returns with every
            // value left as it was, and the finally still closes the cursor.
            int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            if (_cursorIndexOfId == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                String _tmpKey = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                // The map check skips rows for ids that were not requested, and rows with a NULL
                // id are skipped as well.
                if (_tmpKey != null && _map.containsKey(_tmpKey)) {
                    // Column 0 is id again, so _tmpId equals _tmpKey for every row that reaches
                    // this point.
                    String _tmpId = _cursor.isNull(0) ? null : _cursor.getString(0);
                    String _tmpImageUrl = _cursor.isNull(1) ? null : _cursor.getString(1);
                    String _tmpPath = _cursor.isNull(2) ? null : _cursor.getString(2);
                    int _tmpIsCollected = _cursor.getInt(3);
                    String _tmpTitle = _cursor.isNull(4) ? null : _cursor.getString(4);
                    String _tmpDescription = _cursor.isNull(5) ? null : _cursor.getString(5);
                    // collectTime is the only nullable numeric column in this row; isCollected,
                    // isPreset, isFavorite and isSplash are read as plain ints.
                    Long _tmpCollectTime = _cursor.isNull(6) ? null : Long.valueOf(_cursor.getLong(6));
                    int _tmpIsPreset = _cursor.getInt(7);
                    int _tmpIsFavorite = _cursor.getInt(8);
                    String _tmpPreviewFile = _cursor.isNull(9) ? null : _cursor.getString(9);
                    String _tmpMediaIconUrl = _cursor.isNull(10) ? null : _cursor.getString(10);
                    String _tmpMediaNameCn = _cursor.isNull(11) ? null : _cursor.getString(11);
                    String _tmpMediaNameEn = _cursor.isNull(12) ? null : _cursor.getString(12);
                    int _tmpIsSplash = _cursor.getInt(13);
                    // put overwrites the null placeholder; if two state rows share an id, the one
                    // the cursor returns last is kept.
                    _map.put(_tmpKey, new PictorialStateInfo(_tmpId, _tmpImageUrl, _tmpPath, _tmpIsCollected, _tmpTitle, _tmpDescription, _tmpCollectTime, _tmpIsPreset, _tmpIsFavorite, _tmpPreviewFile, _tmpMediaIconUrl, _tmpMediaNameCn, _tmpMediaNameEn, _tmpIsSplash));
                }
            }
        } finally {
            // Closes the cursor on the normal path, on the early return and on any exception while
            // mapping.
            _cursor.close();
        }
    }

    /**
     * Appends to the lists in the given map: every picture row whose group_id is a key becomes a
     * PictureInfo added to that key's list. Like loadPictorialStates, it runs inside the caller's
     * transaction. Keys with no pictures keep the empty list the reader created.
     */
    public final void loadPictures(ArrayMap<String, ArrayList<PictureInfo>> _map) {
        Set<String> keySet = _map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // Too many keys for a single IN clause: fetch in chunks
        if (_map.size() > 999) {
            // Same threshold as loadPictorialStates, and the callback likewise re-enters this
            // method for each chunk.
            ChunkedFetcher.fetch(_map, true, this::loadPictures);
            return;
        }
        // Fifteen columns in fixed order, read below by position from 0 (imageId) to 14
        // (previewUrl). There is no ORDER BY, so each group's pictures arrive in the order SQLite
        // returns them; orderNum is only copied into PictureInfo.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `imageId`,`group_id`,`imageUrl`,`path`,`orderNum`,`imageSecondaryUrl`,`imageSecondaryLocalPath`,`description`,`picSize`,`picResolution`,`hash`,`hashAlgorithm`,`secondaryHash`,`secondaryHashAlgorithm`,`previewUrl` FROM `picture` WHERE `group_id` IN (");
        int _inputSize = keySet.size();
        // With 2 group keys this appends ?,? and the loop below binds the keys at indexes 1 and 2.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
        Iterator<String> iterator = keySet.iterator();
        int i = 1;
        while (iterator.hasNext()) {
            String id = iterator.next();
            if (id == null) {
                _stmt.bindNull(i);
            } else {
                _stmt.bindString(i, id);
            }
            i++;
        }
        // As with the state query, no copy is requested and the cursor is closed in the finally.
        Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
        try {
            // A missing group_id column returns early, leaving every list empty.
            int _cursorIndexOfGroupId = CursorUtil.getColumnIndex(_cursor, "group_id");
            if (_cursorIndexOfGroupId == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                String _tmpKey = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
                // A picture row with a NULL group_id cannot belong to any requested group and is
                // skipped.
                if (_tmpKey != null) {
                    // getOrDefault returns null for a group_id not in the map, so rows for groups
                    // that were not requested add nothing.
                    ArrayList<PictureInfo> _tmpRelation = _map.getOrDefault(_tmpKey, null);
                    if (_tmpRelation != null) {
                        // Position 1 is group_id again, so _tmpGroupId equals the key that
                        // selected this list.
                        String _tmpImageId = _cursor.isNull(0) ? null : _cursor.getString(0);
                        String _tmpGroupId = _cursor.isNull(1) ? null : _cursor.getString(1);
                        String _tmpImageUrl = _cursor.isNull(2) ? null : _cursor.getString(2);
                        String _tmpPath = _cursor.isNull(3) ? null : _cursor.getString(3);
                        // orderNum is read with getInt and no isNull check, unlike the text
                        // columns around it.
                        int _tmpOrderNum = _cursor.getInt(4);
                        String _tmpImageSecondaryUrl = _cursor.isNull(5) ? null : _cursor.getString(5);
                        String _tmpImageSecondaryLocalPath = _cursor.isNull(6) ? null : _cursor.getString(6);
                        String _tmpDescription = _cursor.isNull(7) ? null : _cursor.getString(7);
                        String _tmpPicSize = _cursor.isNull(8) ? null : _cursor.getString(8);
                        String _tmpPicResolution = _cursor.isNull(9) ? null : _cursor.getString(9);
                        String _tmpHash = _cursor.isNull(10) ? null : _cursor.getString(10);
                        String _tmpHashAlgorithm = _cursor.isNull(11) ? null : _cursor.getString(11);
                        String _tmpSecondaryHash = _cursor.isNull(12) ? null : _cursor.getString(12);
                        String _tmpSecondaryHashAlgorithm = _cursor.isNull(13) ? null : _cursor.getString(13);
                        String _tmpPreviewUrl = _cursor.isNull(14) ? null : _cursor.getString(14);
                        // The append changes the list object held in the map, which the reader
                        // later passes into PictorialGroupWithPicture, so no separate copy step is
                        // needed.
                        _tmpRelation.add(new PictureInfo(_tmpImageId, _tmpGroupId, _tmpImageUrl, _tmpPath, _tmpOrderNum, _tmpImageSecondaryUrl, _tmpImageSecondaryLocalPath, _tmpDescription, _tmpPicSize, _tmpPicResolution, _tmpHash, _tmpHashAlgorithm, _tmpSecondaryHash, _tmpSecondaryHashAlgorithm, _tmpPreviewUrl));
                    }
                }
            }
        } finally {
            // Runs on every exit from the try, including the early return when group_id is
            // missing.
            _cursor.close();
        }
    }
}
