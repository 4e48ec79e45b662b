/*
 * Gives the app access to image rows. Reads run synchronously on the caller's thread against the
 * DAO's Room database, while insert and delete launch fire-and-forget coroutines on GlobalScope
 * and return at once. Every path casts the DAO to ImagesDaoImpl and uses its database, insertion
 * adapter and shared statements directly, so the DAO must be that class. Writes finish later on a
 * background thread, so a read issued right after insert or delete may not yet see the change, and
 * failures in those coroutines never reach the caller.
 */
package app.vault.database;

import android.app.Application;
import android.database.Cursor;

import com.draretec.neoVault.database.DatabaseClass;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ImagesRepository {
    /**
     * Set once by the constructor; every method casts it to ImagesDaoImpl.
     */
    public ImagesDao dao;

    public ImagesRepository(Application application) {
        ImagesDao daoImages;
        DatabaseClass db = DatabaseClass.getDatabase(application);
        daoImages = db.imagesDao();
        // Fails fast with NullPointerException if the database returns no DAO.
        Objects.requireNonNull(daoImages);
        this.dao = daoImages;
    }

    /**
     * Returns the first row whose currentPath equals path. When nothing matches, entity stays null
     * and Objects.requireNonNull throws NullPointerException.
     */
    public final ImageEntity findByPath(String path) {
        final ImagesDaoImpl daoImpl = (ImagesDaoImpl) this.dao;
        final String _sql = "SELECT * FROM ImagesTable WHERE currentPath =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Matching is exact string equality on currentPath.
        _statement.bindString(1, path);

        RoomDatabase database = daoImpl.__db;
        ImageEntity entity = null;
        Cursor _cursor = database.query(_statement, null);
        try {
            // Columns are resolved before the cursor moves, so a missing column throws
            // IllegalArgumentException even when no row matches.
            final int idIndex = _cursor.getColumnIndexOrThrow("id");
            final int titleIndex = _cursor.getColumnIndexOrThrow("title");
            final int oldPathIndex = _cursor.getColumnIndexOrThrow("oldPath");
            final int currentPathIndex = _cursor.getColumnIndexOrThrow("currentPath");
            final int thumbnailIndex = _cursor.getColumnIndexOrThrow("thumbnail");

            // Only the first row is used; any further matches are ignored.
            if (_cursor.moveToFirst()) {
                String title = _cursor.getString(titleIndex);
                String oldPath = _cursor.getString(oldPathIndex);
                String currentPath = _cursor.getString(currentPathIndex);
                byte[] thumbnail = _cursor.getBlob(thumbnailIndex);
                entity = new ImageEntity(title, oldPath, currentPath, thumbnail);
                // The id is not a constructor argument, so it is copied after construction.
                entity.id = _cursor.getInt(idIndex);
            }
        } finally {
            // The cursor and the pooled query are freed even if reading throws.
            _cursor.close();
            _statement.release();
        }

        Objects.requireNonNull(entity);
        return entity;
    }

    public final byte[] getThumbnailByPath(String path) {
        final ImagesDaoImpl daoImpl = (ImagesDaoImpl) this.dao;
        // Same query as ImagesDaoImpl.GetThumbnailFromPath, run here directly against the DAO's
        // database.
        final String _sql = "SELECT thumbnail FROM ImagesTable WHERE currentPath =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, path);

        RoomDatabase database = daoImpl.__db;
        byte[] thumbnail = null;
        Cursor _cursor = database.query(_statement, null);
        try {
            if (_cursor.moveToFirst()) {
                thumbnail = _cursor.getBlob(0);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        // Null when no row matches or the stored thumbnail is NULL.
        return thumbnail;
    }

    public final void insert(final ImageEntity entity) {
        // Runs on the default dispatcher because the context is empty; the call returns before the
        // row is written, and the id the database assigns is never written back into entity.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InsertImageContinuation(entity, null));
    }

    /** Deletes every row whose currentPath equals path. */
    public final void delete(String path) {
        // Returns before the delete runs; DeleteImageContinuation performs it in its own
        // transaction.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteImageContinuation(this, path, null));
    }

    @DebugMetadata(
            f = "ImagesRepository.kt",
            l = {},
            m = "invokeSuspend",
            c = "com.draretec.neoVault.database.ImagesRepository$insert$1"
    )
    final class InsertImageContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
        private final ImageEntity entity;

        @Override
        public final Object invokeSuspend(Object result) {
            // Rethrows a failed resume result before touching the database.
            ResultKt.throwOnFailure(result);
            ImagesDao dao = ImagesRepository.this.dao;
            ImageEntity value = entity;
            ImagesDaoImpl daoImpl = (ImagesDaoImpl) dao;
            RoomDatabase database = daoImpl.__db;
            // Room rejects this call on the main thread; the default dispatcher keeps it off that
            // thread.
            database.assertNotMainThread();
            database.beginTransaction();
            // endTransaction() runs in the finally whether or not the insert throws. setTransactionSuccessful() is reached only after
            // a successful insert.
            try {
                daoImpl.__insertionAdapterOfImageEntity.insert(value);
                daoImpl.__db.setTransactionSuccessful();
            } finally {
                daoImpl.__db.endTransaction();
            }

            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            // Copies entity into a new instance bound to completion; the instance launched by
            // insert has a null completion and serves only as this template.
            Continuation<Unit> continuation = (Continuation<Unit>) (Continuation) new InsertImageContinuation(entity, (Continuation) completion);
            return continuation;
        }

        @Override
        public Object invoke(Object scope, Object completion) {
            // Runs the body at once on a new instance and returns Unit.
            InsertImageContinuation continuation = new InsertImageContinuation(entity, (Continuation) completion);
            Unit unit = Unit.INSTANCE;
            continuation.invokeSuspend(unit);
            return unit;
        }

        InsertImageContinuation(ImageEntity entity, Continuation<? super InsertImageContinuation> completion) {
            super(2, (Continuation) completion);
            this.entity = entity;
        }
    }
}
