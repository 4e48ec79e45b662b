package app.vault.database;

/** SecureTable access; SecureDaoImpl holds the insert, SecureLiveData the read. */
public interface SecureDao {
}
