/*
 * Binds picker MediaItems to grid cells. getItemViewType returns 2 for a VideoItem and 1
 * otherwise, onCreateViewHolder inflates the matching cell, and onBindViewHolder dispatches on the
 * holder's class. The items list is stored, not copied, so its owner must notify the adapter after
 * changing it.
 */
package pickeradapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draretec.neoVault.R;

import java.util.ArrayList;

import gallery.ImageViewHolder;
import gallery.MediaLongClickListener;
import gallery.MediaViewHolder;
import gallery.VideoViewHolder;
import listener.OnItemLongClickListener;
import pickerlistener.ItemClickListener;
import pickermodel.MediaItem;
import pickermodel.VideoItem;

/**
 * The picker grid: videos use the video cell (duration and size), every other item the image cell.
 */
public final class MediaAdapter extends RecyclerView.Adapter<MediaViewHolder> {
    public final ArrayList<MediaItem> items;
    /**
     * The side length in pixels of each square thumbnail, passed to both cell types.
     */
    public final int itemWidth;
    /**
     * Only the video cell uses this size, for its duration and size text.
     */
    public final float textSize;
    public final ItemClickListener onMediaClickListener;
    public final OnItemLongClickListener onMediaLongClickListener;

    public MediaAdapter(ArrayList<MediaItem> items, int itemWidth, float textSize,
                        ItemClickListener onMediaClickListener, OnItemLongClickListener onMediaLongClickListener) {
        this.items = items;
        this.itemWidth = itemWidth;
        this.textSize = textSize;
        this.onMediaClickListener = onMediaClickListener;
        this.onMediaLongClickListener = onMediaLongClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type number chosen here is what onCreateViewHolder receives as viewType.
        return items.get(position) instanceof VideoItem ? 2 : 1;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 2) {
            return new VideoViewHolder(inflater.inflate(R.layout.item_gallery_video, parent, false));
        }
        return new ImageViewHolder(inflater.inflate(R.layout.item_gallery_image, parent, false));
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        MediaItem item = items.get(position);
        // The holder's class follows from the item's view type, so a VideoViewHolder here holds a
        // VideoItem.
        if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).bind((VideoItem) item, itemWidth, textSize, onMediaClickListener);
        } else {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            // Image cells use the base bindMedia, passing their own thumbnail and indicator views.
            imageHolder.bindMedia(item, itemWidth, onMediaClickListener, imageHolder.thumbnail, imageHolder.selectedIndicator);
        }
        // Every cell of either type gets a new long-press listener on each bind, so it reports the
        // item now at this position.
        holder.itemView.setOnLongClickListener(new MediaLongClickListener(onMediaLongClickListener, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
