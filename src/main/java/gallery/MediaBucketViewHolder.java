/*
 * Renders one album row in a gallery list. bind sizes a square thumbnail, loads the album's
 * thumbnail file through Glide, fills the name and count texts, and attaches a click listener. The
 * constructor looks up the three views once; bind then runs on every recycle, so it resets each
 * field it uses. The thumbnail placeholder is filled with the theme's background color.
 */
package gallery;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.draretec.neoVault.R;

import pickerlistener.ItemClickListener;
import model.MediaBucket;
import kotlin.jvm.internal.Intrinsics;

public final class MediaBucketViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final TextView nameText;
    public final TextView mediaCountText;

    public final void bind(MediaBucket item, int imageresolution, float textSize, ItemClickListener onMediaBucketClickListener) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(onMediaBucketClickListener, "onMediaBucketClickListener");
        // Width and height both get imageresolution, so the thumbnail is a square of that many
        // pixels.
        this.thumbnail.getLayoutParams().height = imageresolution;
        this.thumbnail.getLayoutParams().width = imageresolution;
        TypedValue ta = new TypedValue();
        View view = this.itemView;
        view.getContext().getTheme().resolveAttribute(R.attr.backgroundColor, ta, true);
        RequestManager glide = Glide.with(this.itemView);
        Uri thumbnailUri = null;
        if (item.thumbnailPath == null) {
            thumbnailUri = null;
        } else {
            thumbnailUri = Uri.parse("file://" + item.thumbnailPath);
        }

        RequestBuilder<Drawable> requestBuilder = glide.load(thumbnailUri);
        // Decodes at imageresolution by imageresolution and center-crops, matching the square view
        // set above.
        RequestOptions fallback = new RequestOptions().override(imageresolution, imageresolution).centerCrop();

        View view2 = this.itemView;
        Context context = view2.getContext();
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.backgroundColor, typedValue, true);

        // resourceId is nonzero only when the theme attribute points at a color resource; a
        // literal color leaves it 0, getColor then throws NotFoundException, and the placeholder
        // stays white.
        int backgroundColorId = typedValue.resourceId;
        int backgroundColor = Color.WHITE;
        try {
            backgroundColor = context.getResources().getColor(backgroundColorId);
        } catch (Resources.NotFoundException nfe) {}

        // The placeholder color shows while the file loads and covers the previous album's image
        // on a recycled holder.
        requestBuilder.apply(fallback.placeholder(new ColorDrawable(backgroundColor))).into(this.thumbnail);

        this.nameText.setText(item.name);
        this.nameText.setTextSize(textSize);
        // The count is shown as a plain decimal, e.g. 42 gives "42".
        this.mediaCountText.setText(String.valueOf(item.mediaCount));
        this.mediaCountText.setTextSize(textSize);
        // A new listener is attached on each bind; it reads the adapter position at tap time, so
        // later shifts in the list do not stale it.
        this.itemView.setOnClickListener(new MediaBucketClickListener(onMediaBucketClickListener, this));
    }

    public MediaBucketViewHolder(View view) {
        super(view);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_gallery_media_bucket_img_thumbnail);
        this.thumbnail = imageView;
        TextView textView = (TextView) view.findViewById(R.id.item_gallery_media_bucket_tv_name);
        this.nameText = textView;
        TextView textView2 = (TextView) view.findViewById(R.id.item_gallery_media_bucket_tv_media_count);
        this.mediaCountText = textView2;
    }
}
