/*
 * Tests each asset-store piece through its public calls: a byte-wise ZIP stream unpacked into a
 * directory, a cleanup run over pack folders, codec string builders and stack trimming, point
 * parsing, session status tasks on a shared Store, small tasks and callbacks, and media URI
 * resolution against an in-memory media provider. Each test builds its own objects, and files live
 * under a fresh temporary folder.
 */
package app.assetstore;

import static org.junit.Assert.*;

import android.app.Application;
import android.database.Cursor;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.draretec.neoVault.TestSupport;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.gms.tasks.TaskCompletionSource;

import okio.Buffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** app/assetstore: each piece through its public calls. */
@RunWith(RobolectricTestRunner.class)
public class AssetStoreTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    /** A ZIP of one STORED entry, as pack slices are. */
    private static byte[] zip(String name, String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry(name);
            CRC32 crc = new CRC32();
            crc.update(text.getBytes());
            // A STORED entry must have its size and CRC set before putNextEntry, so the stream
            // writes no data descriptor and the entry layout stays fixed.
            entry.setMethod(ZipEntry.STORED);
            // String length equals the byte count only because the test names and texts are
            // single-byte ASCII.
            entry.setSize(text.length());
            entry.setCrc(crc.getValue());
            zip.putNextEntry(entry);
            zip.write(text.getBytes());
        }
        return bytes.toByteArray();
    }

    @Test
    public void packStreamWritesEntriesUnderItsDirectoryAndRefusesOthers() throws Exception {
        File dir = tmp.newFolder("store");
        PackSink sink = new PackSink();
        PackFileOutputStream out = new PackFileOutputStream(dir, sink);
        byte[] zip = zip("a/b.txt", "hello");
        for (byte b : zip) {
            out.write(b); // headers split over calls
        }
        assertEquals("hello", new String(Files.readAllBytes(new File(dir, "a/b.txt").toPath())));
        assertEquals(1, sink.headers.size());
        // 30 is the fixed local header, 7 is "a/b.txt" and 5 is "hello", so the slice must be
        // every byte after the single entry.
        assertArrayEquals(Arrays.copyOfRange(zip, 30 + 7 + 5, zip.length), sink.slice); // the central directory
        try {
            // The entry name climbs out of dir. The write must throw, and no sibling folder may be
            // created first.
            new PackFileOutputStream(dir, sink).write(zip("../store2/x", "evil"));
            fail();
        } catch (IOException expected) {
            assertFalse(new File(tmp.getRoot(), "store2").exists());
        }
    }

    @Test
    public void cleanupEmptiesEachPackDirectory() {
        assertTrue(new File(tmp.getRoot(), "pack/3/assets").mkdirs());
        new CleanupTask(new FileCleaner(tmp.getRoot(), () -> 3)).run();
        // Expects the cleanup to leave the pack folder with no entries at all, nested assets
        // folder included.
        assertArrayEquals(new String[0], new File(tmp.getRoot(), "pack").list());
    }

    @Test
    public void codecStringsAndStackTrimming() {
        // Each argument becomes two hex digits: 100 is 64, 0 is 00 and 40 is 28.
        assertEquals("avc1.640028", CodecHelper.avcCodecString(100, 0, 40));
        byte[] hevc = {0, 0, 0, 0x01, 0x60, 0, 0, 0, (byte) 0x90, 0, 0, 0, 0, 0, 0x5D};
        assertEquals("hvc1.1.6.L93.90", CodecHelper.hevcCodecString(new ParsableBitArray(hevc)));
        StackTraceElement[] frames = new StackTraceElement[24];
        for (int i = 0; i < 24; i++) {
            // i % 2 alternates m0 and m1, so the 24 frames are one two-frame cycle repeated twelve
            // times.
            frames[i] = new StackTraceElement("A", "m" + i % 2, "A.java", 1);
        }
        assertEquals(20, CodecHelper.instance.getTrimmedStackTrace(frames).length); // ten copies of the cycle
        StackTraceElement[] plain = Arrays.copyOf(frames, 2);
        // Too short to trim, so the very same array must come back, not a copy.
        assertSame(plain, CodecHelper.instance.getTrimmedStackTrace(plain));
    }

    @Test
    public void codecHelperParsesALottiePointScaled() throws IOException {
        // The JSON pair [1, 2] is multiplied by the scale 2 to give (2, 4).
        assertEquals(new PointF(2, 4), CodecHelper.instance.parsePoint(JsonReader.of(new Buffer().writeUtf8("[1, 2]")), 2f));
    }

    @Test
    public void sessionTasksReadAndSetTheStatus() {
        Store store = new Store();
        store.records.put(3, new Record("p", 2, 1));
        Bundle update = new Bundle();
        update.putInt("session_id", 3);
        update.putString("pack_name", "p");
        update.putInt("status:p", 2);
        // The update names session 3 and pack p, matching the record stored above, so the first
        // read returns TRUE.
        assertEquals(Boolean.TRUE, new SessionStatusTask(store, update).latestByKey());
        new SessionStateTask(3, store).latestByKey();
        // The state task must have rewritten record 3's status, and after that the same update is
        // refused.
        assertEquals(5, store.getRecord(3).info.status);
        assertEquals(Boolean.FALSE, new SessionStatusTask(store, update).latestByKey()); // failed is final
    }

    @Test
    public void tasksHandOnToTheirCollaborators() {
        ModuleNotifier notifier = new ModuleNotifier(app);
        new ModuleCompletedTask(notifier, 7, "pack").run();
        // The notice joins 4, the session id 7 and the pack name with colons.
        assertEquals(Arrays.asList("4:7:pack"), notifier.notices);
        KeepAliveController controller = new KeepAliveController();
        controller.keepAlive();
        Bundle keep = new Bundle();
        keep.putBoolean("keep_alive", true);
        TaskCompletionSource<Void> call = new TaskCompletionSource<>();
        // A keep_alive result must complete the pending call and leave the controller still
        // keeping alive.
        new KeepAliveCallback(controller, call).onResult(keep, null);
        assertTrue(call.getTask().isComplete() && controller.keepingAlive.get()); // re-armed
        // A result without the keep_alive flag turns keeping alive off.
        new KeepAliveCallback(controller, new TaskCompletionSource<>()).onResult(new Bundle(), null);
        assertFalse(controller.keepingAlive.get());
    }

    @Test
    public void mediaUriResolverInsertsExistingFilesAndSerialisesEvents() throws Exception {
        TestSupport.MediaStoreProvider.install();
        MediaUriResolver resolver = new MediaUriResolver(app);
        File photo = new File(tmp.newFolder("a.b"), "p.jpg");
        // The file does not exist yet, so no URI comes back.
        assertNull(resolver.resolveFileUri(photo.getPath()));
        assertTrue(photo.createNewFile());
        Uri uri = resolver.resolveFileUri(photo.getPath());
        // The provider's _id aliases the SQLite rowid, so the first row is 1. The image URI base
        // comes from the .jpg name.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", uri.toString());
        assertEquals(uri, resolver.resolveFileUri(photo.getPath())); // its row is found again
        // Ids are shared by one table, so the video row gets 2, under the video base.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/2", resolver.resolveFileUri(tmp.newFile("v.mp4").getPath()).toString());

        List<String> crumbs = new ArrayList<>();
        // Built without a context; only the breadcrumb path is exercised.
        MediaUriResolver receiver = new MediaUriResolver();
        receiver.onEvent("early", new Bundle()); // before register: dropped
        receiver.registerBreadcrumbHandler(crumbs::add);
        Bundle params = new Bundle();
        params.putInt("count", 2);
        receiver.onEvent("open", params);
        // The bundle is written as JSON with its name and parameters, behind the prefix.
        assertEquals(Arrays.asList("$A$:{\"name\":\"open\",\"parameters\":{\"count\":2}}"), crumbs);
    }

    @Test
    public void mediaUriResolverClosesTheEmptyCursorOfAPathNotInTheStore() throws Exception {
        List<RoboCursor> cursors = new ArrayList<>();
        // a store with no rows that refuses new ones, as the system's refuses a _data insert
        ShadowContentResolver.registerProviderInternal("media", new FileProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Each query gets its own empty cursor, so the test can check that every one was
                // closed.
                cursors.add(new RoboCursor());
                return cursors.get(cursors.size() - 1);
            }
        });
        MediaUriResolver resolver = new MediaUriResolver(app);
        assertNull(resolver.resolveFileUri(tmp.newFile("p.jpg").getPath()));
        assertNull(resolver.resolveFileUri(tmp.newFile("v.mp4").getPath()));
        assertNull(resolver.resolveFileUri(new File(tmp.getRoot(), "gone.jpg").getPath()));
        // One query per resolve, including the path whose file was never made.
        assertEquals(3, cursors.size());
        for (RoboCursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void mediaComponentBuildsItsCachedProviderGraph() {
        MediaComponent component = new MediaComponent(new AppModule(app));
        assertSame(app, component.contextProvider.get());
        // Two gets returning the same object show the task provider caches its instance.
        assertSame(component.taskProvider.get(), component.taskProvider.get());
    }
}
