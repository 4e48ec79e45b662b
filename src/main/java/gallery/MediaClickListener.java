package gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import pickerlistener.ItemClickListener;

/**
 * Forwards a tap to the listener with the holder's adapter position read when the tap happens, not
 * captured when this listener was built.
 */
public final class MediaClickListener implements View.OnClickListener {
    public final ItemClickListener mediaClickListener;
    public final MediaViewHolder holder;

    @Override
    public final void onClick(View v) {
        ItemClickListener listener = this.mediaClickListener;
        RecyclerView.ViewHolder viewHolder = this.holder;
        listener.onItemClick(viewHolder.getAdapterPosition());
    }

    public MediaClickListener(ItemClickListener listener, MediaViewHolder viewHolder) {
        this.mediaClickListener = listener;
        this.holder = viewHolder;
    }
}
