package app.vault.database;

import app.media.e0_2;
import app.media.k_2;

import n1.f_2;

public final class SecureDaoImpl implements SecureDao {
    public final e0_2 __db;

    public final k_2 _insertionAdapter;

    public SecureDaoImpl(final e0_2 __db) {
        this.__db = __db;
        this._insertionAdapter = new k_2(__db) {
            @Override
            public String c() {
                // nullif turns an id of 0 into NULL, so the row gets a new rowid. A conflict
                // aborts the insert.
                return "INSERT OR ABORT INTO `SecureTable`(`id`,`key`,`salt`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void e(final f_2 stmt, final Object o) {
                final SecureEntity value = (SecureEntity) o;
                stmt.t(1, value.id);
                if (value.key == null) {
                    stmt.I(2);
                } else {
                    stmt.h(2, value.key);
                }
                if (value.salt == null) {
                    stmt.I(3);
                } else {
                    stmt.z(3, value.salt);
                }
            }
        };
    }
}
