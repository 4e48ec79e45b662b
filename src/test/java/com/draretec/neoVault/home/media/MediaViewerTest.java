/*
 * Robolectric tests that build an encrypted album folder, open it in CollectionActivity, tap a
 * grid item and drive the MediaActivity that the grid starts. setUp mounts external storage and
 * fixes the Secrets password and salt before any helper encrypts a file. tearDown clears app state
 * and the static refresh flag. vaultFile writes ciphertext plus a database row and waits for the
 * row. tap lays out the grid so a real child can be touched, and touch, page and closeSnackbar
 * then act on the viewer. The tests read CollectionActivity's static media list to check what the
 * viewer changed, before and after each snackbar closes.
 */
package com.draretec.neoVault.home.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draretec.neoVault.BaseActivity;
import com.draretec.neoVault.R;
import com.draretec.neoVault.TestSupport;
import com.draretec.neoVault.home.collection.CollectionActivity;
import com.google.android.material.snackbar.Snackbar;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.text.DateFormat;
import java.time.Duration;
import java.util.Date;

import app.media.EncryptedImageLoader;
import app.security.Secrets;
import app.vault.database.ImageEntity;
import app.vault.database.ImagesRepository;

/** The viewer that a tap in an album's grid opens, its buttons, the video screen and the vertical list. */
@RunWith(RobolectricTestRunner.class)
public class MediaViewerTest {
    /**
     * The "Trip" folder that vaultFile writes into and that tap opens by the same name through the
     * "albumName" extra.
     */
    private File album;

