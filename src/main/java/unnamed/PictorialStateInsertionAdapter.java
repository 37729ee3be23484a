/*
 * Room insertion adapter that writes PictorialStateInfo rows into the pictorialState table.
 * createQuery gives a 14-column INSERT OR REPLACE statement, so a row whose key conflicts with an
 * existing one replaces it. bind fills placeholders 1 to 14 in the same column order. Because the
 * indices are positional, adding or reordering a column needs matching edits in both methods.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo;

public final class PictorialStateInsertionAdapter extends EntityInsertionAdapter<PictorialStateInfo> {
    public PictorialStateInsertionAdapter(RoomDatabase __database) {
        super(__database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `pictorialState` (`id`,`imageUrl`,`path`,`isCollected`,`title`,`description`,`collectTime`,`isPreset`,`isFavorite`,`previewFile`,`mediaIconUrl`,`mediaNameCn`,`mediaNameEn`,`isSplash`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, PictorialStateInfo entity) {
        // Each nullable text getter is checked first, and its slot is bound to NULL when it
        // returns null.
        if (entity.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getId());
        }
        if (entity.getImageUrl() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getImageUrl());
        }
        // The path column receives getImageLocalPath, not a getter named after the column.
        if (entity.getImageLocalPath() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getImageLocalPath());
        }
        // The numeric flags in slots 4, 8, 9 and 14 are bound directly and are never NULL.
        statement.bindLong(4, entity.isCollected());
        if (entity.getTitle() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getTitle());
        }
        if (entity.getDescription() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getDescription());
        }
        // collectTime is a boxed Long that is unboxed only when present, so a missing time is
        // stored as NULL rather than 0.
        if (entity.getCollectTime() == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, entity.getCollectTime().longValue());
        }
        statement.bindLong(8, entity.isPreset());
        statement.bindLong(9, entity.isFavorite());
        if (entity.getPreviewFile() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, entity.getPreviewFile());
        }
        if (entity.getMediaIconUrl() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, entity.getMediaIconUrl());
        }
        if (entity.getMediaNameCn() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, entity.getMediaNameCn());
        }
        if (entity.getMediaNameEn() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, entity.getMediaNameEn());
        }
        statement.bindLong(14, entity.isSplash());
    }
}
