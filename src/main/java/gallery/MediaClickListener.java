package gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import listener.OnItemClickListener;
import n5.h_2;

/**
 * Forwards a tap to the listener with the holder's f() value read when the tap happens, not
 * captured when this listener was built.
 */
public final class MediaClickListener implements View.OnClickListener {
    public final OnItemClickListener mediaClickListener;
    public final MediaViewHolder holder;

    @Override
    public final void onClick(View v) {
        OnItemClickListener listener = this.mediaClickListener;
        RecyclerView.ViewHolder viewHolder = this.holder;
        h_2.f(listener, "$onMediaClickListener");
        h_2.f(viewHolder, "this$0");
        listener.onItemClick(viewHolder.f());
    }

    public MediaClickListener(OnItemClickListener listener, MediaViewHolder viewHolder) {
        this.mediaClickListener = listener;
        this.holder = viewHolder;
    }
}
