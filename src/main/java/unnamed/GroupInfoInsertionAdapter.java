/*
 * Turns group entities into Room insert statements for one of two tables, chosen by kind. Kind 0
 * writes a BrightGroupInfo into brightGroup through 44 bound columns; any other kind writes a
 * PictorialGroupInfo into pictorialGroup through 43. createQuery supplies the SQL and bind fills
 * its positions for each entity, so the column order in each string and the bind indices must stay
 * in step. Both tables share every column from groupId onward; brightGroup starts with isLocked
 * and status where pictorialGroup has only isNext, so each shared column sits one index higher in
 * the bright branch.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorbebex.pictorial.datamanager.db.database.PictorialDatabase_Impl;
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupInfo;
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupInfo;

/**
 * Uses Object as the entity type, so both entity classes pass through the same bind signature and
 * only kind, not the compiler, keeps them apart.
 */
public final class GroupInfoInsertionAdapter extends EntityInsertionAdapter<Object> {
    /**
     * Selects the table: 0 means brightGroup, every other value means pictorialGroup; it is fixed
     * for the adapter's life.
     */
    public final int kind;
    /**
     * Owning DAO, held as Object and cast per kind in bind: it must be a BrightGroupDaoImpl when
     * kind is 0 and a PictorialGroupDaoImpl otherwise, or binding the tag throws
     * ClassCastException.
     */
    public final Object converters;

    /**
     * The database goes to EntityInsertionAdapter, which prepares createQuery's SQL against it;
     * converters is stored without a type check, so a wrong DAO type only shows up at the first
     * insert.
     */
    public GroupInfoInsertionAdapter(Object converters, PictorialDatabase_Impl database, int kind) {
        super(database);
        this.kind = kind;
        this.converters = converters;
    }

