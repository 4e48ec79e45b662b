/*
 * Runs image-table SQL on a Room database through an insertion adapter that binds every
 * ImageEntity field, a shared update statement that renames a current path, a shared delete
 * statement keyed by current path, and a thumbnail lookup. The repository and continuation classes
 * reach in through the public __db and statement fields to run their own transactions. That makes
 * these fields shared state, and every acquired shared statement must be released after use.
 */
package app.vault.database;

import java.util.concurrent.atomic.AtomicBoolean;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ImagesDaoImpl implements ImagesDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter __insertionAdapterOfImageEntity;

    public final SharedSQLiteStatement _updatePathSharedSQLiteStatement;

    public final SharedSQLiteStatement _deletePathSharedSQLiteStatement;

    public ImagesDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfImageEntity = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // Placeholders are bound in column order 1 to 5; nullif turns an id of 0 into
                // NULL, and OR ABORT makes a conflicting row fail the statement with an exception.
                return "INSERT OR ABORT INTO `ImagesTable`(`id`,`title`,`oldPath`,`currentPath`,`thumbnail`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Object o) {
                final ImageEntity value = (ImageEntity) o;
                // The id is always bound, even when it is 0; the SQL above maps 0 to NULL.
                stmt.bindLong(1, value.id);
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                if (value.oldPath == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.oldPath);
                }
                if (value.currentPath == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.currentPath);
                }
                if (value.thumbnail == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindBlob(5, value.thumbnail);
                }
            }
        };
        // SharedSQLiteStatement compiles this query once and hands the same statement back from
        // acquire while it is not in use.
        this._updatePathSharedSQLiteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the new path and 2 the old one: updatePath with /b and /a moves
                // every row stored at /a to /b.
                final String _query = "UPDATE ImagesTable SET currentPath =? WHERE currentPath =?";
                return _query;
            }
        };
        new AtomicBoolean(false);
        this._deletePathSharedSQLiteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ImagesTable WHERE currentPath = ?";
                return _query;
            }
        };
    }

    @Override
    public void updatePath(String newPath, String oldPath) {
        // Room rejects this blocking call when it is made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = _updatePathSharedSQLiteStatement.acquire();
        _stmt.bindString(1, newPath);
        _stmt.bindString(2, oldPath);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // The transaction ends before the statement is released, on success and on exception
            // alike, so the statement is never returned while still in use.
            __db.endTransaction();
            _updatePathSharedSQLiteStatement.release(_stmt);
        }
    }

    @Override
    public byte[] GetThumbnailFromPath(String path) {
        // The query object comes from Room's pool keyed by argument count, and release in the
        // finally returns it there.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT thumbnail FROM ImagesTable WHERE currentPath =?", 1);
        _statement.bindString(1, path);
        Cursor _cursor = __db.query(_statement, null);
        try {
            // Only the first matching row is read; no match, or a NULL thumbnail column, gives
            // null.
            return _cursor.moveToFirst() ? _cursor.getBlob(0) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
