/*
 * Room implementation of the database. It creates, drops and checks the two tables, ImagesTable
 * and SecureTable, for schema version 1 through a RoomOpenHelper, then builds the SQLite open
 * helper from the supplied configuration. Both tables are registered with the invalidation tracker
 * so Room can report changes to them. clearAllTables empties both in one transaction, and each DAO
 * is created lazily, once per database instance. The identity hash written into room_master_table
 * must equal the first hash passed to RoomOpenHelper, or Room rejects the file when it opens.
 */
package com.draretec.neoVault.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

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
     * volatile because the DAO getters read these fields without a lock before falling back to a
     * synchronized check.
     */
    public volatile ImagesDao _imagesDao;
    public volatile SecureDao _secureDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) declares schema version 1; a file at another version is migrated, or with
        // destructive fallback dropped through dropAllTables and created again.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // These CREATE statements must match the expected columns checked in validateMigration(). A column
                // changed in only one place makes that check throw when the database opens.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ImagesTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `oldPath` TEXT, `currentPath` TEXT, `thumbnail` BLOB)");
                // SecureTable rows have an auto-increment id, a text key and a binary salt; these
                // columns must match the ones checked in validateMigration.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SecureTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT, `salt` BLOB)");
                // room_master_table holds a single row with the fixed id 42; INSERT OR REPLACE
                // overwrites that row instead of adding a second one.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a45b3477ebbbd2addf8caee75b62b8ea\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the two data tables are dropped; room_master_table stays and is rewritten
                // when createAllTables runs again.
                _db.execSQL("DROP TABLE IF EXISTS `ImagesTable`");
                _db.execSQL("DROP TABLE IF EXISTS `SecureTable`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Walks the registered callbacks and throws NullPointerException on a null entry;
                // no callback method is run at creation.
                List<? extends RoomDatabase.Callback> _callbacks = DatabaseClass_Impl.this.mCallbacks;
                if(_callbacks != null) {
                    int size = _callbacks.size();

                    for(int i = 0; i < size; ++i) {
                        Objects.requireNonNull(DatabaseClass_Impl.this.mCallbacks.get(i));
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored before the invalidation tracker and the callbacks run, so they can already
                // use it.
                DatabaseClass_Impl.this.mDatabase = _db;
                DatabaseClass_Impl.this.internalInitInvalidationTracker(_db);
                List<? extends RoomDatabase.Callback> _callbacks = DatabaseClass_Impl.this.mCallbacks;
                if(_callbacks != null) {
                    int size = _callbacks.size();

                    for(int i = 0; i < size; ++i) {
                        DatabaseClass_Impl.this.mCallbacks.get(i).onOpen(_db);
                    }
                }

            }

            @Override
            public void validateMigration(SupportSQLiteDatabase _db) {
                // TableInfo.Column takes name, type, not-null and primary-key position: id is NOT
                // NULL with key position 1, and the other columns are nullable with position 0.
                HashMap _columnsImagesTable = new HashMap(5);
                _columnsImagesTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsImagesTable.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsImagesTable.put("oldPath", new TableInfo.Column("oldPath", "TEXT", false, 0));
                _columnsImagesTable.put("currentPath", new TableInfo.Column("currentPath", "TEXT", false, 0));
                _columnsImagesTable.put("thumbnail", new TableInfo.Column("thumbnail", "BLOB", false, 0));
                HashSet _foreignKeysImagesTable = new HashSet(0);
                HashSet _indicesImagesTable = new HashSet(0);
                TableInfo _infoImagesTable = new TableInfo("ImagesTable", _columnsImagesTable, _foreignKeysImagesTable, _indicesImagesTable);
                // Reads the schema actually present in the file; any difference in columns, types,
                // nullability, keys, foreign keys or indices fails the equals check.
                TableInfo _existingImagesTable = TableInfo.read(_db, "ImagesTable");
                if(!_infoImagesTable.equals(_existingImagesTable)) {
                    throw new IllegalStateException("Migration didn't properly handle ImagesTable(com.draretec.neoVault.database.ImagesTable).\n Expected:\n" + _infoImagesTable + "\n Found:\n" + _existingImagesTable);
                } else {
                    // SecureTable is checked only after ImagesTable passes, so at most one table
                    // is reported in the exception.
                    HashMap _columnsSecureTable = new HashMap(3);
                    _columnsSecureTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                    _columnsSecureTable.put("key", new TableInfo.Column("key", "TEXT", false, 0));
                    _columnsSecureTable.put("salt", new TableInfo.Column("salt", "BLOB", false, 0));
                    HashSet _foreignKeysSecureTable = new HashSet(0);
                    HashSet _indicesSecureTable = new HashSet(0);
                    TableInfo _infoSecureTable = new TableInfo("SecureTable", _columnsSecureTable, _foreignKeysSecureTable, _indicesSecureTable);
                    TableInfo _existingSecureTable = TableInfo.read(_db, "SecureTable");
                    if(!_infoSecureTable.equals(_existingSecureTable)) {
                        throw new IllegalStateException("Migration didn't properly handle SecureTable(com.draretec.neoVault.database.SecureTable).\n Expected:\n" + _infoSecureTable + "\n Found:\n" + _existingSecureTable);
                    }
                }
            }
        }, "a45b3477ebbbd2addf8caee75b62b8ea", "e1c3d31c919293b8f9112114a4ff90d9");
        // Room passes its configuration in; a null context is rejected before any helper is built.
        Context _context = config.context;
        String _name = config.name;
        if(_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        } else {
            // The name comes from the configuration ("PhotoVaultData" for the builder in
            // DatabaseClass); a null name would give an in-memory database.
            SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
            return config.sqliteOpenHelperFactory.create(configuration);
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps stay empty because there are no views or shadow tables; the array lists the
        // tables whose changes are tracked, spelled exactly as in the CREATE statements.
        HashMap<String, String> map = new HashMap<>();
        Map<String, Set<String>> set = Collections.emptyMap();
        String[] arr = {"ImagesTable", "SecureTable"};
        return new InvalidationTracker(this, map, set, arr);
    }

    @Override
    public void clearAllTables() {
        // Both deletes share one transaction: if the second throws, endTransaction runs without
        // setTransactionSuccessful and the first delete is rolled back, so either both tables are
        // emptied or neither is.
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            _db.execSQL("DELETE FROM `ImagesTable`");
            _db.execSQL("DELETE FROM `SecureTable`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public ImagesDao imagesDao() {
        // Fast path without a lock; the second null check under the lock ensures only one
        // ImagesDaoImpl is ever created for this database, even when two threads arrive at once.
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
        // Same double-checked lazy creation as imagesDao, keeping one SecureDaoImpl per database.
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
