/*
 * Exercises the album screen and the media picker it opens, against a MediaStoreProvider from
 * TestSupport whose rows point at files written into public DCIM/Camera. Setup mounts storage,
 * grants write permission and sets the vault secrets. Every activity is built through start, so
 * tearDown can destroy it, clear the picker's static selection and reset app state. Helpers write
 * encrypted album files directly, open the camera bucket and tap its items, and fake a long press
 * with real touch events. Most checks poll with TestSupport.waitFor because encrypting, restoring
 * and list loading finish asynchronously.
 */
package com.draretec.neoVault.home.collection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.draretec.neoVault.R;
import com.draretec.neoVault.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.media.EncryptedImageLoader;
import app.media2.MediaVaultSaver;
import app.security.Secrets;
import app.vault.database.ImageEntity;
import app.vault.database.ImagesRepository;
import elnetia.ElneTiaFragment;
import gallery.ImageViewHolder;
import gallery.VideoViewHolder;
import elnetia.MediaPickerDialog;

/**
 * The album's FAB opens the media picker and the picked files are encrypted into the album. A long press
 * selects, and the selection is deleted, unhidden or shared.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built through start, destroyed in tearDown so that no screen outlives its
     * test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Provider rows the picker lists; original adds one row for each file it writes.
     */
    private TestSupport.MediaStoreProvider media;
    /**
     * Public DCIM/Camera, the only folder these tests give media, so the picker shows a single
     * bucket.
     */
    private File camera;
    /**
     * The open album screen, reassigned when a test builds it again.
     */
    private CollectionActivity album;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.draretec.neoVault.lifecycle-process");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Secrets.password = "1234";
        Secrets.salt = new byte[] {1, 2, 3, 4};
        media = TestSupport.MediaStoreProvider.install();
        camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
    }

    @After
    public void tearDown() {
        started.forEach(ActivityController::destroy);
        // selectedItems is static, so picks from one test would otherwise carry into the next.
        MediaPickerDialog.selectedItems.clear();
        TestSupport.resetApp();
    }

    /**
     * Builds the activity through setup and records its controller for tearDown.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static byte[] bytes(String name) {
        // Content is derived from the name, so any file can be checked after encryption, unhide or
        // sharing without keeping its bytes.
        return ("bytes of " + name).getBytes();
    }

    /**
     * Writes a plain file into the camera folder and adds its provider row; tests pass 1 with .jpg
     * names and 3 with .mp4 names.
     */
    private File original(String name, int mediaType) throws Exception {
        File file = new File(camera, name);
        Files.write(file.toPath(), bytes(name));
        media.add(file, mediaType);
        return file;
    }

    /** Opens the album as the album list does, once its items have loaded. */
    private void openAlbum(int items) {
        // albumName Trip is the same folder that albumDir names under the app's external DCIM
        // directory.
        album = start(CollectionActivity.class, new Intent(app, CollectionActivity.class).putExtra("albumName", "Trip"));
        // Waits for the exact count, so callers must pass how many album files exist.
        TestSupport.waitFor(() -> gridSize() == items);
    }

    private int gridSize() {
        return ((RecyclerView) album.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** The album's FAB, the picker it starts and the camera bucket tapped there. */
    private MediaPickerDialog tapCameraBucket() {
        openAlbum(0);
        album.findViewById(R.id.floatingActionButton).performClick();
        // The album only records the picker intent, so PickerActivity is built from it here, and
        // its dialog is found under the tag picker.
        PickerActivity picker = start(PickerActivity.class, shadowOf(album).getNextStartedActivity());
        MediaPickerDialog dialog = (MediaPickerDialog) picker.getSupportFragmentManager().findFragmentByTag("picker");
        RecyclerView buckets = dialog.requireView().findViewById(R.id.bucketList);
        // Exactly one bucket is expected because only the camera folder holds media.
        TestSupport.waitFor(() -> buckets.getChildCount() == 1);
        buckets.getChildAt(0).performClick();
        return dialog;
    }

    /** The camera bucket's grid once all its items are in. */
    private ElneTiaFragment openCameraBucket() {
        MediaPickerDialog dialog = tapCameraBucket();
        // Compares against files on disk, not provider rows, so a row whose file is absent does
        // not count.
        TestSupport.waitFor(() -> dialog.pickerFragment.mediaItems.size() == camera.list().length);
        return dialog.pickerFragment;
    }

    private static int tap(ElneTiaFragment grid, File file) {
        int position = 0;
        // The file must be in the grid; otherwise get runs past the end and throws.
        while (!file.getPath().equals(grid.mediaItems.get(position).getPath())) {
            position++;
        }
        RecyclerView view = grid.requireView().findViewById(R.id.recyclerView);
        // Scrolled into view and the looper idled, so the holder at that position is bound before
        // the click.
        view.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        view.findViewHolderForAdapterPosition(position).itemView.performClick();
        return position;
    }

    private File albumDir() {
        return new File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), "Trip");
    }

    /** An album file as adding leaves it: encrypted, with its row when it has an old path. */
    private File hidden(String name, File oldPath) throws Exception {
        File file = new File(albumDir(), name);
        file.getParentFile().mkdirs();
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        plain.write(bytes(name));
        // Encrypted with the same loader the album decrypts with; the row insert is asynchronous,
        // hence the wait that follows.
        new EncryptedImageLoader(app).encryptStreamToFile(plain, file);
        if (oldPath != null) {
            new ImagesRepository(app).insert(new ImageEntity(name, oldPath.getPath(), file.getPath()));
            TestSupport.waitFor(() -> row(file) != null);
        }
        return file;
    }

    /** A long press on a grid item, through the touch listener the album wires. */
    private void longPress(int position) {
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        View item = grid.findViewHolderForAdapterPosition(position).itemView;
        // Touches 10 pixels inside the item's top-left corner. Advancing the looper 50 ms past the
        // long-press timeout lets the long press fire before the up event.
        float x = item.getLeft() + 10;
        float y = item.getTop() + 10;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 50, TimeUnit.MILLISECONDS);
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    private static ImageEntity row(File file) {
        try {
            // A NullPointerException from the lookup is treated as no row.
            return new ImagesRepository(RuntimeEnvironment.getApplication()).findByPath(file.getPath());
        } catch (NullPointerException missing) {
            return null;
        }
    }

    @Test
    public void pickedImageAndVideoAreEncryptedIntoTheAlbum() throws Exception {
        File image = original("beach.jpg", 1);
        File video = original("waves.mp4", 3);
        // The video gets width, height and duration of 64 each, and a 64 by 64 frame at 32000
        // microseconds, which is half of a 64 ms duration, so a thumbnail can be drawn from it.
        for (int key : new int[] {MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT,
                MediaMetadataRetriever.METADATA_KEY_DURATION}) {
            ShadowMediaMetadataRetriever.addMetadata(video.getPath(), key, "64");
        }
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 32_000, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        ElneTiaFragment grid = openCameraBucket();
        int imageAt = tap(grid, image);
        int videoAt = tap(grid, video);
        // Idled so both holders are rebound with their picked state before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = grid.requireView().findViewById(R.id.recyclerView);
        ImageViewHolder picture = (ImageViewHolder) list.findViewHolderForAdapterPosition(imageAt);
        VideoViewHolder clip = (VideoViewHolder) list.findViewHolderForAdapterPosition(videoAt);
        // The height check rules out two zero-size views, which would make the equal sizes pass
        // trivially.
        for (ImageView[] pair : new ImageView[][] {{picture.thumbnail, picture.selectedIndicator}, {clip.thumbnail, clip.selectedIndicator}}) {
            // the picked mark covers the thumbnail
            assertEquals(View.VISIBLE, pair[1].getVisibility());
            assertTrue(pair[0].getHeight() > 0);
            assertEquals(pair[0].getWidth(), pair[1].getWidth());
            assertEquals(pair[0].getHeight(), pair[1].getHeight());
        }
        // The confirm button sits in the parent dialog, not in the grid fragment.
        grid.getParentFragment().requireView().findViewById(R.id.pickerConfirm).performClick();

        File hiddenImage = new File(albumDir(), "beach.jpg");
        File hiddenVideo = new File(albumDir(), "waves.mp4");
        // Adding is complete once both originals are gone from the camera folder, both rows exist
        // and the album grid shows 2.
        TestSupport.waitFor(() -> !image.exists() && !video.exists() && row(hiddenImage) != null
                && row(hiddenVideo) != null && gridSize() == 2);
        EncryptedImageLoader loader = new EncryptedImageLoader(app);
        // Stored bytes must differ from the plain bytes yet decrypt back to them. The image row
        // keeps its original path for unhide, and the video row carries a thumbnail.
        assertFalse(Arrays.equals(bytes("beach.jpg"), Files.readAllBytes(hiddenImage.toPath())));
        assertFalse(Arrays.equals(bytes("waves.mp4"), Files.readAllBytes(hiddenVideo.toPath())));
        assertArrayEquals(bytes("beach.jpg"), loader.decryptFile(hiddenImage));
        assertArrayEquals(bytes("waves.mp4"), loader.decryptFile(hiddenVideo));
        assertEquals(image.getPath(), row(hiddenImage).oldPath);
        assertTrue(row(hiddenVideo).thumbnail.length > 0);
    }

    @Test
    public void fabAsksForStoragePermissionBeforeThePicker() {
        // With write permission denied, the FAB requests it instead of starting the picker.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openAlbum(0);
        album.findViewById(R.id.floatingActionButton).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(album).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(album).getNextStartedActivity().getAction());

        // Passing a granted result back by hand then starts PickerActivity.
        album.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(PickerActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doneWithNothingPickedLeavesThePicker() throws Exception {
        original("beach.jpg", 1);
        ElneTiaFragment grid = openCameraBucket();
        // Confirming with nothing picked finishes the picker with the error toast and leaves the
        // camera file in place.
        grid.getParentFragment().requireView().findViewById(R.id.pickerConfirm).performClick();
        assertTrue(grid.requireActivity().isFinishing());
        assertEquals(app.getString(R.string.uwmediapicker_toast_error_media_select_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(camera, "beach.jpg").exists());
    }

    @Test
    public void withoutGoldTheNinthFileAndAnOversizeFileOpenTheGoldDialog() throws Exception {
        List<File> files = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            files.add(original("photo" + i + ".jpg", 1));
        }
        // 120 * 1024 * 1024 + 1 = 125829121 bytes, one byte over 120 MiB.
        File big = new File(camera, "big.jpg");
        try (RandomAccessFile out = new RandomAccessFile(big, "rw")) {
            out.setLength(120L * 1024 * 1024 + 1);
        }
        media.add(big, 1);
        ElneTiaFragment grid = openCameraBucket();
        // Eight picks are accepted without gold.
        for (File file : files.subList(0, 8)) {
            tap(grid, file);
        }
        assertEquals(8, MediaPickerDialog.selectedItems.size());

        // The ninth tap opens the gold dialog instead of selecting the file.
        tap(grid, files.get(8));
        Dialog ninth = ShadowDialog.getLatestDialog();
        assertTrue(ninth.isShowing());
        assertTrue(((TextView) ninth.findViewById(R.id.text)).getText().toString().startsWith("Hide unlimited"));
        // The oversize file opens a second dialog with the enable button and the size text, and
        // the selection still holds 8 after both refusals.
        tap(grid, big);
        assertTrue(ShadowDialog.getLatestDialog() != ninth && ShadowDialog.getLatestDialog().findViewById(R.id.enable) != null);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString().startsWith("This file is too large"));
        assertEquals(8, MediaPickerDialog.selectedItems.size());
    }

    @Test
    public void aReloadWhileLoadingListsEachItemOnceAndKeepsSelectionWorking() throws Exception {
        hidden("one.jpg", null);
        hidden("two.jpg", null);
        // create alone runs only onCreate, so the configuration change lands while the first load
        // is still pending.
        ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class,
                new Intent(app, CollectionActivity.class).putExtra("albumName", "Trip")).create();
        started.add(controller);
        album = controller.get();
        // a rotation before the first load has posted its items starts a second load
        album.onConfigurationChanged(album.getResources().getConfiguration());
        controller.start().resume().visible();
        TestSupport.waitFor(() -> gridSize() >= 2);
        // The sleep and idle give a second load time to post its items, so a count still at 2
        // shows that no file was listed twice.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, gridSize());
        // Selection must still work after the double load.
        longPress(0);
        assertEquals(View.VISIBLE, album.findViewById(R.id.longClickLayout).getVisibility());
    }

    @Test
    public void deleteSelectedRemovesFileAndRow() throws Exception {
        File kept = hidden("kept.jpg", new File(camera, "kept.jpg"));
        File gone = hidden("gone.jpg", new File(camera, "gone.jpg"));
        openAlbum(2);
        // The list order is not fixed by name, so the position of gone is looked up.
        int position = CollectionActivity.getMediaList().get(0).file.equals(gone) ? 0 : 1;
        longPress(position);
        assertTrue(CollectionActivity.getMediaList().get(position).selected);
        assertEquals(View.VISIBLE, album.findViewById(R.id.longClickLayout).getVisibility());

        album.findViewById(R.id.deleteMultiple).performClick();
        // Deletion goes ahead only through the confirm dialog's delete button.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        // the list shrinks in the background; selection mode ends in the refresh posted after it
        TestSupport.waitFor(() -> !gone.exists() && row(gone) == null && gridSize() == 1
                && !album.getLongClickManager().selectionMode);
        // The unselected file is untouched.
        assertTrue(kept.exists());
    }

    @Test
    public void unhideRestoresToTheOldPathElseToRestoredAndTheRestartedScreenListsTheRest() throws Exception {
        File oldPath = new File(camera, "sunset.jpg");
        // One file has a row pointing back to the camera folder, one has no row, and kept.jpg
        // stays unselected.
        File withRow = hidden("sunset.jpg", oldPath);
        File withoutRow = hidden("lost.jpg", null);
        hidden("kept.jpg", null);
        openAlbum(3);
        // Long-presses every item except kept.jpg, so two are selected.
        for (int i = 0; i < 3; i++) {
            if (!"kept.jpg".equals(CollectionActivity.getMediaList().get(i).title)) {
                longPress(i);
            }
        }
        album.findViewById(R.id.unHide).performClick();

        // A file without a row is restored to DCIM/Restored in public storage under its own name.
        File restored = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Restored/lost.jpg");
        TestSupport.waitFor(album::isFinishing);
        assertArrayEquals(bytes("sunset.jpg"), Files.readAllBytes(oldPath.toPath()));
        assertArrayEquals(bytes("lost.jpg"), Files.readAllBytes(restored.toPath()));
        assertFalse(withRow.exists() || withoutRow.exists());
        Intent restart = shadowOf(album).getNextStartedActivity();
        // After unhiding, the screen restarts itself with its own intent.
        assertEquals(album.getIntent(), restart);

        // as Android orders it: the new screen is resumed before the old one is destroyed
        ActivityController<?> old = started.remove(0);
        album = start(CollectionActivity.class, restart);
        TestSupport.waitFor(() -> gridSize() == 1);
        old.pause().stop().destroy();
        assertEquals(1, gridSize());
        assertEquals("kept.jpg", CollectionActivity.getMediaList().get(0).title);
    }

    @Test
    public void shareSelectedSendsTwoUrisThroughAChooser() throws Exception {
        hidden("one.jpg", null);
        hidden("two.mp4", null);
        hidden("three.jpg", null);
        openAlbum(3);
        // Two of the three items are selected.
        longPress(0);
        longPress(2);
        album.findViewById(R.id.shareMultiple).performClick();

        // Sharing prepares its files asynchronously, so the chooser is waited for.
        TestSupport.waitFor(() -> shadowOf(album).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // The item at position 0 was selected, and a decrypted copy sits in vaultDir under its
        // title.
        File shared = new File(MediaVaultSaver.vaultDir, CollectionActivity.getMediaList().get(0).title);
        assertArrayEquals(bytes(shared.getName()), Files.readAllBytes(shared.toPath()));
    }

    @Test
    public void pickerGridIsToldOfEachItemAtItsOwnPosition() throws Exception {
        original("a.jpg", 1);
        original("b.jpg", 1);
        media.add(new File(camera, "gone.jpg"), 1); // the newest row, scanned first, has no file and is skipped
        MediaPickerDialog dialog = tapCameraBucket();
        // Pending transactions run first, so pickerFragment has a view to attach the observer to.
        dialog.getChildFragmentManager().executePendingTransactions();
        List<Integer> inserted = new ArrayList<>();
        RecyclerView grid = dialog.pickerFragment.requireView().findViewById(R.id.recyclerView);
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start);
            }
        });
        TestSupport.waitFor(() -> dialog.pickerFragment.mediaItems.size() == 2);
        assertEquals(Arrays.asList(0, 1), inserted);
    }

    @Test
    public void addingKeepsAnAlbumFileOfTheSameNameAndCopiesAFileWhoseReadFailsWhole() throws Exception {
        File clash = original("beach.jpg", 1);
        // The picked beach.jpg now holds different bytes from the album file of the same name
        // created later.
        Files.write(clash.toPath(), "another beach".getBytes());
        File broken = original("waves.jpg", 1);
        // For the broken file's URI, the content resolver hands out a stream that throws on its
        // first read.
        shadowOf(app.getContentResolver()).registerInputStream(new app.assetstore.MediaUriResolver(app).resolveFileUri(broken.getPath()),
                new java.io.InputStream() {
                    @Override
                    public int read() throws java.io.IOException {
                        throw new java.io.IOException("the read fails");
                    }
                });
        ElneTiaFragment grid = openCameraBucket();
        // Created after the grid loaded, so the picked beach.jpg meets an album file that already
        // exists.
        File kept = hidden("beach.jpg", null); // added meanwhile under the picked file's name
        tap(grid, clash);
        tap(grid, broken);
        grid.getParentFragment().requireView().findViewById(R.id.pickerConfirm).performClick();

        // The Completed toast marks the end of adding.
        TestSupport.waitFor(() -> "Completed".equals(ShadowToast.getTextOfLatestToast()));
        // The existing album file keeps its own content, and the clashing camera file is left
        // where it was.
        assertArrayEquals(bytes("beach.jpg"), new EncryptedImageLoader(app).decryptFile(kept));
        assertTrue(clash.exists());
        // the failed read is no success, so the file goes through the plain-copy fallback whole
        assertArrayEquals(bytes("waves.jpg"), Files.readAllBytes(new File(albumDir(), "waves.jpg").toPath()));
    }

    @Test
    public void unhideOntoATakenNameRestoresToRestoredElseKeepsTheFileHidden() throws Exception {
        File oldPath = new File(camera, "sunset.jpg");
        // Both unhide targets are taken: the sunset's old path and Restored/lost.jpg hold other
        // bytes.
        Files.write(oldPath.toPath(), "another sunset".getBytes());
        hidden("sunset.jpg", oldPath);
        File restored = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Restored");
        File taken = new File(restored, "lost.jpg");
        restored.mkdirs();
        Files.write(taken.toPath(), "another lost".getBytes());
        File stays = hidden("lost.jpg", null);
        openAlbum(2);
        longPress(0);
        longPress(1);
        album.findViewById(R.id.unHide).performClick();

        TestSupport.waitFor(album::isFinishing);
        // The sunset goes to Restored instead of overwriting its old path. lost.jpg, whose
        // Restored name is also taken, stays hidden and still decrypts.
        assertArrayEquals("another sunset".getBytes(), Files.readAllBytes(oldPath.toPath()));
        assertArrayEquals(bytes("sunset.jpg"), Files.readAllBytes(new File(restored, "sunset.jpg").toPath()));
        assertArrayEquals("another lost".getBytes(), Files.readAllBytes(taken.toPath()));
        assertArrayEquals(bytes("lost.jpg"), new EncryptedImageLoader(app).decryptFile(stays));
    }

    @Test
    public void sharingOneVideoSendsItAsAVideoThoughItsFoldersHaveDots() throws Exception {
        assertTrue(hidden("clip.mp4", null).getParent().contains("."));
        openAlbum(1);
        // shareMedia is called directly on the single listed item, with no selection involved.
        new app.media2.ShareContent(album).shareMedia(CollectionActivity.getMediaList().get(0));
        TestSupport.waitFor(() -> shadowOf(album).peekNextStartedActivity() != null);
        Intent send = shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
    }
}