    @Override
    public final String createQuery() {
        // Only the exact value 0 yields brightGroup; a kind of 1, -1 or any other int falls to the
        // default.
        switch (this.kind) {
            // Adding a column to this table needs its name in this list, a placeholder and a bind
            // index in the case 0 branch, all in the same position.
            case 0:
                // INSERT OR REPLACE makes an insert whose key already exists replace the stored
                // row instead of failing.
                return "INSERT OR REPLACE INTO `brightGroup` (`isLocked`,`status`,`groupId`,`totalNum`,`title`,`contentUrl`,`anchor`,`supplier`,`channelType`,`channelId`,`subChannelType`,`subChannelId`,`extension`,`developerId`,`opTime`,`dataIndex`,`lockTime`,`isCustom`,`isPreset`,`collectionFlag`,`vibrantColor`,`collectionNum`,`startTime`,`startTimeStr`,`endTime`,`endTimeStr`,`mediaId`,`mediaNameCn`,`mediaNameEn`,`mediaIconUrl`,`algoId`,`algoTraceId`,`insertTime`,`disableSave`,`isHidden`,`tag`,`gamePackageName`,`collectionId`,`collectionName`,`collectionDescription`,`collectionViewCount`,`collectionContentCount`,`collectionPreviewUrl`,`source`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                // Same column names as brightGroup minus isLocked and status, with isNext in
                // front, leaving 43 columns to bind.
                return "INSERT OR REPLACE INTO `pictorialGroup` (`isNext`,`groupId`,`totalNum`,`title`,`contentUrl`,`anchor`,`supplier`,`channelType`,`channelId`,`subChannelType`,`subChannelId`,`extension`,`developerId`,`opTime`,`dataIndex`,`lockTime`,`isCustom`,`isPreset`,`collectionFlag`,`vibrantColor`,`collectionNum`,`startTime`,`startTimeStr`,`endTime`,`endTimeStr`,`mediaId`,`mediaNameCn`,`mediaNameEn`,`mediaIconUrl`,`algoId`,`algoTraceId`,`insertTime`,`disableSave`,`isHidden`,`tag`,`gamePackageName`,`collectionId`,`collectionName`,`collectionDescription`,`collectionViewCount`,`collectionContentCount`,`collectionPreviewUrl`,`source`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    /**
     * Binds one entity to the statement prepared from createQuery, using 1-based indices; the
     * entity's runtime class must match kind, since each branch casts it directly.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Tests kind the same way as createQuery, so the SQL and the bindings always describe the
        // same table.
        switch (this.kind) {
            case 0:
                // A PictorialGroupInfo passed while kind is 0 fails with ClassCastException here,
                // before anything is bound.
                BrightGroupInfo brightGroupInfo = (BrightGroupInfo) entity;
                // Numeric values such as isLocked and status are widened to long for bindLong.
                statement.bindLong(1, (long) brightGroupInfo.isLocked());
                statement.bindLong(2, (long) brightGroupInfo.getStatus());
                // Nullable fields follow one pattern: a null value calls bindNull at its index and
                // anything else binds the value, so every index from 1 to 44 is set on one branch
                // or the other.
                if (brightGroupInfo.getGroupId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, brightGroupInfo.getGroupId());
                }
                // totalNum has no null branch and binds straight to index 4, the fourth name in
                // the column list.
                statement.bindLong(4, brightGroupInfo.getTotalNum());
                if (brightGroupInfo.getTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, brightGroupInfo.getTitle());
                }
                // contentUrl through developerId, indices 6 to 14, are all nullable text bound
                // with bindString or bindNull in column order.
                if (brightGroupInfo.getContentUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, brightGroupInfo.getContentUrl());
                }
                if (brightGroupInfo.getAnchor() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, brightGroupInfo.getAnchor());
                }
                if (brightGroupInfo.getSupplier() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, brightGroupInfo.getSupplier());
                }
                if (brightGroupInfo.getChannelType() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, brightGroupInfo.getChannelType());
                }
                if (brightGroupInfo.getChannelId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, brightGroupInfo.getChannelId());
                }
                if (brightGroupInfo.getSubChannelType() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, brightGroupInfo.getSubChannelType());
                }
                if (brightGroupInfo.getSubChannelId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, brightGroupInfo.getSubChannelId());
                }
                if (brightGroupInfo.getExtension() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, brightGroupInfo.getExtension());
                }
                if (brightGroupInfo.getDeveloperId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, brightGroupInfo.getDeveloperId());
                }
                // opTime is a nullable number: a value goes in through bindLong, a null as SQL
                // NULL, the same as dataIndex and lockTime below.
                if (brightGroupInfo.getOpTime() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, brightGroupInfo.getOpTime());
                }
                // dataIndex is unboxed and widened to long before binding at 16.
                if (brightGroupInfo.getDataIndex() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, (long) brightGroupInfo.getDataIndex());
                }
                if (brightGroupInfo.getLockTime() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, brightGroupInfo.getLockTime());
                }
                // From isCustom through collectionNum, indices 18 to 22 are bound with no null
                // branch; each getter's value is widened to long.
                statement.bindLong(18, (long) brightGroupInfo.isCustom());
                statement.bindLong(19, (long) brightGroupInfo.isPreset());
                statement.bindLong(20, (long) brightGroupInfo.getCollectionFlag());
                statement.bindLong(21, (long) brightGroupInfo.getVibrantColor());
                statement.bindLong(22, brightGroupInfo.getCollectionNum());
                if (brightGroupInfo.getStartTime() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, brightGroupInfo.getStartTime());
                }
                // startTime and startTimeStr are separate columns, one bound as a number and one
                // as text; the same holds for endTime and endTimeStr.
                if (brightGroupInfo.getStartTimeStr() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, brightGroupInfo.getStartTimeStr());
                }
                if (brightGroupInfo.getEndTime() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, brightGroupInfo.getEndTime());
                }
                if (brightGroupInfo.getEndTimeStr() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, brightGroupInfo.getEndTimeStr());
                }
                // The media and algo fields, indices 27 to 32, are nullable text in the same
                // pattern.
                if (brightGroupInfo.getMediaId() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, brightGroupInfo.getMediaId());
                }
                if (brightGroupInfo.getMediaNameCn() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, brightGroupInfo.getMediaNameCn());
                }
                if (brightGroupInfo.getMediaNameEn() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, brightGroupInfo.getMediaNameEn());
                }
                if (brightGroupInfo.getMediaIconUrl() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, brightGroupInfo.getMediaIconUrl());
                }
                if (brightGroupInfo.getAlgoId() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, brightGroupInfo.getAlgoId());
                }
                if (brightGroupInfo.getAlgoTraceId() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, brightGroupInfo.getAlgoTraceId());
                }
                // insertTime at index 33 is bound with no null branch.
                statement.bindLong(33, brightGroupInfo.getInsertTime());
                // disableSave goes in as text through bindString, with a null branch.
                if (brightGroupInfo.getDisableSave() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, brightGroupInfo.getDisableSave());
                }
                // isHidden at 35 has no null branch.
                statement.bindLong(35, (long) brightGroupInfo.isHidden());
                // The tag is not stored directly: the DAO's converter turns it into a String
                // first, and a null result is written as SQL NULL at 36.
                String brightTag = ((BrightGroupDaoImpl) this.converters).__dBDataConverter.fromTag(brightGroupInfo.getTag());
                if (brightTag == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, brightTag);
                }
                // gamePackageName and the collection text fields that follow keep their order from
                // the column list, 37 to 40, before the counts at 41 and 42.
                if (brightGroupInfo.getGamePackageName() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, brightGroupInfo.getGamePackageName());
                }
                if (brightGroupInfo.getCollectionId() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, brightGroupInfo.getCollectionId());
                }
                if (brightGroupInfo.getCollectionName() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, brightGroupInfo.getCollectionName());
                }
                if (brightGroupInfo.getCollectionDescription() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindString(40, brightGroupInfo.getCollectionDescription());
                }
                // The collection counts are nullable numbers, unboxed and widened to long at 41
                // and 42.
                if (brightGroupInfo.getCollectionViewCount() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindLong(41, (long) brightGroupInfo.getCollectionViewCount());
                }
                if (brightGroupInfo.getCollectionContentCount() == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindLong(42, (long) brightGroupInfo.getCollectionContentCount());
                }
                // collectionPreviewUrl at 43 is the last text column in the bright list.
                if (brightGroupInfo.getCollectionPreviewUrl() == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindString(43, brightGroupInfo.getCollectionPreviewUrl());
                }
                // source is the last column; each branch returns so control never falls through
                // into the pictorialGroup binding under default.
                if (brightGroupInfo.getSource() == null) {
                    statement.bindNull(44);
                    return;
                } else {
                    statement.bindLong(44, (long) brightGroupInfo.getSource());
                    return;
                }
            // Every kind other than 0 lands here and binds a PictorialGroupInfo with the shorter
            // column list.
            default:
                // A BrightGroupInfo passed with a non-zero kind fails with ClassCastException on
                // this cast.
                PictorialGroupInfo pictorialGroupInfo = (PictorialGroupInfo) entity;
                // isNext takes index 1 in place of isLocked and status, so every later field sits
                // one index lower than in the bright branch, e.g. groupId at 2 instead of 3.
                statement.bindLong(1, (long) pictorialGroupInfo.isNext());
                if (pictorialGroupInfo.getGroupId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, pictorialGroupInfo.getGroupId());
                }
                // totalNum again has no null branch, now at index 3.
                statement.bindLong(3, pictorialGroupInfo.getTotalNum());
                if (pictorialGroupInfo.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, pictorialGroupInfo.getTitle());
                }
                if (pictorialGroupInfo.getContentUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, pictorialGroupInfo.getContentUrl());
                }
                // Text fields from contentUrl to developerId occupy 5 to 13 here, each one less
                // than in the bright branch.
                if (pictorialGroupInfo.getAnchor() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, pictorialGroupInfo.getAnchor());
                }
                if (pictorialGroupInfo.getSupplier() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, pictorialGroupInfo.getSupplier());
                }
                if (pictorialGroupInfo.getChannelType() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, pictorialGroupInfo.getChannelType());
                }
                if (pictorialGroupInfo.getChannelId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, pictorialGroupInfo.getChannelId());
                }
                if (pictorialGroupInfo.getSubChannelType() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, pictorialGroupInfo.getSubChannelType());
                }
                if (pictorialGroupInfo.getSubChannelId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, pictorialGroupInfo.getSubChannelId());
                }
                if (pictorialGroupInfo.getExtension() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, pictorialGroupInfo.getExtension());
                }
                if (pictorialGroupInfo.getDeveloperId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, pictorialGroupInfo.getDeveloperId());
                }
                // opTime moves to 14 here from 15 in the bright branch; the null handling is
                // unchanged.
                if (pictorialGroupInfo.getOpTime() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, pictorialGroupInfo.getOpTime());
                }
                if (pictorialGroupInfo.getDataIndex() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, (long) pictorialGroupInfo.getDataIndex());
                }
                if (pictorialGroupInfo.getLockTime() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, pictorialGroupInfo.getLockTime());
                }
                // Indices 17 to 21 bind isCustom through collectionNum without null branches,
                // matching 18 to 22 in the bright branch.
                statement.bindLong(17, (long) pictorialGroupInfo.isCustom());
                statement.bindLong(18, (long) pictorialGroupInfo.isPreset());
                statement.bindLong(19, (long) pictorialGroupInfo.getCollectionFlag());
                statement.bindLong(20, (long) pictorialGroupInfo.getVibrantColor());
                statement.bindLong(21, pictorialGroupInfo.getCollectionNum());
                if (pictorialGroupInfo.getStartTime() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, pictorialGroupInfo.getStartTime());
                }
                if (pictorialGroupInfo.getStartTimeStr() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, pictorialGroupInfo.getStartTimeStr());
                }
                if (pictorialGroupInfo.getEndTime() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, pictorialGroupInfo.getEndTime());
                }
                if (pictorialGroupInfo.getEndTimeStr() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, pictorialGroupInfo.getEndTimeStr());
                }
                // Media and algo text fields sit at 26 to 31.
                if (pictorialGroupInfo.getMediaId() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, pictorialGroupInfo.getMediaId());
                }
                if (pictorialGroupInfo.getMediaNameCn() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, pictorialGroupInfo.getMediaNameCn());
                }
                if (pictorialGroupInfo.getMediaNameEn() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, pictorialGroupInfo.getMediaNameEn());
                }
                if (pictorialGroupInfo.getMediaIconUrl() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, pictorialGroupInfo.getMediaIconUrl());
                }
                if (pictorialGroupInfo.getAlgoId() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, pictorialGroupInfo.getAlgoId());
                }
                if (pictorialGroupInfo.getAlgoTraceId() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, pictorialGroupInfo.getAlgoTraceId());
                }
                // insertTime binds at 32 with no null branch.
                statement.bindLong(32, pictorialGroupInfo.getInsertTime());
                if (pictorialGroupInfo.getDisableSave() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, pictorialGroupInfo.getDisableSave());
                }
                statement.bindLong(34, (long) pictorialGroupInfo.isHidden());
                // Reads the PictorialGroupDaoImpl converter field, not the bright DAO's, so
                // converters must be that type for this kind.
                String pictorialTag = ((PictorialGroupDaoImpl) this.converters).converter.fromTag(pictorialGroupInfo.getTag());
                if (pictorialTag == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, pictorialTag);
                }
                // gamePackageName through collectionPreviewUrl take 36 to 42, again one below the
                // bright indices.
                if (pictorialGroupInfo.getGamePackageName() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, pictorialGroupInfo.getGamePackageName());
                }
                if (pictorialGroupInfo.getCollectionId() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, pictorialGroupInfo.getCollectionId());
                }
                if (pictorialGroupInfo.getCollectionName() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, pictorialGroupInfo.getCollectionName());
                }
                if (pictorialGroupInfo.getCollectionDescription() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, pictorialGroupInfo.getCollectionDescription());
                }
                if (pictorialGroupInfo.getCollectionViewCount() == null) {
                    // Nullable counts at 40 and 41 are widened to long.
                    statement.bindNull(40);
                } else {
                    statement.bindLong(40, (long) pictorialGroupInfo.getCollectionViewCount());
                }
                if (pictorialGroupInfo.getCollectionContentCount() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindLong(41, (long) pictorialGroupInfo.getCollectionContentCount());
                }
                if (pictorialGroupInfo.getCollectionPreviewUrl() == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindString(42, pictorialGroupInfo.getCollectionPreviewUrl());
                }
                // source closes the 43 columns at index 43; both branches return.
                if (pictorialGroupInfo.getSource() == null) {
                    statement.bindNull(43);
                    return;
                } else {
                    statement.bindLong(43, (long) pictorialGroupInfo.getSource());
                    return;
                }
        }
    }
}
