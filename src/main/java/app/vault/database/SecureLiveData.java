/*
 * Exposes the first SecureTable row returned by a supplied query as LiveData. ComputableLiveData
 * runs compute on the given executor. The first run registers a SecureTableObserver, which
 * invalidates this object whenever SecureTable changes, and that makes compute run the same query
 * again.
 */
package app.vault.database;

import android.database.Cursor;

import java.util.concurrent.Executor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

public class SecureLiveData extends ComputableLiveData<SecureEntity> {
    /**
     * The tracker keeps only a weak reference to the observer, so this field is what keeps it
     * alive for as long as this LiveData lives.
     */
    public InvalidationTracker.Observer observer;
    public final SecureDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public SecureLiveData(SecureDaoImpl dao, Executor executor, RoomSQLiteQuery statement) {
        super(executor);
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public SecureEntity compute() {

        // Registration happens only once, on the first compute.
        if (observer == null) {
            observer = new SecureTableObserver(this, "SecureTable");
            InvalidationTracker tracker = dao.__db.getInvalidationTracker();
            tracker.addWeakObserver(observer);
        }

        // The same query object is run on every compute; it is not released here but only in
        // finalize.
        final Cursor cursor = dao.__db.query(statement);
        SecureEntity secureEntity = null;
        try {
            final int idIndex = cursor.getColumnIndexOrThrow("id");
            final int keyIndex = cursor.getColumnIndexOrThrow("key");
            final int saltIndex = cursor.getColumnIndexOrThrow("salt");

            // Yields null when the query returns no rows.
            if (cursor.moveToFirst()) {
                final String key = cursor.getString(keyIndex);
                final byte[] salt;
                salt = cursor.getBlob(saltIndex);
                secureEntity = new SecureEntity(key, salt);
                secureEntity.id = cursor.getInt(idIndex);
            }
        }finally {
            cursor.close();
        }
        return secureEntity;
    }

    @Override
    public void finalize() {
        // Returns the pooled query object to Room's pool once this object is garbage-collected.
        statement.release();
    }
}
