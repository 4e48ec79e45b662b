/*
 * Deletes image rows by current path as a coroutine body. ImagesRepository.delete launches it, and
 * the coroutine machinery gets a fresh instance through create. invokeSuspend then reaches into
 * ImagesDaoImpl for its Room database and shared delete statement, binds the path and runs the
 * delete inside one transaction. The statement is shared with other users of that DAO, so it is
 * given back with release after the transaction ends, on both the normal and the failing path.
 */
package app.vault.database;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
        f = "ImagesRepository.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.draretec.neoVault.database.ImagesRepository$deleteFile$1"
)
public final class DeleteImageContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImagesRepository repository;
    public final String path;

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, so the delete never runs after an
        // upstream error.
        ResultKt.throwOnFailure(result);
        ImagesDao dao = repository.dao;
        String path = this.path;
        ImagesDaoImpl daoImpl = (ImagesDaoImpl) dao;
        SupportSQLiteStatement statement = daoImpl._deletePathSharedSQLiteStatement.acquire();
        RoomDatabase database = daoImpl.__db;
        // Room rejects this call on the main thread; launched with an empty context, this body
        // runs on the default background dispatcher instead.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // A null path binds SQL NULL, and currentPath = NULL is never true in SQL, so no row
            // is deleted in that case.
            if (path == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, path);
            }

            statement.executeUpdateDelete();
            daoImpl.__db.setTransactionSuccessful();
        } catch (Throwable e) {
            // On failure the transaction ends without being marked successful, so it rolls back,
            // and the statement is released before the error propagates.
            daoImpl.__db.endTransaction();
            daoImpl._deletePathSharedSQLiteStatement.release(statement);
            throw e;
        }

        daoImpl.__db.endTransaction();
        // Release the shared statement
        daoImpl._deletePathSharedSQLiteStatement.release(statement);

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Copies repository and path into a new instance bound to completion, so each run has its
        // own continuation state.
        Continuation<Unit> continuation = (Continuation<Unit>) (Continuation) new DeleteImageContinuation(repository, path, (Continuation) completion);
        return continuation;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Runs the body at once on a new instance bound to completion and returns Unit.
        DeleteImageContinuation continuation = new DeleteImageContinuation(repository, path, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    public DeleteImageContinuation(ImagesRepository repository, String path, Continuation<? super DeleteImageContinuation> completion) {
        // Arity 2 matches the Function2 this lambda implements; the instance built by delete
        // passes a null completion and serves only as a template for create.
        super(2, (Continuation) completion);
        this.repository = repository;
        this.path = path;
    }
}
