package app.vault.database;

import f.b_2;

import app.media.e0_2;

import pb.p_2;

/**
 * Builds a SecureEntity from key and salt and inserts it. id stays 0, so each run adds a new
 * SecureTable row unless a constraint aborts it.
 */
@lb.e_2(
        f = "SecureRepository.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.draretec.neoVault.database.SecureRepository$insert$1"
)
public final class InsertSecureContinuation extends lb.h_2 implements p_2 {
    public final String key;
    public final byte[] salt;
    public final SecureRepository repository;

    @Override
    public final Object i(Object result) {
        b_2.m(result);
        SecureEntity entity = new SecureEntity(key, salt);
        SecureDaoImpl daoImpl = (SecureDaoImpl) repository.dao;
        e0_2 database = daoImpl.__db;
        database.a();
        database.f();
        // g() runs whether the insert succeeds or throws. l() runs only after a successful insert,
        // and any error still propagates to the caller.
        try {
            daoImpl._insertionAdapter.f(entity);
            daoImpl.__db.l();
        } finally {
            daoImpl.__db.g();
        }
        return hb.i_2.a;
    }

    @Override
    public final jb.d_2<hb.i_2> b(Object value, jb.d_2<?> completion) {
        jb.d_2<hb.i_2> continuation = (jb.d_2<hb.i_2>) (jb.d_2) new InsertSecureContinuation(key, salt, repository, (jb.d_2) completion);
        return continuation;
    }

    @Override
    public Object h(Object scope, Object completion) {
        InsertSecureContinuation continuation = new InsertSecureContinuation(key, salt, repository, (jb.d_2) completion);
        hb.i_2 unit = hb.i_2.a;
        continuation.i(unit);
        return unit;
    }

    public InsertSecureContinuation(String key, byte[] salt, SecureRepository repository, jb.d_2<? super InsertSecureContinuation> completion) {
        super(2, (jb.d_2) completion);
        this.key = key;
        this.salt = salt;
        this.repository = repository;
    }
}
