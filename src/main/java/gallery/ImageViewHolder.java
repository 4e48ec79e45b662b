/*
 * Finds the thumbnail and selected-indicator image views in an inflated gallery image item once,
 * so later binding reuses them instead of searching the view tree again.
 */
package gallery;

import android.view.View;
import android.widget.ImageView;

import com.draretec.neoVault.R;

public final class ImageViewHolder extends MediaViewHolder {
    public final ImageView thumbnail;
    public final ImageView selectedIndicator;

    public ImageViewHolder(View view) {
        super(view);
        // Each cast assumes the layout's view with this id is an ImageView; a different widget
        // type would throw ClassCastException here at construction.
        ImageView imageView = (ImageView) view.findViewById(R.id.item_gallery_image_img_thumbnail);
        this.thumbnail = imageView;
        ImageView imageView2 = (ImageView) view.findViewById(R.id.item_gallery_image_img_selected);
        this.selectedIndicator = imageView2;
    }
}
