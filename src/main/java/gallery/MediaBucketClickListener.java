package gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import pickerlistener.ItemClickListener;

/**
 * Forwards an album tap to the listener with the holder's adapter position read at tap time rather than
 * when this listener was constructed.
 */
public final class MediaBucketClickListener implements View.OnClickListener {
    public final ItemClickListener onMediaBucketClickListener;
    public final MediaBucketViewHolder holder;

    @Override
    public final void onClick(View v) {
        ItemClickListener listener = onMediaBucketClickListener;
        RecyclerView.ViewHolder viewHolder = holder;
        listener.onItemClick(viewHolder.getAdapterPosition());
    }

    public MediaBucketClickListener(ItemClickListener listener, MediaBucketViewHolder bucketViewHolder) {
        this.onMediaBucketClickListener = listener;
        this.holder = bucketViewHolder;
    }
}
