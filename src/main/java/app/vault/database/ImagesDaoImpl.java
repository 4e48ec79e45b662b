package app.vault.database;

import java.util.concurrent.atomic.AtomicBoolean;

import app.media.e0_2;
import app.media.i0_2;
import app.media.k_2;

import n1.f_2;

/**
 * Holds the SQL for ImagesTable writes. ImagesRepository and DeleteImageContinuation cast their
 * dao to this class, so any other ImagesDao there throws ClassCastException.
 */
public final class ImagesDaoImpl implements ImagesDao {
    public final e0_2 __db;
    public final k_2 __insertionAdapterOfImageEntity;

    public final i0_2 _updatePathSharedSQLiteStatement;

    public final i0_2 _deletePathSharedSQLiteStatement;

    public ImagesDaoImpl(final e0_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfImageEntity = new k_2(__db) {
            @Override
            public String c() {
                // nullif turns an id of 0 into NULL, so a new entity with the default id gets a
                // fresh rowid. OR ABORT fails the insert on a constraint conflict rather than
                // replacing the row.
                return "INSERT OR ABORT INTO `ImagesTable`(`id`,`title`,`oldPath`,`currentPath`,`thumbnail`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void e(final f_2 stmt, final Object o) {
                final ImageEntity value = (ImageEntity) o;
                // Bind order must match the column list above: 1 id, 2 title, 3 oldPath, 4
                // currentPath, 5 thumbnail.
                stmt.t(1, value.id);
                if (value.title == null) {
                    stmt.I(2);
                } else {
                    stmt.h(2, value.title);
                }
                if (value.oldPath == null) {
                    stmt.I(3);
                } else {
                    stmt.h(3, value.oldPath);
                }
                if (value.currentPath == null) {
                    stmt.I(4);
                } else {
                    stmt.h(4, value.currentPath);
                }
                if (value.thumbnail == null) {
                    stmt.I(5);
                } else {
                    stmt.z(5, value.thumbnail);
                }
            }
        };
        this._updatePathSharedSQLiteStatement = new i0_2(__db) {
            @Override
            public String c() {
                // This matches by path, so every row with that currentPath is changed, not just
                // one.
                final String _query = "UPDATE ImagesTable SET currentPath =? WHERE currentPath =?";
                return _query;
            }
        };
        new AtomicBoolean(false);
        this._deletePathSharedSQLiteStatement = new i0_2(__db) {
            @Override
            public String c() {
                // This removes every row that shares the path.
                final String _query = "DELETE FROM ImagesTable WHERE currentPath = ?";
                return _query;
            }
        };
    }
}
