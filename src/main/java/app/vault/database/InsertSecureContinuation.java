/*
 * Stores a key and salt pair in SecureTable as a coroutine body. invokeSuspend wraps the two
 * values in a new SecureEntity whose id of 0 makes the insert SQL store NULL for it. It writes the
 * entity through SecureDaoImpl's insertion adapter inside one transaction on the repository's Room
 * database. create and invoke copy the three captured fields into a fresh instance bound to the
 * caller's completion.
 */
package app.vault.database;

import androidx.room.RoomDatabase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
        f = "SecureRepository.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.draretec.neoVault.database.SecureRepository$insert$1"
)
public final class InsertSecureContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String key;
    public final byte[] salt;
    public final SecureRepository repository;

    @Override
    public final Object invokeSuspend(Object result) {
        // Stops with the failure if the coroutine was resumed with one.
        ResultKt.throwOnFailure(result);
        SecureEntity entity = new SecureEntity(key, salt);
        // The repository's DAO must be a SecureDaoImpl, or this cast throws ClassCastException.
        SecureDaoImpl daoImpl = (SecureDaoImpl) repository.dao;
        RoomDatabase database = daoImpl.__db;
        // Room rejects this call on the main thread.
        database.assertNotMainThread();
        database.beginTransaction();
        // endTransaction() runs whether the insert succeeds or throws. setTransactionSuccessful() runs only after a successful insert,
        // and any error still propagates to the caller.
        try {
            daoImpl._insertionAdapter.insert(entity);
            daoImpl.__db.setTransactionSuccessful();
        } finally {
            daoImpl.__db.endTransaction();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each run gets its own instance carrying the same key, salt and repository.
        Continuation<Unit> continuation = (Continuation<Unit>) (Continuation) new InsertSecureContinuation(key, salt, repository, (Continuation) completion);
        return continuation;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        InsertSecureContinuation continuation = new InsertSecureContinuation(key, salt, repository, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    public InsertSecureContinuation(String key, byte[] salt, SecureRepository repository, Continuation<? super InsertSecureContinuation> completion) {
        // Passes arity 2, matching the Function2 this lambda implements.
        super(2, (Continuation) completion);
        this.key = key;
        this.salt = salt;
        this.repository = repository;
    }
}
