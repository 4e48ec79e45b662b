/*
 * Shared helpers for the app's tests: clearing static state that outlives a test, running the main
 * looper until a condition holds, and opening a screen from the main drawer. It also holds an
 * in-memory SQLite content provider under the "media" authority, whose file rows the app's media
 * queries, inserts and deletes work on. Tests install the provider before building anything that
 * queries media.
 */
package com.draretec.neoVault;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.draretec.neoVault.database.DatabaseClass;
import com.draretec.neoVault.home.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;

import app.security.Secrets;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.function.BooleanSupplier;

/** Waits for the app's background work: runs the main looper until the condition holds. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Clears what outlives a test: the database instance, the session secrets and the stop flag. */
    public static void resetApp() {
        // Closed before being nulled, so the next test opens a fresh database rather than a leaked
        // connection.
        if (DatabaseClass.instance != null) {
            DatabaseClass.instance.close();
            DatabaseClass.instance = null;
        }
        Secrets.password = null;
        Secrets.salt = null;
        BaseActivity.ignoreStop = false;
    }

    public static void waitFor(BooleanSupplier done) {
        // A ten-second deadline from the first call.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Posted work is drained before the check, so a condition met by a main-looper
            // callback is seen at once.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The condition is checked once more after the deadline passes before failing.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                // Gives background threads time to post their results before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Picks a drawer item in MainActivity and starts the activity it opens, as Android would. */
    public static Activity openFromDrawer(int itemId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calls the drawer handler directly with the menu item, as a tap would.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.navigationView)).getMenu().findItem(itemId));
        Intent intent = shadowOf(main).getNextStartedActivity();
        try {
            // The started intent names the class, which is built with that intent so its extras
            // arrive.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The system MediaStore ("media" authority) that Robolectric lacks: one table of the real files a test adds,
     * answering the app's queries by SQL, inserts, deletes (the file too) and opening a row's file.
     */
    public static final class MediaStoreProvider extends ContentProvider {
        /**
         * In-memory database made in onCreate; it lives as long as the provider.
         */
        private SQLiteDatabase db;

        public static MediaStoreProvider install() {
            return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        }

        /** A row for a file the test made (media_type 1 image, 3 video), in its folder's bucket. */
        public void add(File file, int mediaType) {
            ContentValues values = new ContentValues();
            values.put("_data", file.getPath());
            values.put("media_type", mediaType);
            // The bucket id is the parent path's hash code as a string, so files in one folder
            // share a bucket.
            values.put("bucket_id", String.valueOf(file.getParent().hashCode()));
            values.put("bucket_display_name", file.getParentFile().getName());
            values.put("_size", file.length());
            values.put("date_added", System.nanoTime());
            db.insert("files", null, values);
        }

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory SQLite database.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, media_type INTEGER, bucket_id TEXT,"
                    + " bucket_display_name TEXT, duration INTEGER DEFAULT 0, _size INTEGER, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("files", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The media type comes from the URI path alone: 3 for a video URI, else 1, whatever
            // values the caller passed.
            values.put("media_type", uri.getPath().contains("video") ? 3 : 1);
            // The new rowid becomes the URI's last segment; since _id aliases rowid, ids count up
            // across images and videos alike.
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The file is deleted before its row; for an unknown id the path is empty and nothing
            // on disk is removed.
            new File(path(uri)).delete();
            return db.delete("files", "_id=?", new String[] {uri.getLastPathSegment()});
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opened read-only whatever mode is asked for.
            return ParcelFileDescriptor.open(new File(path(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        private String path(Uri uri) {
            try (Cursor c = db.query("files", new String[] {"_data"}, "_id=?", new String[] {uri.getLastPathSegment()},
                    null, null, null)) {
                // An empty path when no row has that id.
                return c.moveToFirst() ? c.getString(0) : "";
            }
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
