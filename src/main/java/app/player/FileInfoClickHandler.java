/*
 * On click, finds the media object on the MediaActivity's current pager page, reads metadata for
 * its path with MetadataReader and shows the result in a FileInfoDialog. A missing pager, a bad
 * index or a failing read is caught, and the click then does nothing.
 */
package app.player;

import android.view.View;

import com.draretec.neoVault.home.collection.CollectionActivity;
import com.draretec.neoVault.home.media.MediaActivity;

import app.media2.MediaObject;

import kotlin.jvm.internal.Intrinsics;
import metadata.MetadataReader;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Objects;

public final class FileInfoClickHandler implements View.OnClickListener {
    /**
     * Attached activity instance.
     */
    public final MediaActivity activity;

    @Override
    public final void onClick(View view) {
        MediaActivity mediaActivity = activity;
        int defaultPosition = MediaActivity.DEFAULT_POSITION;
        Objects.requireNonNull(mediaActivity);
        try {
            ArrayList<MediaObject> mediaList = CollectionActivity.getMediaList();
            ViewPager pager = mediaActivity.viewPager;
            if (pager == null) {
                Intrinsics.throwUninitializedProperty("viewPager");
                throw null;
            }
            // Indexes the shared list by page number, so the list order must match the pager's
            // pages.
            String path = mediaList.get(pager.getCurrentItem()).mediaPath;
            // Media with no path gets no dialog and no error.
            if (path != null) {
                new FileInfoDialog(mediaActivity, new MetadataReader(mediaActivity).read(path));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Initializer
     *
     * @param activity attached activity instance
     */
    public FileInfoClickHandler(MediaActivity activity) {
        this.activity = activity;
    }
}
