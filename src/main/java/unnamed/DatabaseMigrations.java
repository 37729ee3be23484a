/*
 * Defines Room schema migrations for versions 1 through 7, each as a fixed sequence of SQL
 * statements on the supplied database. The step from 3 to 4 is the structural one: it replaces the
 * flat pictorial and brightPictorial tables with group tables plus per-picture child tables. It
 * does this through the two helper methods, which copy every old row before dropping the old
 * table. The other steps create pictorialState or add nullable or defaulted columns. Later steps
 * alter pictorialGroup and brightGroup, which exist only once the 3-to-4 step has run.
 */
package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DatabaseMigrations {
	/**
	 * Creates pictorialState only if it is absent, keyed by id, with isCollected required and the
	 * other fields nullable.
	 */
	public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
		@Override
		public final void migrate(SupportSQLiteDatabase supportDatabase) {
			supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `pictorialState` "
					+ "(`id` TEXT NOT NULL, `imageUrl` TEXT, `path` TEXT, `isCollected` INTEGER "
					+ "NOT NULL, `title` TEXT, `description` TEXT, `collectTime` INTEGER, "
					+ "PRIMARY KEY(`id`))");
		}
	};

	/**
	 * Adds the sub-channel columns to pictorial, as nullable; the 3-to-4 step later copies them
	 * into pictorialGroup.
	 */
	public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
		@Override
		public final void migrate(SupportSQLiteDatabase supportDatabase) {
			supportDatabase.execSQL(
					"ALTER TABLE pictorial ADD COLUMN subChannelType TEXT DEFAULT NULL");
			supportDatabase.execSQL(
					"ALTER TABLE pictorial ADD COLUMN subChannelId TEXT DEFAULT NULL");
		}
	};

	public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
		@Override
		public final void migrate(SupportSQLiteDatabase supportDatabase) {
			Logger2.debug("MigrationManager", "-----------------------MIGRATION_3_4");
			// Any failure is logged and then rethrown, so a half-applied migration fails the
			// upgrade instead of letting the next steps run against whatever schema is left.
			try {
				// Pictorial tables are converted first, then bright tables; only after both
				// succeed are the three pictorialState columns added.
				DatabaseMigrations.migratePictorialTables(supportDatabase);
				DatabaseMigrations.migrateBrightTables(supportDatabase);
				// SQLite needs a default when adding a NOT NULL column, so existing rows receive
				// 0.
				supportDatabase.execSQL(
						"ALTER TABLE pictorialState ADD COLUMN isPreset INTEGER NOT NULL "
								+ "DEFAULT 0");
				supportDatabase.execSQL(
						"ALTER TABLE pictorialState ADD COLUMN isFavorite INTEGER NOT NULL "
								+ "DEFAULT 0");
				supportDatabase.execSQL(
						"ALTER TABLE pictorialState ADD COLUMN previewFile TEXT DEFAULT NULL");
			} catch (Exception e) {
				Logger2.debug("MigrationManager",
						"MIGRATION_3_4 exception: " + e.getMessage());
				throw e;
			}
		}
	};

	/**
	 * Adds a nullable tag to both group tables.
	 */
	public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
		@Override
		public final void migrate(SupportSQLiteDatabase supportDatabase) {
			supportDatabase.execSQL(
					"ALTER TABLE pictorialGroup ADD COLUMN tag TEXT DEFAULT NULL");
			supportDatabase.execSQL(
					"ALTER TABLE brightGroup ADD COLUMN tag TEXT DEFAULT NULL");
		}
	};

	/**
	 * Adds collection, media, splash and game-package columns. The count columns are nullable with
	 * default 0, while isSplash is NOT NULL, so its default 0 fills existing rows.
	 */
	public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
		@Override
		public final void migrate(SupportSQLiteDatabase supportDatabase) {
			supportDatabase.execSQL(
					"ALTER TABLE pictorialGroup ADD COLUMN collectionId TEXT DEFAULT NULL");
			supportDatabase.execSQL(
					"ALTER TABLE pictorialGroup ADD COLUMN collectionName TEXT DEFAULT NULL");
			supportDatabase.execSQL(
					"ALTER TABLE pictorialGroup ADD COLUMN collectionDescription TEXT DEFAULT NULL");
			supportDatabase.execSQL(
					"ALTER TABLE pictorialGroup ADD COLUMN collectionViewCount INTEGER DEFAULT 0");
			supportDatabase.execSQL(
					"ALTER TABLE pictorialGroup ADD COLUMN collectionContentCount INTEGER DEFAULT 0");
			supportDatabase.execSQL(
					"ALTER TABLE pictorialGroup ADD COLUMN collectionPreviewUrl TEXT DEFAULT NULL");

			supportDatabase.execSQL(
					"ALTER TABLE pictorialState ADD COLUMN mediaIconUrl TEXT DEFAULT NULL");
			supportDatabase.execSQL(
					"ALTER TABLE pictorialState ADD COLUMN mediaNameCn TEXT DEFAULT NULL");
			supportDatabase.execSQL(
					"ALTER TABLE pictorialState ADD COLUMN mediaNameEn TEXT DEFAULT NULL");
			supportDatabase.execSQL(
					"ALTER TABLE pictorialState ADD COLUMN isSplash INTEGER NOT NULL DEFAULT 0");

			supportDatabase.execSQL(
					"ALTER TABLE pictorialGroup ADD COLUMN gamePackageName TEXT DEFAULT NULL");
			supportDatabase.execSQL(
					"ALTER TABLE brightGroup ADD COLUMN gamePackageName TEXT DEFAULT NULL");
			supportDatabase.execSQL(
					"ALTER TABLE brightGroup ADD COLUMN collectionId TEXT DEFAULT NULL");
			supportDatabase.execSQL(
					"ALTER TABLE brightGroup ADD COLUMN collectionName TEXT DEFAULT NULL");
			supportDatabase.execSQL(
					"ALTER TABLE brightGroup ADD COLUMN collectionDescription TEXT DEFAULT NULL");
			supportDatabase.execSQL(
					"ALTER TABLE brightGroup ADD COLUMN collectionViewCount INTEGER DEFAULT 0");
			supportDatabase.execSQL(
					"ALTER TABLE brightGroup ADD COLUMN collectionContentCount INTEGER DEFAULT 0");
			supportDatabase.execSQL(
					"ALTER TABLE brightGroup ADD COLUMN collectionPreviewUrl TEXT DEFAULT NULL");
		}
	};

	/**
	 * Adds a source column defaulting to 0 to both group tables; existing rows read 0.
	 */
	public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
		@Override
		public final void migrate(SupportSQLiteDatabase supportDatabase) {
			supportDatabase.execSQL(
					"ALTER TABLE brightGroup ADD COLUMN source INTEGER DEFAULT 0");
			supportDatabase.execSQL(
					"ALTER TABLE pictorialGroup ADD COLUMN source INTEGER DEFAULT 0");
		}
	};

	/**
	 * Turns each brightPictorial row into one brightGroup row and one brightPicture row, then
	 * drops brightPictorial. Plain CREATE TABLE is used, so an existing brightGroup makes this
	 * throw, and MIGRATION_3_4 logs and rethrows it.
	 */
	public static final void migrateBrightTables(SupportSQLiteDatabase supportDatabase) {
		supportDatabase.execSQL("CREATE TABLE `brightGroup` ("
				+ "    `isLocked`       INTEGER NOT NULL,"
				+ "    `groupId`        TEXT    NOT NULL,"
				+ "    `totalNum`       INTEGER NOT NULL,"
				+ "    `title`          TEXT    NOT NULL,"
				+ "    `contentUrl`     TEXT,"
				+ "    `anchor`         TEXT,"
				+ "    `supplier`       TEXT,"
				+ "    `channelType`    TEXT,"
				+ "    `channelId`      TEXT,"
				+ "    `subChannelType` TEXT,"
				+ "    `subChannelId`   TEXT,"
				+ "    `extension`      TEXT,"
				+ "    `developerId`    TEXT,"
				+ "    `opTime`         INTEGER,"
				+ "    `dataIndex`      INTEGER,"
				+ "    `lockTime`       INTEGER,"
				+ "    `isCustom`       INTEGER NOT NULL,"
				+ "    `isPreset`       INTEGER NOT NULL,"
				+ "    `collectionFlag` INTEGER NOT NULL,"
				+ "    `vibrantColor`   INTEGER NOT NULL,"
				+ "    `collectionNum`  INTEGER NOT NULL,"
				+ "    `startTime`      INTEGER,"
				+ "    `startTimeStr`   TEXT,"
				+ "    `endTime`        INTEGER,"
				+ "    `endTimeStr`     TEXT,"
				+ "    `mediaId`        TEXT,"
				+ "    `mediaNameCn`    TEXT,"
				+ "    `mediaNameEn`    TEXT,"
				+ "    `mediaIconUrl`   TEXT,"
				+ "    `algoId`         TEXT,"
				+ "    `algoTraceId`    TEXT,"
				+ "    `insertTime`     INTEGER NOT NULL,"
				+ "    `disableSave`    TEXT,"
				+ "    `isHidden`       INTEGER NOT NULL,"
				+ "    `status`         INTEGER NOT NULL,"
				+ "    PRIMARY KEY ("
				+ "        `groupId`"
				+ "    )"
				+ ")");
		// Adds a unique index on groupId alongside the primary key.
		supportDatabase.execSQL("CREATE UNIQUE INDEX index_brightGroup_groupId ON "
				+ "brightGroup (groupId)");
		// Column lists are matched by position. The old id becomes groupId, totalNum is 1, and the
		// sub-channel, time-string, algorithm and disableSave values are null. insertTime is the
		// single millisecond value taken while this string is built, so every copied row gets the
		// same time. isLocked is copied and status is 0.
		supportDatabase.execSQL("INSERT INTO brightGroup ("
				+ "   groupId,"
				+ "    totalNum,"
				+ "    title,"
				+ "    contentUrl,"
				+ "    anchor,"
				+ "    supplier,"
				+ "    channelType,"
				+ "    channelId,"
				+ "    subChannelType,"
				+ "    subChannelId,"
				+ "    extension,"
				+ "    developerId,"
				+ "    opTime,"
				+ "    dataIndex,"
				+ "    lockTime,"
				+ "    isCustom,"
				+ "    isPreset,"
				+ "    collectionFlag,"
				+ "   vibrantColor,"
				+ "    collectionNum,"
				+ "    startTime,"
				+ "    startTimeStr,"
				+ "    endTime,"
				+ "    endTimeStr,"
				+ "    mediaId,"
				+ "    mediaNameCn,"
				+ "    mediaNameEn,"
				+ "    mediaIconUrl,"
				+ "    algoId,"
				+ "    algoTraceId,"
				+ "    insertTime,"
				+ "    disableSave,"
				+ "    isHidden,"
				+ "    isLocked,"
				+ "    status )"
				+ "SELECT "
				+ "`id`, 1, `title`, `contentUrl`, `anchor`, `supplier`, "
				+ "`channelType`, `channelId`, null, null, `extension`, "
				+ "`developerId`, `opTime`, `dataIndex`, `lockTime`, "
				+ "`isCustom`, `isPreset`, `collectionFlag`, `vibrantColor`, "
				+ "`collectionNum`, null, `startTime`, null, `endTime`, "
				+ "`mediaId`, `mediaNameCn`, `mediaNameEn`, `mediaIconUrl`, "
				+ "null, null, " + System.currentTimeMillis() + ", null, `isHidden`, "
				+ "`isLocked`, 0 FROM brightPictorial");
		// The picture table has its own autoincrement _id and cascades deletion from its group
		// through group_id.
		supportDatabase.execSQL("CREATE TABLE `brightPicture` ("
				+ "    `_id`                     INTEGER PRIMARY KEY AUTOINCREMENT "
				+ "                                   NOT NULL,"
				+ "    `imageId`                 TEXT    NOT NULL,"
				+ "    `group_id`                TEXT    NOT NULL,"
				+ "    `imageUrl`                TEXT    NOT NULL,"
				+ "    `path`                    TEXT    NOT NULL,"
				+ "    `orderNum`                INTEGER NOT NULL,"
				+ "    `imageSecondaryUrl`       TEXT,"
				+ "    `imageSecondaryLocalPath` TEXT,"
				+ "    `description`             TEXT,"
				+ "    `picSize`                 TEXT,"
				+ "    `picResolution`           TEXT,"
				+ "    `hash`                    TEXT,"
				+ "    `hashAlgorithm`           TEXT,"
				+ "    `secondaryHash`           TEXT,"
				+ "    `secondaryHashAlgorithm`  TEXT,"
				+ "    `previewUrl`              TEXT,"
				+ "    FOREIGN KEY ("
				+ "        `group_id`"
				+ "    )"
				+ "    REFERENCES `brightGroup` (`groupId`) ON UPDATE NO ACTION "
				+ "                                    ON DELETE CASCADE"
				+ ")");
		supportDatabase.execSQL("CREATE INDEX index_brightPicture_group_id ON "
				+ "brightPicture (group_id)");
		// Copies _id so existing row ids survive. imageId and group_id both take the old id, which
		// ties each picture to the group row made from the same source row. orderNum is 0,
		// description takes content, previewUrl takes previewImageUrl, and the secondary hash
		// fields are null.
		supportDatabase.execSQL("INSERT INTO brightPicture ("
				+ "   _id,"
				+ "    imageId,"
				+ "    group_id,"
				+ "    imageUrl,"
				+ "    path,"
				+ "    orderNum,"
				+ "    imageSecondaryUrl,"
				+ "    imageSecondaryLocalPath,"
				+ "    description,"
				+ "    picSize,"
				+ "    picResolution,"
				+ "    hash,"
				+ "    hashAlgorithm,"
				+ "    secondaryHash,"
				+ "    secondaryHashAlgorithm,"
				+ "    previewUrl)"
				+ " SELECT _id, id, id, imageUrl, path, 0, "
				+ "imageSecondaryUrl, imageSecondaryLocalPath, content, "
				+ "picSize, picResolution, hash, hashAlgorithm, null, null, "
				+ "previewImageUrl FROM brightPictorial");
		// Dropped last because both inserts above read from it.
		supportDatabase.execSQL("DROP TABLE `brightPictorial`");
	}

	/**
	 * Same conversion as the bright one, for pictorial into pictorialGroup and picture. Unlike the
	 * bright path, this one keeps the sub-channel and algorithm ids and fills isNext with 0
	 * instead of isLocked and status. For example, a pictorial row with id "a" becomes group "a"
	 * with totalNum 1 and picture "a" whose group_id is "a" and orderNum is 0.
	 */
	public static final void migratePictorialTables(SupportSQLiteDatabase supportDatabase) {
		// The insert text is built before the table exists, and the timestamp is fixed here; it
		// runs only after the CREATE below.
		String insertNewGroupTable = "INSERT INTO pictorialGroup ("
				+ "   groupId,"
				+ "    totalNum,"
				+ "    title,"
				+ "    contentUrl,"
				+ "    anchor,"
				+ "    supplier,"
				+ "    channelType,"
				+ "    channelId,"
				+ "    subChannelType,"
				+ "    subChannelId,"
				+ "    extension,"
				+ "    developerId,"
				+ "    opTime,"
				+ "    dataIndex,"
				+ "    lockTime,"
				+ "    isCustom,"
				+ "    isPreset,"
				+ "    collectionFlag,"
				+ "   vibrantColor,"
				+ "    collectionNum,"
				+ "    startTime,"
				+ "    startTimeStr,"
				+ "    endTime,"
				+ "    endTimeStr,"
				+ "    mediaId,"
				+ "    mediaNameCn,"
				+ "    mediaNameEn,"
				+ "    mediaIconUrl,"
				+ "    algoId,"
				+ "    algoTraceId,"
				+ "    insertTime,"
				+ "    disableSave,"
				+ "    isHidden,"
				+ "    isNext)"
				+ "SELECT "
				+ "`id`, 1, `title`, `contentUrl`, `anchor`, `supplier`, "
				+ "`channelType`, `channelId`, `subChannelType`, `subChannelId`, "
				+ "`extension`, `developerId`, `opTime`, `dataIndex`, `lockTime`, "
				+ "`isCustom`, `isPreset`, `collectionFlag`, `vibrantColor`, `collectionNum`, "
				+ "null, `startTime`, null, `endTime`, `mediaId`, `mediaNameCn`, `mediaNameEn`, "
				+ "`mediaIconUrl`, `algoId`, `algoTraceId`, "
				+ System.currentTimeMillis() + ", null, `isHidden`, 0 FROM pictorial";

		supportDatabase.execSQL("CREATE TABLE `pictorialGroup` ("
				+ "    `groupId`        TEXT    NOT NULL,"
				+ "    `totalNum`       INTEGER NOT NULL,"
				+ "    `title`          TEXT    NOT NULL,"
				+ "    `contentUrl`     TEXT,"
				+ "    `anchor`         TEXT,"
				+ "    `supplier`       TEXT,"
				+ "    `channelType`    TEXT,"
				+ "    `channelId`      TEXT,"
				+ "    `subChannelType` TEXT,"
				+ "    `subChannelId`   TEXT,"
				+ "    `extension`      TEXT,"
				+ "    `developerId`    TEXT,"
				+ "    `opTime`         INTEGER,"
				+ "    `dataIndex`      INTEGER,"
				+ "    `lockTime`       INTEGER,"
				+ "    `isCustom`       INTEGER NOT NULL,"
				+ "    `isPreset`       INTEGER NOT NULL,"
				+ "    `collectionFlag` INTEGER NOT NULL,"
				+ "    `vibrantColor`   INTEGER NOT NULL,"
				+ "    `collectionNum`  INTEGER NOT NULL,"
				+ "    `startTime`      INTEGER,"
				+ "    `startTimeStr`   TEXT,"
				+ "    `endTime`        INTEGER,"
				+ "    `endTimeStr`     TEXT,"
				+ "    `mediaId`        TEXT,"
				+ "    `mediaNameCn`    TEXT,"
				+ "    `mediaNameEn`    TEXT,"
				+ "    `mediaIconUrl`   TEXT,"
				+ "    `algoId`         TEXT,"
				+ "    `algoTraceId`    TEXT,"
				+ "    `insertTime`     INTEGER NOT NULL,"
				+ "    `disableSave`    TEXT,"
				+ "    `isHidden`       INTEGER NOT NULL,"
				+ "    `isNext`         INTEGER NOT NULL,"
				+ "    PRIMARY KEY ("
				+ "        `groupId`"
				+ "    )"
				+ ")");
		supportDatabase.execSQL(insertNewGroupTable);
		// Created after pictorialGroup has its rows, since group_id references groupId there;
		// imageId is the primary key.
		supportDatabase.execSQL("CREATE TABLE `picture` ("
				+ "    `imageId`                 TEXT    NOT NULL,"
				+ "    `group_id`                TEXT    NOT NULL,"
				+ "    `imageUrl`                TEXT    NOT NULL,"
				+ "    `path`                    TEXT    NOT NULL,"
				+ "    `orderNum`                INTEGER NOT NULL,"
				+ "    `imageSecondaryUrl`       TEXT,"
				+ "    `imageSecondaryLocalPath` TEXT,"
				+ "    `description`             TEXT,"
				+ "    `picSize`                 TEXT,"
				+ "    `picResolution`           TEXT,"
				+ "    `hash`                    TEXT,"
				+ "    `hashAlgorithm`           TEXT,"
				+ "    `secondaryHash`           TEXT,"
				+ "    `secondaryHashAlgorithm`  TEXT,"
				+ "    `previewUrl`              TEXT,"
				+ "    PRIMARY KEY ("
				+ "        `imageId`"
				+ "    ),"
				+ "    FOREIGN KEY ("
				+ "        `group_id`"
				+ "    )"
				+ "    REFERENCES `pictorialGroup` (`groupId`) ON UPDATE NO ACTION "
				+ "                                       ON DELETE CASCADE"
				+ ")");
		supportDatabase.execSQL("CREATE INDEX index_picture_group_id ON "
				+ "picture (group_id)");
		// No _id column here, so rows are keyed by the copied id alone.
		supportDatabase.execSQL("INSERT INTO picture ("
				+ "   imageId,"
				+ "    group_id,"
				+ "    imageUrl,"
				+ "    path,"
				+ "    orderNum,"
				+ "    imageSecondaryUrl,"
				+ "    imageSecondaryLocalPath,"
				+ "    description,"
				+ "    picSize,"
				+ "    picResolution,"
				+ "    hash,"
				+ "    hashAlgorithm,"
				+ "    secondaryHash,"
				+ "    secondaryHashAlgorithm,"
				+ "    previewUrl)"
				+ " SELECT id, id, imageUrl, path, 0, "
				+ "imageSecondaryUrl, imageSecondaryLocalPath, content, "
				+ "picSize, picResolution, hash, hashAlgorithm, null, null, "
				+ "previewImageUrl FROM pictorial");
		// Dropped only after both copies, since both read from it.
		supportDatabase.execSQL("DROP TABLE `pictorial`");
	}
}
