/*
 * Supplies the insertion adapter for SecureTable rows on a Room database. Both fields are public
 * so that the insert continuation and SecureLiveData can run transactions and queries on __db
 * themselves.
 */
package app.vault.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SecureDaoImpl implements SecureDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter _insertionAdapter;

    public SecureDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this._insertionAdapter = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // Binds id, key and salt to placeholders 1 to 3; an id of 0 becomes NULL through
                // nullif, and a conflicting row aborts with an exception.
                return "INSERT OR ABORT INTO `SecureTable`(`id`,`key`,`salt`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Object o) {
                final SecureEntity value = (SecureEntity) o;
                stmt.bindLong(1, value.id);
                // A null key or salt is stored as SQL NULL rather than rejected.
                if (value.key == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.key);
                }
                if (value.salt == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindBlob(3, value.salt);
                }
            }
        };
    }
}