    @Before
    public void setUp() {
        // Marks external storage as mounted before the album is made under the app's external
        // files directory and before any test uses the public Pictures directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Sets a fixed password and salt on Secrets before any helper encrypts a file.
        Secrets.password = "1234";
        Secrets.salt = new byte[] {1, 2, 3, 4};
        // The mkdirs result is ignored, so a folder left from an earlier run is reused.
        album = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM), "Trip");
        album.mkdirs();
    }

    @After
    public void tearDown() {
        // CollectionActivity's refresh flag is static, so it is cleared here or a value set by one
        // test would carry into the next.
        TestSupport.resetApp();
        CollectionActivity.setNeedsRefresh(false);
    }

    /** An encrypted file in the album (newer files list first) with its row, restored to oldPath on unhide. */
    private File vaultFile(String name, byte[] plain, long modified, String oldPath) throws Exception {
        File f = new File(album, name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(plain);
        // The buffer holds the plain bytes; assertTrue fails the test at once if the loader
        // reports that it could not write the encrypted file.
        assertTrue(new EncryptedImageLoader(RuntimeEnvironment.getApplication()).encryptStreamToFile(out, f));
        // The modification time sets the list order, e.g. a file at 200_000 lists before one at
        // 100_000 and takes index 0.
        f.setLastModified(modified);
        // The row ties the name, the path that unhide restores to, and the vault path.
        new ImagesRepository(RuntimeEnvironment.getApplication()).insert(new ImageEntity(name, oldPath, f.getPath()));
        // The insert may finish later, so this polls until findByPath finds the row.
        TestSupport.waitFor(() -> row(f));
        return f;
    }

    private static boolean row(File f) {
        try {
            // findByPath throws NullPointerException when no row matches, which row reports as
            // false; any other exception still propagates.
            new ImagesRepository(RuntimeEnvironment.getApplication()).findByPath(f.getPath());
            return true;
        } catch (NullPointerException none) {
            return false;
        }
    }

    /** Opens the album's grid, taps item i once all count items have loaded, and starts the viewer it asks for. */
    private MediaActivity tap(int count, int i) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class).putExtra("albumName", "Trip");
        CollectionActivity grid = Robolectric.buildActivity(CollectionActivity.class, open).setup().get();
        // The media list is static and fills in the background; waiting for all count items
        // ensures child i exists after layout.
        TestSupport.waitFor(() -> CollectionActivity.getMediaList().size() == count);
        RecyclerView list = grid.findViewById(R.id.recyclerView);
        // An explicit 480x800 measure and layout gives the RecyclerView positioned children, so
        // getChildAt(i) returns an item with real bounds to touch.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View item = list.getChildAt(i);
        // Touches 5 px inside the item's top-left corner; y0 equal to y1 means no movement, so it
        // reads as a tap.
        touch(list, item.getLeft() + 5, item.getTop() + 5, item.getTop() + 5);
        // The viewer is built from the intent the grid started, so it gets whatever extras the
        // grid put on it.
        return Robolectric.buildActivity(MediaActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
    }

    /** A finger down at (x, y0) and up at (x, y1) 20 ms later: a tap, or a fling when y1 is far. */
    private static void touch(View view, float x, float y0, float y1) {
        // All three events share down time t and are stamped at 0, 10 and 20 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        // The move sits halfway, e.g. y0 10 and y1 300 give 155.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y1, 0));
    }

    /** The page the pager shows. */
    private static View page(MediaActivity viewer) {
        // The loop has no bound and stops only at the child whose left edge equals the pager's
        // scrollX, which is the page scrolled into view.
        for (int i = 0; ; i++) {
            View child = viewer.viewPager.getChildAt(i);
            if (child.getLeft() == viewer.viewPager.getScrollX()) {
                return child;
            }
        }
    }

    /** Lets the shown snackbar time out, after pressing its Undo if asked. */
    private static void closeSnackbar(Snackbar bar, boolean undo) {
        // Idling first shows the snackbar and lays out its view, so the action button can be
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        if (undo) {
            bar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        }
        // Three seconds on the main looper's clock let the snackbar's timeout run, after which
        // each test expects the pending action to have been carried out or, after Undo, dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void pagerOpensAtTappedItemWithDecryptedBytes() throws Exception {
        // a is newer and takes index 0, so tapping index 1 selects b.
        vaultFile("a.jpg", new byte[] {1, 1}, 200_000, "");
        vaultFile("b.jpg", new byte[] {2, 2}, 100_000, "");
        MediaActivity viewer = tap(2, 1);
        assertEquals(1, viewer.viewPager.getCurrentItem());
        // The list item holds the decrypted {2, 2}, not the ciphertext on disk.
        assertArrayEquals(new byte[] {2, 2}, CollectionActivity.getMediaList().get(1).byteArray);
    }

    @Test
    public void verticalFlingOpensTheListAtThatItem() throws Exception {
        vaultFile("a.jpg", new byte[] {1}, 300_000, "");
        vaultFile("b.jpg", new byte[] {2}, 200_000, "");
        vaultFile("c.jpg", new byte[] {3}, 100_000, "");
        MediaActivity viewer = tap(3, 1);
        View photo = page(viewer).findViewById(R.id.image);
        // A 290 px downward move on the photo within 20 ms is what the viewer must treat as a
        // vertical fling.
        touch(photo, 10, 10, 300);
        Intent intent = shadowOf(viewer).getNextStartedActivity();
        RecyclerView list = Robolectric.buildActivity(VerticalMediaActivity.class, intent).setup().get().findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // The list holds all three items and starts at the tapped position 1.
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void deleteGoesWhenItsSnackbarClosesUndoKeeps() throws Exception {
        File a = vaultFile("a.jpg", new byte[] {1}, 200_000, "");
        File b = vaultFile("b.jpg", new byte[] {2}, 100_000, "");
        MediaActivity viewer = tap(2, 0);
        viewer.findViewById(R.id.deleteButton).performClick();
        // Delete takes the item out of the list at once, before its snackbar closes.
        assertEquals(1, CollectionActivity.getMediaList().size());
        closeSnackbar(viewer.getDeleteSnackbar(), true);
        // Undo puts it back, so the count returns to 2.
        assertEquals(2, CollectionActivity.getMediaList().size());

        // after that undo, deleting the next item deletes it, and only it, when its snackbar closes
        viewer.viewPager.setCurrentItem(1);
        viewer.findViewById(R.id.deleteButton).performClick();
        // The file stays on disk while its snackbar is still pending.
        assertTrue(b.exists());
        closeSnackbar(viewer.getDeleteSnackbar(), false);
        // The row is removed in the background, so this polls before checking the file.
        TestSupport.waitFor(() -> !row(b));
        assertFalse(b.exists());
        assertTrue(a.exists() && row(a));
        // With b gone, a is again the first list item.
        assertEquals(a.getPath(), CollectionActivity.getMediaList().get(0).mediaPath);
    }

    @Test
    public void unhideRestoresTheOriginalUndoKeeps() throws Exception {
        // The public Pictures directory that each row's restore path points into.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File a = vaultFile("a.jpg", new byte[] {1, 2, 3}, 200_000, new File(pictures, "a.jpg").getPath());
        File b = vaultFile("b.jpg", new byte[] {4, 5, 6}, 100_000, new File(pictures, "b.jpg").getPath());
        MediaActivity viewer = tap(2, 0);
        viewer.findViewById(R.id.unHideButton).performClick();
        closeSnackbar(viewer.getRestoreSnackbar(), true);
        // After Undo, a stays in the vault and nothing is written to Pictures.
        assertTrue(a.exists());
        assertFalse(new File(pictures, "a.jpg").exists());

        // a delete still waiting on its snackbar, then an unhide: each acts on its own item
        viewer.findViewById(R.id.deleteButton).performClick();
        // The pending delete has removed a from the pager, so b is the current item and this
        // unhide acts on b.
        viewer.findViewById(R.id.unHideButton).performClick();
        closeSnackbar(viewer.getRestoreSnackbar(), false);
        // Polls until b's vault file and row are gone and a's file is gone as well.
        TestSupport.waitFor(() -> !b.exists() && !row(b) && !a.exists());
        // The restored copy holds b's plain bytes, not its ciphertext.
        assertArrayEquals(new byte[] {4, 5, 6}, Files.readAllBytes(new File(pictures, "b.jpg").toPath()));
        // a was deleted rather than unhidden, so it never appears in Pictures.
        assertFalse(new File(pictures, "a.jpg").exists());
    }

    @Test
    public void shareHandsOnADecryptedCopy() throws Exception {
        // Installs the test MediaStore provider so the decrypted copy can be written and read back
        // through a content URI.
        TestSupport.MediaStoreProvider.install();
        vaultFile("a.jpg", new byte[] {1, 2}, 100_000, "");
        MediaActivity viewer = tap(1, 0);
        viewer.findViewById(R.id.shareButton).performClick();
        // ignoreStop is set as soon as share is clicked, so leaving for another app does not close
        // the task (see LockFlowTest's last test).
        assertTrue(BaseActivity.ignoreStop);
        // The copy is made in the background, so this waits until an activity has been started.
        TestSupport.waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // (not closed: closing a provider's stream needs java.io opened to Robolectric)
        InputStream copy = viewer.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(new byte[] {1, 2}, copy.readAllBytes());
    }

    @Test
    public void infoShowsNameSizeAndDate() throws Exception {
        vaultFile("a.jpg", new byte[] {1}, 200_000, "");
        File b = vaultFile("b.jpg", new byte[] {2}, 100_000, "");
        // Index 1 is b, the older file.
        tap(2, 1).findViewById(R.id.info).performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.dismiss).getRootView();
        assertEquals("File name : b.jpg", ((TextView) dialog.findViewById(R.id.name)).getText().toString());
        // The size is b's length on disk, formatted the same way the dialog formats it.
        assertEquals("Size : " + Formatter.formatFileSize(RuntimeEnvironment.getApplication(), b.length()),
                ((TextView) dialog.findViewById(R.id.size)).getText().toString());
        // The time is b's modification time of 100_000 ms in the default date-time format.
        assertEquals("Time : " + DateFormat.getDateTimeInstance().format(new Date(100_000)),
                ((TextView) dialog.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void videoScreenPreparesTheDecryptedFile() throws Exception {
        // one second of 8 kHz 16-bit mono silence as a WAV file
        ByteBuffer wav = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
        // The 44-byte header gives the chunk size (36 + data), a 16-byte fmt block, PCM format 1,
        // one channel, 8000 Hz, 16000 bytes per second, 2-byte frames of 16 bits, and 16000 data
        // bytes; 16000 / 16000 is one second, and the buffer's zero bytes are the silence.
        wav.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(16000);
        vaultFile("clip.wav", wav.array(), 100_000, "");
        MediaActivity viewer = tap(1, 0);
        // The page's play button starts the video screen for the current item.
        page(viewer).findViewById(R.id.play).performClick();
        ActivityController<VideoPlayerActivity> screen = Robolectric.buildActivity(VideoPlayerActivity.class,
                shadowOf(viewer).getNextStartedActivity()).setup();
        VideoPlayerActivity video = screen.get();
        // a duration shows the player parsed the WAV: the stored file itself is ciphertext
        TestSupport.waitFor(() -> video.player.getDuration() == 1000);
        screen.destroy();
        // Destroying the screen releases its player and clears the field.
        assertNull(video.player);
    }
}
