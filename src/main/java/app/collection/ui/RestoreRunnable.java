package app.collection.ui;

import android.widget.Toast;

import com.draretec.neoVault.home.collection.CollectionActivity;

/**
 * Runs on the UI thread at the end of a restore. It shows a short "Files Restored" toast and
 * reloads the collection screen by finishing it and starting it again.
 */
public final class RestoreRunnable implements Runnable {
    public final CollectionActivity activity;

    public RestoreRunnable(CollectionActivity collectionActivity) {
        this.activity = collectionActivity;
    }

    @Override
    public final void run() {
        CollectionActivity collectionActivity = this.activity;
        // The toast uses the application context, so it stays on screen after this activity
        // finishes.
        Toast.makeText(collectionActivity.getApplicationContext(), "Files Restored", Toast.LENGTH_SHORT).show();
        // Restart the screen without transition animation
        collectionActivity.finish();
        collectionActivity.overridePendingTransition(0, 0);
        // Reusing getIntent() starts the new instance with the same extras as this one.
        collectionActivity.startActivity(collectionActivity.getIntent());
        collectionActivity.overridePendingTransition(0, 0);
    }
}
