package com.draretec.neoVault.database;

import android.content.Context;

import app.media.e0_2;
import app.media.f0_2;
import app.media.i_2;
import app.media.p_2;

import app.vault.database.ImagesDao;
import app.vault.database.ImagesDaoImpl;
import app.vault.database.SecureDao;
import app.vault.database.SecureDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class DatabaseClass_Impl extends DatabaseClass {
    /**
     * Volatile, so the unlocked first check sees a fully published DAO. The re-check under the
     * lock keeps two threads from creating two DAOs.
     */
    public volatile ImagesDao _imagesDao;
    public volatile SecureDao _secureDao;

    @Override
    public n1.c_2 d(i_2 config) {
        // The first hash passed here must stay equal to the identity_hash written into
        // room_master_table below. Changing the schema means updating both places.
        f0_2 _openCallback = new f0_2(config, new f0_2.a_2(1) {
            @Override
            public void a(n1.b_2 _db) {
                // These CREATE statements must match the expected columns checked in h(). A column
                // changed in only one place makes that check throw when the database opens.
                _db.g("CREATE TABLE IF NOT EXISTS `ImagesTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `oldPath` TEXT, `currentPath` TEXT, `thumbnail` BLOB)");
                _db.g("CREATE TABLE IF NOT EXISTS `SecureTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT, `salt` BLOB)");
                _db.g("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.g("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a45b3477ebbbd2addf8caee75b62b8ea\")");
            }

            @Override
            public void b(n1.b_2 _db) {
                // Drops only the two data tables. room_master_table is left in place.
                _db.g("DROP TABLE IF EXISTS `ImagesTable`");
                _db.g("DROP TABLE IF EXISTS `SecureTable`");
            }

            @Override
            public void c(n1.b_2 _db) {
                List<e0_2.b_2> _callbacks = DatabaseClass_Impl.this.g;
                if(_callbacks != null) {
                    int size = _callbacks.size();

                    for(int i = 0; i < size; ++i) {
                        Objects.requireNonNull(DatabaseClass_Impl.this.g.get(i));
                    }
                }

            }

            @Override
            public void d(n1.b_2 _db) {
                // The database is stored before h(_db) and the callbacks run, so they can already
                // use it.
                DatabaseClass_Impl.this.a = _db;
                DatabaseClass_Impl.this.h(_db);
                List<e0_2.b_2> _callbacks = DatabaseClass_Impl.this.g;
                if(_callbacks != null) {
                    int size = _callbacks.size();

                    for(int i = 0; i < size; ++i) {
                        DatabaseClass_Impl.this.g.get(i).a(_db);
                    }
                }

            }

            @Override
            public void h(n1.b_2 _db) {
                // This is the expected description of ImagesTable. It is compared with what is
                // read from the open database, and any difference, such as a missing or retyped
                // column, throws and aborts the open.
                HashMap _columnsImagesTable = new HashMap(5);
                _columnsImagesTable.put("id", new m1.d_2.a_2("id", "INTEGER", true, 1));
                _columnsImagesTable.put("title", new m1.d_2.a_2("title", "TEXT", false, 0));
                _columnsImagesTable.put("oldPath", new m1.d_2.a_2("oldPath", "TEXT", false, 0));
                _columnsImagesTable.put("currentPath", new m1.d_2.a_2("currentPath", "TEXT", false, 0));
                _columnsImagesTable.put("thumbnail", new m1.d_2.a_2("thumbnail", "BLOB", false, 0));
                HashSet _foreignKeysImagesTable = new HashSet(0);
                HashSet _indicesImagesTable = new HashSet(0);
                m1.d_2 _infoImagesTable = new m1.d_2("ImagesTable", _columnsImagesTable, _foreignKeysImagesTable, _indicesImagesTable);
                m1.d_2 _existingImagesTable = m1.d_2.a(_db, "ImagesTable");
                // SecureTable is only checked once ImagesTable matches, so the exception always
                // names the first table that differs.
                if(!_infoImagesTable.equals(_existingImagesTable)) {
                    throw new IllegalStateException("Migration didn't properly handle ImagesTable(com.draretec.neoVault.database.ImagesTable).\n Expected:\n" + _infoImagesTable + "\n Found:\n" + _existingImagesTable);
                } else {
                    HashMap _columnsSecureTable = new HashMap(3);
                    _columnsSecureTable.put("id", new m1.d_2.a_2("id", "INTEGER", true, 1));
                    _columnsSecureTable.put("key", new m1.d_2.a_2("key", "TEXT", false, 0));
                    _columnsSecureTable.put("salt", new m1.d_2.a_2("salt", "BLOB", false, 0));
                    HashSet _foreignKeysSecureTable = new HashSet(0);
                    HashSet _indicesSecureTable = new HashSet(0);
                    m1.d_2 _infoSecureTable = new m1.d_2("SecureTable", _columnsSecureTable, _foreignKeysSecureTable, _indicesSecureTable);
                    m1.d_2 _existingSecureTable = m1.d_2.a(_db, "SecureTable");
                    if(!_infoSecureTable.equals(_existingSecureTable)) {
                        throw new IllegalStateException("Migration didn't properly handle SecureTable(com.draretec.neoVault.database.SecureTable).\n Expected:\n" + _infoSecureTable + "\n Found:\n" + _existingSecureTable);
                    }
                }
            }
        }, "a45b3477ebbbd2addf8caee75b62b8ea", "e1c3d31c919293b8f9112114a4ff90d9");
        // A context is required to build the configuration. The name is passed on as given.
        Context _context = config.b;
        String _name = config.c;
        if(_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        } else {
            n1.c_2.b_2 configuration = new n1.c_2.b_2(_context, _name, _openCallback, false);
            return config.a.a(configuration);
        }
    }

    @Override
    public p_2 c() {
        Object object;
        object = p_2.k;
        HashMap<String, String> map = new HashMap<>();
        Map<String, Set<String>> set = Collections.emptyMap();
        // Lists the same two tables that the open callback creates. A new table would have to be
        // added here as well.
        String[] arr = {"ImagesTable", "SecureTable"};
        return new p_2(this, map, set, arr);
    }



    @Override
    public ImagesDao imagesDao() {
        // Fast path without locking once the DAO exists. The synchronized block below only runs
        // for the first callers.
        if(this._imagesDao != null) {
            return this._imagesDao;
        } else {
            synchronized(this) {
                if(this._imagesDao == null) {
                    this._imagesDao = new ImagesDaoImpl(this);
                }

                return this._imagesDao;
            }
        }
    }

    @Override
    public SecureDao secureDao() {
        // Same lazy, double-checked creation as imagesDao, also locking on this database instance.
        if(this._secureDao != null) {
            return this._secureDao;
        } else {
            synchronized(this) {
                if(this._secureDao == null) {
                    this._secureDao = new SecureDaoImpl(this);
                }

                return this._secureDao;
            }
        }
    }
}
