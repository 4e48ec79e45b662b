package app.collection.ui;

import com.draretec.neoVault.home.collection.CollectionActivity;

import app.media2.MediaObject;

/**
 * Appends one media item to the shared collection list and reports the insert to the grid adapter;
 * as a Runnable it can be posted to the UI thread.
 */
public final class AddItemRunnable implements Runnable {
    public final MediaObject item;

    public final CollectionActivity activity;

    public final int position;

    public AddItemRunnable(MediaObject mediaObject, CollectionActivity collectionActivity, int i) {
        this.item = mediaObject;
        this.activity = collectionActivity;
        this.position = i;
    }

    @Override
    public final void run() {
        MediaObject item = this.item;
        CollectionActivity activity = this.activity;
        int i = this.position;

        try {
            // The item always goes to the end, but the notification uses position, so the caller
            // must pass the list size from before the add.
            CollectionActivity.getMediaList().add(item);
            activity.getCollectionAdapter().notifyItemInserted(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
