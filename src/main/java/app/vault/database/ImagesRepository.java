package app.vault.database;

import android.app.Application;
import android.database.Cursor;

import com.draretec.neoVault.database.DatabaseClass;

import f.b_2;

import app.media.e0_2;
import app.media.g0_2;

import pb.p_2;

import xb.h0_2;

/**
 * Reads run on the calling thread with statements built per call. insert hands its write to
 * InsertImageContinuation.
 */
public final class ImagesRepository {
    public ImagesDao dao;

    public ImagesRepository(Application application) {
        ImagesDao daoImages;
        DatabaseClass db = DatabaseClass.getDatabase(application);
        daoImages = db.daoImages();
        n5.h_2.e(daoImages, "db.daoImages()");
        this.dao = daoImages;
    }

    /**
     * Returns the first row whose currentPath equals path. When nothing matches, entity stays null
     * and is passed to n5.h_2.d as null.
     */
    public final ImageEntity findByPath(String path) {
        final ImagesDaoImpl daoImpl = (ImagesDaoImpl) this.dao;
        final String _sql = "SELECT * FROM ImagesTable WHERE currentPath =?";
        final g0_2 _statement = g0_2.j(_sql, 1);
        _statement.h(1, path);

        e0_2 database = daoImpl.__db;
        ImageEntity entity = null;
        // The cursor and the statement are both closed in finally, so a column missing for
        // getColumnIndexOrThrow still frees them.
        Cursor _cursor = database.k(_statement, null);
        try {
            final int idIndex = _cursor.getColumnIndexOrThrow("id");
            final int titleIndex = _cursor.getColumnIndexOrThrow("title");
            final int oldPathIndex = _cursor.getColumnIndexOrThrow("oldPath");
            final int currentPathIndex = _cursor.getColumnIndexOrThrow("currentPath");
            final int thumbnailIndex = _cursor.getColumnIndexOrThrow("thumbnail");

            if (_cursor.moveToFirst()) {
                String title = _cursor.getString(titleIndex);
                String oldPath = _cursor.getString(oldPathIndex);
                String currentPath = _cursor.getString(currentPathIndex);
                byte[] thumbnail = _cursor.getBlob(thumbnailIndex);
                entity = new ImageEntity(title, oldPath, currentPath, thumbnail);
                // id is set separately because no ImageEntity constructor takes it.
                entity.id = _cursor.getInt(idIndex);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        n5.h_2.d(entity);
        return entity;
    }

    /**
     * Only the thumbnail column is selected, so it is read at index 0. It stays null when no row
     * matches.
     */
    public final byte[] getThumbnailByPath(String path) {
        final ImagesDaoImpl daoImpl = (ImagesDaoImpl) this.dao;
        final String _sql = "SELECT thumbnail FROM ImagesTable WHERE currentPath =?";
        final g0_2 _statement = g0_2.j(_sql, 1);
        _statement.h(1, path);

        e0_2 database = daoImpl.__db;
        byte[] thumbnail = null;
        Cursor _cursor = database.k(_statement, null);
        try {
            if (_cursor.moveToFirst()) {
                thumbnail = _cursor.getBlob(0);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        n5.h_2.e(thumbnail, "daoImages.GetThumbnailFromPath(currentPath)");
        return thumbnail;
    }

    public final void insert(final ImageEntity entity) {
        n5.h_2.l(h0_2.f, null, 0, new InsertImageContinuation(entity, null), 3, null);
    }

    /**
     * Inserts one ImageEntity. An entity whose id is 0 gets a new row id from the INSERT's nullif.
     */
    @lb.e_2(
            f = "ImagesRepository.kt",
            l = {},
            m = "invokeSuspend",
            c = "com.draretec.neoVault.database.ImagesRepository$insert$1"
    )
    final class InsertImageContinuation extends lb.h_2 implements p_2 {
        private final ImageEntity entity;

        @Override
        public final Object i(Object result) {
            b_2.m(result);
            ImagesDao dao = ImagesRepository.this.dao;
            ImageEntity value = entity;
            ImagesDaoImpl daoImpl = (ImagesDaoImpl) dao;
            e0_2 database = daoImpl.__db;
            database.a();
            database.f();
            // g() runs in the finally whether or not the insert throws. l() is reached only after
            // a successful insert.
            try {
                daoImpl.__insertionAdapterOfImageEntity.f(value);
                daoImpl.__db.l();
            } finally {
                daoImpl.__db.g();
            }

            return hb.i_2.a;
        }

        @Override
        public final jb.d_2<hb.i_2> b(Object value, jb.d_2<?> completion) {
            jb.d_2<hb.i_2> continuation = (jb.d_2<hb.i_2>) (jb.d_2) new InsertImageContinuation(entity, (jb.d_2) completion);
            return continuation;
        }

        @Override
        public Object h(Object scope, Object completion) {
            InsertImageContinuation continuation = new InsertImageContinuation(entity, (jb.d_2) completion);
            hb.i_2 unit = hb.i_2.a;
            continuation.i(unit);
            return unit;
        }

        InsertImageContinuation(ImageEntity entity, jb.d_2<? super InsertImageContinuation> completion) {
            super(2, (jb.d_2) completion);
            this.entity = entity;
        }
    }
}
