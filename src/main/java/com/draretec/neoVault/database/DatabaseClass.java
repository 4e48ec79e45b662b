package com.draretec.neoVault.database;

import android.content.Context;

import app.media.b0_2;
import app.media.e0_2;

import app.vault.database.ImagesDao;
import app.vault.database.SecureDao;

public abstract class DatabaseClass extends e0_2 {
    /**
     * One instance per process. The second null check inside the lock stops two threads that both
     * saw null from each building a database.
     */
    public static DatabaseClass instance;

    public abstract ImagesDao imagesDao();
    public abstract SecureDao secureDao();

    public static DatabaseClass getDatabase(final Context context){
        if(instance == null) {
            synchronized (DatabaseClass.class) {
                if (instance == null) {
                    // The application context is used so that the long-lived singleton does not
                    // hold on to an activity.
                    e0_2.a_2 builder = b0_2.a(context.getApplicationContext(), DatabaseClass.class, "PhotoVaultData");
                    builder.i = false;
                    builder.j = true;
                    builder.h = true;
                    instance = (DatabaseClass)builder.b();
                }
            }
        }
        return instance;
    }


}
