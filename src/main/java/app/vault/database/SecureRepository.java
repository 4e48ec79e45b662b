package app.vault.database;

import android.app.Application;

import com.draretec.neoVault.database.DatabaseClass;

import kotlin.jvm.internal.Intrinsics;

/**
 * dao must be a SecureDaoImpl, because InsertSecureContinuation casts it and throws otherwise.
 */
public final class SecureRepository {
    public SecureDao dao;

    public SecureRepository(Application application) {
        SecureDao daoSecure;
        DatabaseClass db = DatabaseClass.getDatabase(application);
        daoSecure = db.secureDao();
        Intrinsics.checkNotNullExpressionValue(daoSecure, "db.secureDao()");
        this.dao = daoSecure;
    }
}
