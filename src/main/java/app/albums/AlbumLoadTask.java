/*
 * Runnable that, on whatever thread runs it, builds an EncryptedImageLoader from the adapter's
 * context, the album and the holder's cover ImageView.
 */
package app.albums;

import java.util.Objects;

import app.media.EncryptedImageLoader;

public final class AlbumLoadTask implements Runnable {
    public final AlbumAdapter adapter;
    public final AlbumObject album;
    public final AlbumAdapter.AlbumViewHolder holder;

    public AlbumLoadTask(AlbumAdapter adapter, AlbumObject album, AlbumAdapter.AlbumViewHolder holder) {
        this.adapter = adapter;
        this.album = album;
        this.holder = holder;
    }

    @Override
    public final void run() {
        AlbumAdapter adapter = this.adapter;
        AlbumObject album = this.album;
        AlbumAdapter.AlbumViewHolder holder = this.holder;
        // A null adapter throws here, outside the try, so the exception reaches the running thread
        // instead of being printed.
        Objects.requireNonNull(adapter);
        try {
            new EncryptedImageLoader(adapter.context, album, holder.coverImage);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
