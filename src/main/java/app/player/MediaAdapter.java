package app.player;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.draretec.neoVault.R;

import app.media.EncryptedImageLoader;
import app.media2.MediaObject;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Shows each media item as an image loaded through the encrypted image loader.
 */
public final class MediaAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<MediaObject> items;

    public static final class MediaViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public MediaViewHolder(View view) {
            super(view);
            // The layout's image view must be a PhotoView, or this cast throws.
            PhotoView photoView = (PhotoView) view.findViewById(R.id.image);
            Intrinsics.checkNotNullExpressionValue(photoView, "view.image");
            this.imageView = photoView;
        }
    }

    public MediaAdapter(Context context, ArrayList<MediaObject> arrayList) {
        this.context = context;
        this.items = arrayList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MediaViewHolder holder = (MediaViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Any failure is logged and swallowed, so a recycled holder keeps the image it showed
        // before.
        try {
            MediaObject mediaObject = items.get(i);
            Intrinsics.checkNotNullExpressionValue(mediaObject, "list[position]");
            MediaObject mediaObject2 = mediaObject;
            String str = mediaObject2.mediaPath;

            // A null path throws here and ends up in the catch below.
            Intrinsics.checkNotNull(str);
            // Takes the text after the last dot. For example, "a/b.jpg" gives "jpg".
            String substring = str.substring(str.lastIndexOf(".") + 1);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");

            new EncryptedImageLoader(
                    this.context,
                    mediaObject2,
                    holder.imageView, true);
        } catch (Exception e) {
            Log.i("here", "error in adapter");
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because the RecyclerView adds the view itself.
        View inflate = LayoutInflater.from(
                this.context).inflate(
                R.layout.adapter_vertical_media, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(\n \u2026rent, false\n            )");
        return new MediaViewHolder(inflate);
    }
}
