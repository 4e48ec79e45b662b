package app.vault.database;

import android.app.Application;

import com.draretec.neoVault.database.DatabaseClass;

/**
 * dao must be a SecureDaoImpl, because InsertSecureContinuation casts it and throws otherwise.
 */
public final class SecureRepository {
    public SecureDao dao;

    public SecureRepository(Application application) {
        SecureDao daoSecure;
        DatabaseClass db = DatabaseClass.getDatabase(application);
        daoSecure = db.daoSecure();
        n5.h_2.e(daoSecure, "db.daoSecure()");
        this.dao = daoSecure;
    }
}
