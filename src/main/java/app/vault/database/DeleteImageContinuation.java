package app.vault.database;

import f.b_2;

import app.media.e0_2;
import app.media.i0_2;

import n1.f_2;

import pb.p_2;

@lb.e_2(
        f = "ImagesRepository.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.draretec.neoVault.database.ImagesRepository$deleteFile$1"
)
public final class DeleteImageContinuation extends lb.h_2 implements p_2 {
    public final ImagesRepository repository;
    public final String path;

    @Override
    public final Object i(Object result) {
        b_2.m(result);
        ImagesDao dao = repository.dao;
        String path = this.path;
        ImagesDaoImpl daoImpl = (ImagesDaoImpl) dao;
        f_2 statement = daoImpl._deletePathSharedSQLiteStatement.a();
        e0_2 database = daoImpl.__db;
        database.a();
        database.f();
        try {
            if (path == null) {
                statement.I(1);
            } else {
                statement.h(1, path);
            }

            statement.k();
            daoImpl.__db.l();
        } catch (Throwable e) {
            daoImpl.__db.g();
            daoImpl._deletePathSharedSQLiteStatement.d(statement);
            throw e;
        }

        daoImpl.__db.g();
        // Release the shared statement
        i0_2 deleteStatement = daoImpl._deletePathSharedSQLiteStatement;
        // Only the statement cached in c clears flag a. Any other statement leaves the flag as it
        // is.
        if (statement == deleteStatement.c) {
            deleteStatement.a.set(false);
        }

        return hb.i_2.a;
    }

    @Override
    public final jb.d_2<hb.i_2> b(Object value, jb.d_2<?> completion) {
        jb.d_2<hb.i_2> continuation = (jb.d_2<hb.i_2>) (jb.d_2) new DeleteImageContinuation(repository, path, (jb.d_2) completion);
        return continuation;
    }

    @Override
    public Object h(Object scope, Object completion) {
        DeleteImageContinuation continuation = new DeleteImageContinuation(repository, path, (jb.d_2) completion);
        hb.i_2 unit = hb.i_2.a;
        continuation.i(unit);
        return unit;
    }

    public DeleteImageContinuation(ImagesRepository repository, String path, jb.d_2<? super DeleteImageContinuation> completion) {
        super(2, (jb.d_2) completion);
        this.repository = repository;
        this.path = path;
    }
}
