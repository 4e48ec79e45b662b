package gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import listener.OnItemClickListener;
import n5.h_2;

/**
 * Forwards an album tap to the listener with the holder's f() value read at tap time rather than
 * when this listener was constructed.
 */
public final class MediaBucketClickListener implements View.OnClickListener {
    public final OnItemClickListener onMediaBucketClickListener;
    public final MediaBucketViewHolder holder;

    @Override
    public final void onClick(View v) {
        OnItemClickListener listener = onMediaBucketClickListener;
        RecyclerView.ViewHolder viewHolder = holder;
        h_2.f(listener, "$onMediaBucketClickListener");
        h_2.f(viewHolder, "this$0");
        listener.onItemClick(viewHolder.f());
    }

    public MediaBucketClickListener(OnItemClickListener listener, MediaBucketViewHolder bucketViewHolder) {
        this.onMediaBucketClickListener = listener;
        this.holder = bucketViewHolder;
    }
}
