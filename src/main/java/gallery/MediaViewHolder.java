package gallery;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import pickerlistener.ItemClickListener;
import pickermodel.MediaItem;

public abstract class MediaViewHolder extends RecyclerView.ViewHolder {

    public MediaViewHolder(View view) {
        super(view);
    }

    /**
     * Shows the file as a square thumbnail of imageResolution pixels, shows the indicator only for
     * a selected item, and reports taps to the listener.
     */
    public final void bindMedia(MediaItem item, int imageResolution, ItemClickListener onMediaClickListener,
                                ImageView thumbnail, ImageView selectedIndicator) {
        thumbnail.getLayoutParams().width = imageResolution;
        thumbnail.getLayoutParams().height = imageResolution;
        Glide.with(this.itemView).load(item.getPath())
                .apply(new RequestOptions().override(imageResolution, imageResolution).centerCrop())
                .into(thumbnail);
        selectedIndicator.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        this.itemView.setOnClickListener(new MediaClickListener(onMediaClickListener, this));
    }
}
