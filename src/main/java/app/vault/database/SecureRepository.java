/*
 * Fetches the SecureTable DAO from the app's database and keeps it for callers such as
 * InsertSecureContinuation, failing with NullPointerException if none is returned.
 */
package app.vault.database;

import android.app.Application;

import com.draretec.neoVault.database.DatabaseClass;

import java.util.Objects;

public final class SecureRepository {
    public SecureDao dao;

    public SecureRepository(Application application) {
        SecureDao daoSecure;
        DatabaseClass db = DatabaseClass.getDatabase(application);
        daoSecure = db.secureDao();
        Objects.requireNonNull(daoSecure);
        this.dao = daoSecure;
    }
}
