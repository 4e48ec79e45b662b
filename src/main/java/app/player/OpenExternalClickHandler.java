package app.player;

import android.view.View;

import com.draretec.neoVault.home.collection.CollectionActivity;
import com.draretec.neoVault.home.media.MediaActivity;

import app.media2.MediaObject;

import kotlinsupport.Checks;
import metadata.MetadataReader;
import pager.Pager;

import java.util.ArrayList;

/**
 * Shows a file-info dialog for the media item on the pager's current page.
 */
public final class OpenExternalClickHandler implements View.OnClickListener {
    /**
     * Attached activity instance.
     */
    public final MediaActivity activity;

    @Override
    public final void onClick(View view) {
        MediaActivity mediaActivity = activity;
        int defaultPosition = MediaActivity.DEFAULT_POSITION;
        Checks.checkNotNullParameter(mediaActivity, "this$0");
        // Any failure, such as an out-of-range index or a read error, is swallowed and no dialog
        // appears.
        try {
            CollectionActivity aCalendar = CollectionActivity.instance;
            ArrayList<MediaObject> mediaList = CollectionActivity.getMediaList();
            Pager pager = mediaActivity.viewPager;
            if (pager == null) {
                Checks.throwUninitializedProperty("viewPager");
                throw null;
            }
            String path = mediaList.get(pager.getCurrentItem()).mediaPath;
            // Items without a path show no dialog.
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
    public OpenExternalClickHandler(MediaActivity activity) {
        this.activity = activity;
    }
}
