/*
 * Room database that exposes the images and secure DAOs through one process-wide instance, built
 * lazily. The first caller builds it; every later caller gets the same object back.
 */
package com.draretec.neoVault.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.vault.database.ImagesDao;
import app.vault.database.SecureDao;

public abstract class DatabaseClass extends RoomDatabase {
    /**
     * volatile so that a thread reading it outside the lock in getDatabase sees a fully built
     * database, which double-checked locking depends on.
     */
    public static volatile DatabaseClass instance;

    public abstract ImagesDao imagesDao();
    public abstract SecureDao secureDao();

    public static DatabaseClass getDatabase(final Context context){
        if(instance == null) {
            synchronized (DatabaseClass.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding on to the activity
                    // that asked first; the data lives in a file named "PhotoVaultData".
                    RoomDatabase.Builder<DatabaseClass> builder = Room.databaseBuilder(context.getApplicationContext(), DatabaseClass.class, "PhotoVaultData");
                    // When the stored schema version has no migration path, Room drops and
                    // recreates the tables, which erases all stored rows.
                    builder.fallbackToDestructiveMigration();
                    // Lets DAO calls run on the main thread without Room throwing.
                    builder.allowMainThreadQueries();
                    instance = builder.build();
                }
            }
        }
        return instance;
    }


}
