/*
 * Passes a long press on a media item to an optional listener as that item's file path. Any
 * exception the listener throws is swallowed.
 */
package gallery;

import android.view.View;

import listener.OnItemLongClickListener;
import pickermodel.MediaItem;
import kotlin.jvm.internal.Intrinsics;

public final class MediaLongClickListener implements View.OnLongClickListener {
    public final OnItemLongClickListener mediaLongClickListener;
    public final MediaItem item;

    @Override
    public final boolean onLongClick(View v) {
        OnItemLongClickListener listener = this.mediaLongClickListener;
        MediaItem albumFile = this.item;
        Intrinsics.checkNotNullParameter(albumFile, "$item");
        // With no listener the long press does nothing.
        if (listener != null) {
            try {
                listener.onItemLongClick(albumFile.getPath());
            } catch (Exception ignored) {}
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    public MediaLongClickListener(OnItemLongClickListener listener, MediaItem albumFile) {
        this.mediaLongClickListener = listener;
        this.item = albumFile;
    }
}
