/*
 * Robolectric tests of MediaBytesLoader built two ways. Built from an Intent, its toString must
 * list uri, action and mime type in NavDeepLinkRequest's format. Built from an Application,
 * loadBytes for a media path must return the thumbnail bytes stored in the images table under that
 * path.
 */
package androidx.navigation;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import app.media2.MediaObject;
import app.vault.database.ImageEntity;
import app.vault.database.ImagesRepository;
import com.draretec.neoVault.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MediaBytesLoader prints a deep-link request; as the collection's loader it reads a video's stored thumbnail. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRequestTest {
    @Test
    public void printsTheRequest() {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("vault://album/1"), "image/png");
        assertEquals("NavDeepLinkRequest{ uri=vault://album/1 action=android.intent.action.VIEW mimetype=image/png }",
                new MediaBytesLoader(intent).toString());
    }

    @Test
    public void videoBytesAreItsStoredThumbnail() {
        Application app = RuntimeEnvironment.getApplication();
        String path = "/data/user/0/com.draretec.neoVault/files/clip.mp4";
        ImagesRepository repository = new ImagesRepository(app);
        // The row's single thumbnail byte, 7, makes the returned array identify this row.
        repository.insert(new ImageEntity("clip", "/sdcard/clip.mp4", path, new byte[]{7}));
        // The insert completes in the background, so the test polls until the row is readable
        // before loading.
        TestSupport.waitFor(() -> repository.dao.GetThumbnailFromPath(path) != null);
        MediaObject media = new MediaObject();
        media.mediaPath = path;
        // The path ends in .mp4, so the expected bytes are the stored thumbnail, not file content.
        assertArrayEquals(new byte[]{7}, new MediaBytesLoader(app).loadBytes(media));
    }
}
