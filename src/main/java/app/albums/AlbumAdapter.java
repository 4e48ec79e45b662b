/*
 * Backs a RecyclerView list of albums. Binding fills each row's name and item-count text, toggles
 * an empty-album icon, and starts a new Thread running an AlbumThumbnailLoader with the adapter,
 * album and holder. The caller's list is kept by reference, so later changes appear only after the
 * usual notify calls. Clicks and long clicks on a row go through its AlbumViewHolder to the shared
 * ItemListener, carrying the row's adapter position.
 */
package app.albums;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draretec.neoVault.R;

import java.text.MessageFormat;
import java.util.List;
import java.util.Objects;

public class AlbumAdapter extends RecyclerView.Adapter {
    public final List<AlbumObject> albums;
    public final Context context;
    public final LayoutInflater inflater;
    public final ItemListener listener;

    
    public interface ItemListener {
        void onItemClick(int i);

        void onItemLongClick(int i);
    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final TextView nameText;
        public final TextView itemsText;
        public final ImageView coverImage;
        public final ImageView emptyIcon;

        public final ItemListener listener;

        public AlbumViewHolder(View v, ItemListener listener) {
            super(v);
            this.nameText = (TextView) v.findViewById(R.id.name);
            this.itemsText = (TextView) v.findViewById(R.id.items);
            this.coverImage = (ImageView) v.findViewById(R.id.image);
            this.emptyIcon = (ImageView) v.findViewById(R.id.emptyAlbumIcon);
            this.listener = listener;
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
            // removed or a layout is pending, and that value reaches the listener unchanged.
            this.listener.onItemClick(getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            this.listener.onItemLongClick(getAdapterPosition());
            // Returning true consumes the long press, so the view does not also fire onClick.
            return true;
        }
    }

    public AlbumAdapter(Context context, ItemListener listener, List<AlbumObject> albumList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.albums = albumList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int item) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        return new AlbumViewHolder(this.inflater.inflate(R.layout.adapter_albums, parent, false), this.listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int item) {
        AlbumObject albumObject;
        AlbumViewHolder holder = (AlbumViewHolder) viewHolder;
        try {
            albumObject = this.albums.get(item);
            // The icon is reset first because holders are reused. It is then shown only when
            // coverPhoto is exactly the empty string, so a null coverPhoto leaves it hidden.
            holder.emptyIcon.setVisibility(View.GONE);
            if (Objects.equals(albumObject.coverPhoto, "")) {
                holder.emptyIcon.setVisibility(View.VISIBLE);
            }
            try {
                new Thread(new AlbumThumbnailLoader(this, albumObject, holder)).start();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            holder.nameText.setText(albumObject.name);
            int itemsCount = albumObject.items;
            // Only a count of exactly 1 uses the singular string. Any other count, for example 3,
            // gives "3", a space and the items string; 0 is formatted the same way.
            if (itemsCount == 1) {
                holder.itemsText.setText(R.string.oneItem);
            } else {
                holder.itemsText.setText(MessageFormat.format("{0} {1}", new Object[]{Integer.valueOf(itemsCount), this.context.getString(R.string.items)}));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemCount() {
        return this.albums.size();
    }
}
