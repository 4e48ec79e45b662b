/*
 * Runs the backup screen end to end against a local drive server. Setup starts the server, sets
 * the vault secrets, opens the screen from the drawer, answers its sign-in request and encrypts
 * two files into a Trip album. Each test then presses backup, restore or explore and reads the
 * result from the last toast, which click returns after any job's notification clears.
 * PurchaseState, Secrets and the server root URL property are static and outlive a test, so reset
 * clears them after each one.
 */
package com.draretec.neoVault.backupRestore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draretec.neoVault.R;
import com.draretec.neoVault.TestSupport;
import com.draretec.neoVault.backupRestore.explore.ExploreActivity;
import com.google.api.client.http.ByteArrayContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.media.EncryptedImageLoader;
import app.media2.AlbumOperations;
import app.premium.PurchaseState;
import app.security.Secrets;
import app.vault.database.ImagesRepository;
import drive.LocalDriveServer;
import explore.ExploreObject;
import explore.HowItWorksAdapter;

/** GoogleDriveActivity signs in, backs the vault up to the drive stand-in, restores it and explores it. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    /**
     * The screen under test, opened fresh by each setup; its drive service exists only after
     * sign-in completes.
     */
    private GoogleDriveActivity drive;
    private File album;

    @Before
    public void signInWithTwoFiles() throws Exception {
        // Started before the screen opens, so the drive service built after sign-in has a server
        // to reach.
        LocalDriveServer.start();
        // Storage is marked mounted before getExternalFilesDir is called for the album below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The secrets are set before any encrypt call in this setup, and reset nulls them again.
        Secrets.password = "1234";
        Secrets.salt = new byte[] {1, 2, 3, 4};
        drive = (GoogleDriveActivity) TestSupport.openFromDrawer(R.id.nav_backup_restore);
        // The screen asks for Google sign-in first. Feeding the same intent back as an OK result
        // completes it, and the drive service then appears asynchronously, hence the wait.
        Intent signIn = shadowOf(drive).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        shadowOf(drive).receiveResult(signIn, Activity.RESULT_OK, signIn);
        TestSupport.waitFor(() -> drive.getDriveService() != null);
        assertEquals("user@localhost", ((TextView) drive.findViewById(R.id.accountTitle)).getText().toString());
        album = new File(drive.getExternalFilesDir(Environment.DIRECTORY_DCIM), "Trip");
        album.mkdirs();
        // One image and one video by extension, so restore can be checked for the video's
        // thumbnail row.
        encrypt("a.jpg", "first");
        encrypt("b.mp4", "second");
    }

    @After
    public void reset() {
        // Clears every static value a test may change, including the root URL override that only
        // the failing-listing test sets.
        PurchaseState.purchased = false;
        Secrets.password = null;
        Secrets.salt = null;
        System.clearProperty(LocalDriveServer.ROOT_URL_PROPERTY);
    }

    private void encrypt(String name, String text) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.writeBytes(text.getBytes());
        // A false result here fails setup itself instead of surfacing later as a wrong count.
        assertTrue(new EncryptedImageLoader(drive).encryptStreamToFile(bytes, new File(album, name)));
    }

    /** Clicks a button; for a job that starts, waits until its notification is gone; returns the last toast. */
    private String click(int id) {
        // Reset first so the returned toast is null when the click shows none, not one left over
        // from an earlier click.
        ShadowToast.reset();
        drive.findViewById(id).performClick();
        NotificationManager notifications = (NotificationManager) drive.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification appears only when a job starts; refusals such as no network return
        // without waiting.
        if (shadowOf(notifications).size() > 0) {
            TestSupport.waitFor(() -> shadowOf(notifications).size() == 0);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void backupUploadsEachFileOnceAndRestoreBringsThemBackWithTheVideoRow() {
        // The toast carries a count. The first backup uploads both files, the second finds nothing
        // new, and restore with both files still present brings nothing back.
        assertEquals("2", click(R.id.backup));
        assertEquals("0", click(R.id.backup));
        assertEquals("0", click(R.id.restore));

        // With the album deleted, restore must download both files again, giving 2.
        new AlbumOperations(drive).deleteDirectory(album);
        assertEquals("2", click(R.id.restore));
        EncryptedImageLoader loader = new EncryptedImageLoader(drive);
        assertArrayEquals("first".getBytes(), loader.decryptFile(new File(album, "a.jpg")));
        File video = new File(album, "b.mp4");
        assertArrayEquals("second".getBytes(), loader.decryptFile(video));
        ImagesRepository images = new ImagesRepository(drive.getApplication());
        // The video's thumbnail row lands after restore ends, so it is polled, and a
        // NullPointerException from the lookup counts as no row yet.
        TestSupport.waitFor(() -> {
            try {
                return images.getThumbnailByPath(video.getAbsolutePath()) != null;
            } catch (NullPointerException noRow) {
                return false;
            }
        });
    }

    @Test
    public void exploreListsTheBackupOnlyForGold() {
        // A backup first, so the listing has two entries to show.
        assertEquals("2", click(R.id.backup));

        // Without gold, the click shows a dialog and starts no ExploreActivity.
        drive.findViewById(R.id.explore).performClick();
        assertNull(shadowOf(drive).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        PurchaseState.purchased = true;
        drive.findViewById(R.id.explore).performClick();
        // Robolectric records the started intent without launching it, so ExploreActivity is built
        // from that intent by hand.
        Intent started = shadowOf(drive).getNextStartedActivity();
        ExploreActivity explore = Robolectric.buildActivity(ExploreActivity.class, started).setup().get();
        RecyclerView recycler = explore.findViewById(R.id.recycler);
        // The listing loads asynchronously, and the names are sorted because the order returned is
        // not part of the check.
        TestSupport.waitFor(() -> recycler.getAdapter().getItemCount() == 2);
        List<String> names = new ArrayList<>();
        for (ExploreObject item : ((HowItWorksAdapter) recycler.getAdapter()).items) {
            names.add(item.album + "/" + item.name);
        }
        Collections.sort(names);
        assertEquals(Arrays.asList("Trip/a.jpg", "Trip/b.mp4"), names);
    }

    @Test
    public void refusedWithoutNetworkOrAccount() {
        ConnectivityManager connectivity = (ConnectivityManager) drive.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen refuses before any job starts, so click returns at
        // once with the toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("Please check your internet connection", click(R.id.backup));

        // The account button signs out; once the header reads Sign in again, restore refuses for
        // want of an account.
        drive.findViewById(R.id.account).performClick();
        TestSupport.waitFor(() -> "Sign in".contentEquals(((TextView) drive.findViewById(R.id.accountTitle)).getText()));
        assertEquals("Account not connected", click(R.id.restore));
    }

    @Test
    public void restoreRefusesNamesLeavingTheAlbum() throws Exception {
        // Entries are created directly in appDataFolder with names that climb out of the album:
        // one with a leading ../ and one that climbs twice starting from inside Trip.
        for (String name : new String[] {"../a.jpg", "Trip/../../b.jpg"}) {
            com.google.api.services.drive.model.File entry = new com.google.api.services.drive.model.File()
                    .setName(name).setParents(Collections.singletonList("appDataFolder"));
            drive.getDriveService().files().create(entry, new ByteArrayContent("", "evil".getBytes())).execute();
        }

        // Neither entry counts as restored, each gets its own failure toast, and nothing is
        // written outside.
        assertEquals("0", click(R.id.restore));
        assertTrue(ShadowToast.showedToast("Could not restore ../a.jpg"));
        assertTrue(ShadowToast.showedToast("Could not restore Trip/../../b.jpg"));
        // The parent of the DCIM directory, where both names would land if joined to that
        // directory: DCIM/../a.jpg and DCIM/Trip/../../b.jpg.
        File outside = album.getParentFile().getParentFile();
        assertFalse(new File(outside, "a.jpg").exists() || new File(outside, "b.jpg").exists());
    }

    /** Opens the explore screen and waits until its loader is gone. */
    private RecyclerView exploreLoaded() {
        // Built without an intent, so it lists whatever the backup folder holds.
        ExploreActivity explore = Robolectric.buildActivity(ExploreActivity.class).setup().get();
        // Waiting on the loading layout instead of an item count also covers the failing case,
        // where the count stays 0.
        TestSupport.waitFor(() -> explore.findViewById(R.id.loadingLayout).getVisibility() == android.view.View.GONE);
        return explore.findViewById(R.id.recycler);
    }

    @Test
    public void exploreAndRestoreTakeEveryPageOfTheBackup() throws Exception {
        // 101 entries force a second page: 100 on the first and 1 on the next.
        for (int i = 0; i < 101; i++) { // the service's pages hold 100 files
            com.google.api.services.drive.model.File entry = new com.google.api.services.drive.model.File()
                    .setName("Trip/" + i + ".jpg").setParents(Collections.singletonList("appDataFolder"));
            drive.getDriveService().files().create(entry, new ByteArrayContent("", new byte[] {1})).execute();
        }
        // Both the explore listing and a direct download must read past the first page to reach
        // 101.
        assertEquals(101, exploreLoaded().getAdapter().getItemCount());
        assertEquals(101, new app.backup.DriveBackupSync(drive, drive.getDriveService()).downloadFiles());
    }

    @Test
    public void exploreEndsLoadingWhenTheListingFails() {
        // With the listing failing, the check passes only if the loader is still hidden and the
        // list stays empty.
        System.setProperty(LocalDriveServer.ROOT_URL_PROPERTY, "http://127.0.0.1:1/"); // nothing answers there
        assertEquals(0, exploreLoaded().getAdapter().getItemCount());
    }

    @Test
    public void restoreLeavesNoPlainBytesBehind() throws Exception {
        assertEquals("2", click(R.id.backup));
        TestSupport.waitFor(() -> !app.media2.MediaVaultSaver.vaultDir.exists()); // the backup's plain copies are gone
        new AlbumOperations(drive).deleteDirectory(album);
        // Run on the test thread, downloadFiles returns the count directly: 2 after the album was
        // deleted.
        assertEquals(2, new app.backup.DriveBackupSync(drive, drive.getDriveService()).downloadFiles());
        // the video's plain copy for its thumbnail goes with the download; the image has no row, so no thumbnail
        assertFalse(new File(app.media2.MediaVaultSaver.vaultDir, "b.mp4").exists());
        assertNull(new ImagesRepository(drive.getApplication()).getThumbnailByPath(new File(album, "a.jpg").getAbsolutePath()));

        // Overriding toByteArray to throw drives encryptStreamToFile into its failure path with a
        // small stream.
        ByteArrayOutputStream tooLarge = new ByteArrayOutputStream() {
            @Override
            public synchronized byte[] toByteArray() {
                throw new OutOfMemoryError(); // as for a download too large to encrypt in memory
            }
        };
        tooLarge.writeBytes("third".getBytes());
        File target = new File(album, "c.jpg");
        // The target exists beforehand, so the check shows that a failed encrypt removes the file,
        // not merely that none was created.
        assertTrue(target.createNewFile());
        assertFalse(new EncryptedImageLoader(drive).encryptStreamToFile(tooLarge, target));
        assertFalse(target.exists());
    }
}
