/*
 * RecyclerView adapter that shows each MediaObject of a list as one row inflated from
 * adapter_vertical_media. Each holder keeps the row's PhotoView, and binding hands the object and
 * that view to an EncryptedImageLoader, together with the context and the flag true. items is the
 * caller's list itself, so changes to it appear here after a notify.
 */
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


import java.util.ArrayList;
import java.util.Objects;

public final class MediaAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<MediaObject> items;

    public static final class MediaViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public MediaViewHolder(View view) {
            super(view);
            // A layout without a PhotoView under R.id.image makes this fail when the holder is
            // built.
            PhotoView photoView = (PhotoView) view.findViewById(R.id.image);
            Objects.requireNonNull(photoView);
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
        // Only holders made by onCreateViewHolder reach here, so the cast holds.
        MediaViewHolder holder = (MediaViewHolder) viewHolder;
        Objects.requireNonNull(holder);
        // A failure while binding one row is logged under the tag "here" and does not stop other
        // rows from binding.
        try {
            MediaObject mediaObject = items.get(i);
            MediaObject mediaObject2 = mediaObject;
            String str = mediaObject2.mediaPath;

            // A null path throws here and ends up in the catch below.
            // Takes the text after the last dot. For example, "a/b.jpg" gives "jpg".
            String substring = str.substring(str.lastIndexOf(".") + 1);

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
        Objects.requireNonNull(viewGroup);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(
                this.context).inflate(
                R.layout.adapter_vertical_media, viewGroup, false);
        return new MediaViewHolder(inflate);
    }
}
