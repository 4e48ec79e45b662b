/*
 * Robolectric tests that drive MainActivity's AlbumListFragment and CollectionActivity against
 * real folders under the app's external DCIM directory and its images database. setUp mounts
 * storage, fixes the session key and salt, and opens the DAO. tearDown resets CollectionActivity's
 * static filter and size and the shared app state, so no test leaks into the next. Helpers build
 * albums, open the main screen, fetch view holders and reach the delete dialog through the
 * long-press balloon. Background work is awaited by idling the main looper or by polling with
 * TestSupport.waitFor.
 */
package app.albums;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.draretec.neoVault.R;
import com.draretec.neoVault.TestSupport;
import com.draretec.neoVault.database.DatabaseClass;
import com.draretec.neoVault.home.MainActivity;
import com.draretec.neoVault.home.collection.CollectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import app.collection.ui.CollectionAdapter;
import app.media.EncryptedImageLoader;
import app.media2.MediaObject;
import app.security.Secrets;
import app.vault.database.ImageEntity;
import app.vault.database.ImagesDao;
import app.vault.database.ImagesDaoImpl;

/** The album list, create, delete and open/rename, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each album is a subdirectory of this folder.
     */
    private File dcim;
    private ImagesDao dao;
    /**
     * open sets this, and current reads its fragment manager, so open must come first.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Mounted storage lets getExternalFilesDir return a directory instead of null.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the provider that initialises ProcessLifecycleOwner before any activity
        // starts.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.draretec.neoVault.lifecycle-process");
        // A fixed key and salt let files encrypted by album decrypt later in the same test.
        Secrets.password = "1234";
        Secrets.salt = new byte[] {1, 2, 3, 4};
        dcim = app.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        dao = DatabaseClass.getDatabase(app).imagesDao();
    }

    /**
     * The companion's filter and size are static, so they would otherwise carry into the next
     * test.
     */
    @After
    public void tearDown() {
        CollectionActivity.Companion.setFilterApplied(false);
        CollectionActivity.Companion.setLastSize(0);
        TestSupport.resetApp();
    }

    /** An album folder of encrypted files, each newer than the one before, holding its name; each has its row. */
    private File album(String name, long modified, String... files) throws Exception {
        File dir = new File(dcim, name);
        dir.mkdirs();
        for (int i = 0; i < files.length; i++) {
            File f = new File(dir, files[i]);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Each file's plaintext is its own name, so decrypted bytes show which file was read.
            bytes.write(files[i].getBytes());
            new EncryptedImageLoader(app).encryptStreamToFile(bytes, f);
            // Files get times 10 s apart: i=0 gives 10_000 and i=1 gives 20_000, so each later
            // name is newer.
            f.setLastModified(10_000L * (i + 1));
            ((ImagesDaoImpl) dao).__insertionAdapterOfImageEntity.insert(
                    new ImageEntity(files[i], "/old", f.getPath(), ("thumb " + files[i]).getBytes()));
        }
        // This is set after the files are written, since creating files inside a directory updates
        // its time. The list order is expected to follow this value.
        dir.setLastModified(modified);
        return dir;
    }

    private AlbumListFragment open() {
        // setup runs create, start and resume.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return current();
    }

    private AlbumListFragment current() {
        // Idling runs posted main-thread work, such as fragment transactions, before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlbumListFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    private AlbumAdapter.AlbumViewHolder holder(AlbumListFragment fragment, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        return (AlbumAdapter.AlbumViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Long-presses the first album and taps the balloon it shows. */
    private Dialog deleteDialog(AlbumListFragment fragment) {
        // The long press shows a popup balloon, and the looper is idled so it appears.
        holder(fragment, 0).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first clickable view inside the balloon opens the delete dialog.
        clickable(shadowOf(app).getLatestPopupWindow().getContentView()).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Searches depth first: it returns the view itself if it has a click listener, else the first
     * clickable descendant, else null.
     */
    private static View clickable(View view) {
        for (int i = 0; !view.hasOnClickListeners() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view.hasOnClickListeners() ? view : null;
    }

    @Test
    public void listsAlbumsOldestFirstWithCountsAndCovers() throws Exception {
        // Folder times are 10_000 for Empty, 20_000 for Photos and 30_000 for Videos, so the
        // expected order is Empty, Photos, Videos.
        album("Photos", 20_000, "a.jpg", "b.jpg");
        album("Videos", 30_000, "c.mp4");
        album("Empty", 10_000);
        AlbumListFragment fragment = open();
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.noFilesFoundLayout).getVisibility());

        String[] names = {"Empty", "Photos", "Videos"};
        // A count of 1 takes the singular "item".
        String[] counts = {"0 items", "2 items", "1 item"};
        for (int i = 0; i < 3; i++) {
            AlbumAdapter.AlbumViewHolder holder = holder(fragment, i);
            assertEquals(names[i], holder.nameText.getText().toString());
            assertEquals(counts[i], holder.itemsText.getText().toString());
            // Only the album with no files shows the empty icon.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, holder.emptyIcon.getVisibility());
        }
        AlbumObject photos = fragment.list.get(1);
        AlbumObject videos = fragment.list.get(2);
        // Covers load in the background, so the test polls until both arrays are set.
        TestSupport.waitFor(() -> photos.byteArray != null && videos.byteArray != null);
        // the newest photo decrypted; a video shows its stored thumbnail
        assertArrayEquals("b.jpg".getBytes(), photos.byteArray);
        assertArrayEquals("thumb c.mp4".getBytes(), videos.byteArray);
    }

    @Test
    public void createAlbumRefusesEmptyAndExistingNames() throws Exception {
        album("Trip", 1000);
        open().requireView().findViewById(R.id.floatingActionButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.albumName);

        dialog.findViewById(R.id.create).performClick();
        // An empty name shows a toast and creates nothing.
        assertEquals("Enter album name", ShadowToast.getTextOfLatestToast());
        name.setText("Trip");
        dialog.findViewById(R.id.create).performClick();
        assertEquals("Collection Already exists", ShadowToast.getTextOfLatestToast());
        // An existing name is refused and the dialog stays open.
        assertTrue(dialog.isShowing());

        name.setText("Party");
        dialog.findViewById(R.id.create).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(new File(dcim, "Party").isDirectory());
        // Trip has time 1000 and Party was just created, so Party is newer and appears at position
        // 1.
        assertEquals("Party", holder(current(), 1).nameText.getText().toString());

        current().requireView().findViewById(R.id.floatingActionButton).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog without creating a folder.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deleteAlbumRemovesFilesRowsAndFolder() throws Exception {
        File trip = album("Trip", 1000, "a.jpg");
        String path = new File(trip, "a.jpg").getPath();
        Dialog dialog = deleteDialog(open());
        // The ad hidden on the long press shows again once the balloon is gone.
        assertEquals(View.VISIBLE, current().requireView().findViewById(R.id.adLayout).getVisibility());
        // The heading names the album under the long press.
        assertEquals("Delete collection Trip?", ((TextView) dialog.findViewById(R.id.heading)).getText().toString());

        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel keeps the folder.
        assertTrue(trip.exists());

        dialog = deleteDialog(current());
        dialog.findViewById(R.id.delete).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(trip.exists());
        // Rows are deleted in the background, so the test polls until the path has no thumbnail.
        TestSupport.waitFor(() -> dao.GetThumbnailFromPath(path) == null);
        // With no albums left, the empty layout shows.
        assertEquals(View.VISIBLE, current().requireView().findViewById(R.id.noFilesFoundLayout).getVisibility());
    }

    @Test
    public void openedAlbumRefusesAnExistingNameThenRenamesWithItsFilesAndRows() throws Exception {
        album("Trip", 1000, "a.jpg");
        album("Work", 2000, "work1.jpg");
        holder(open(), 0).itemView.performClick();
        // Tapping an album starts CollectionActivity with its name in the albumName extra. That
        // intent is then used to build the activity directly.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("Trip", intent.getStringExtra("albumName"));
        ActivityController<CollectionActivity> opened = Robolectric.buildActivity(CollectionActivity.class, intent).setup();
        CollectionActivity collection = opened.get();
        RecyclerView grid = collection.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> items(grid).size() == 1);

        EditText title = collection.albumTitleView;
        assertEquals("Trip", title.getText().toString());
        title.setText("Work");
        // A Back key before the IME commits the typed title as a rename.
        title.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Work exists, so the rename is refused: the name and the title both revert to Trip and
        // the grid keeps Trip's file.
        assertEquals("Collection already exists", ShadowToast.getTextOfLatestToast());
        assertEquals("Trip", collection.getAlbumName());
        assertEquals("Trip", title.getText().toString());
        TestSupport.waitFor(() -> items(grid).size() == 1);
        assertEquals(new File(new File(dcim, "Trip"), "a.jpg").getPath(), items(grid).get(0).mediaPath);

        title.setText("Holiday");
        title.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        String moved = new File(new File(dcim, "Holiday"), "a.jpg").getPath();
        // The rename moves files and updates their rows in the background. The test waits until
        // the row under the new path exists and the grid has reloaded.
        TestSupport.waitFor(() -> dao.GetThumbnailFromPath(moved) != null && items(grid).size() == 1);
        assertFalse(new File(dcim, "Trip").exists());
        // The moved file still decrypts with the session key to its original content.
        assertArrayEquals("a.jpg".getBytes(), new EncryptedImageLoader(app).decryptFile(new File(moved)));
        // the grid shows the renamed album decrypted, as on opening
        assertEquals(moved, items(grid).get(0).mediaPath);
        assertArrayEquals("a.jpg".getBytes(), items(grid).get(0).byteArray);
        // The activity is destroyed so that its work stops before tearDown.
        opened.pause().stop().destroy();
    }

    private static List<MediaObject> items(RecyclerView grid) {
        // Reads the adapter's list directly, not a copy.
        return ((CollectionAdapter) grid.getAdapter()).items;
    }
}
