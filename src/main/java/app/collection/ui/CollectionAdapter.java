/*
 * RecyclerView adapter for the album grid. It inflates one cell per media item, marks video and
 * GIF files by file extension, hands the thumbnail to EncryptedImageLoader and shows a check badge
 * on selected items. RecyclerTouchListener is attached to the same RecyclerView: it feeds a
 * GestureDetector and reports taps and long presses to an ItemClickListener by adapter position.
 * The adapter keeps the list reference it was given, so code that changes that list must send the
 * matching notify call.
 */
package app.collection.ui;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.draretec.neoVault.R;

import java.util.ArrayList;
import java.util.Objects;

import app.media.EncryptedImageLoader;
import app.media2.MediaObject;

import kotlin.collections.ArraysKt;

public final class CollectionAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must not be null.
     */
    public ArrayList<MediaObject> items;

    /**
     * Both callbacks get the touched child view and its adapter position, which is
     * RecyclerView.NO_POSITION (-1) when the child has no bound position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int i);

        void onItemLongClick(View view, int i);
    }

    public static final class CollectionViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView selectedIcon;
        public final ImageView videoIcon;
        public final ImageView gifIcon;

        /**
         * The ids come from the adapter_collections layout, the only layout onCreateViewHolder
         * inflates.
         */
        public CollectionViewHolder(View view) {
            super(view);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            this.image = imageView;
            ImageView imageView2 = (ImageView) view.findViewById(R.id.selected);
            this.selectedIcon = imageView2;
            ImageView imageView3 = (ImageView) view.findViewById(R.id.video);
            this.videoIcon = imageView3;
            ImageView imageView4 = (ImageView) view.findViewById(R.id.gif);
            this.gifIcon = imageView4;
        }
    }

    // Turns single taps and long presses on list items into listener callbacks
    public static final class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        public final RecyclerView recyclerView;
        public final ItemClickListener listener;
        public final GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, RecyclerView recyclerView2, ItemClickListener itemClickListener) {
            this.recyclerView = recyclerView2;
            this.listener = itemClickListener;
            // Returning true from onSingleTapUp makes the detector's onTouchEvent report a
            // finished tap to onInterceptTouchEvent. Long presses are reported from inside the
            // detector callback instead.
            this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent motionEvent) {
                    // Hit-tests at the press point; a long press on the gap between cells finds no
                    // child and is ignored.
                    View findChildViewUnder = RecyclerTouchListener.this.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                    if (findChildViewUnder != null) {
                        RecyclerTouchListener recyclerTouchListener = RecyclerTouchListener.this;
                        recyclerTouchListener.listener.onItemLongClick(findChildViewUnder, recyclerTouchListener.recyclerView.getChildAdapterPosition(findChildViewUnder));
                    }
                }

                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView2, MotionEvent motionEvent) {
            View findChildViewUnder = recyclerView2.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            // Because of the &&, the detector only sees events while a child is under the pointer.
            // It returns true on the up event of a tap, which fires onItemClick.
            if (findChildViewUnder != null && this.gestureDetector.onTouchEvent(motionEvent)) {
                this.listener.onItemClick(findChildViewUnder, recyclerView2.getChildAdapterPosition(findChildViewUnder));
            }
            // Returning false never claims the gesture, so the RecyclerView keeps scrolling and
            // the item views still get touches; the onTouchEvent below is therefore not called.
            return false;
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean z) {
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView2, MotionEvent motionEvent) {
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CollectionViewHolder collectionViewHolder = (CollectionViewHolder) viewHolder;
        try {
            Object obj = this.items.get(i);
            MediaObject mediaObject = (MediaObject) obj;
            String str = mediaObject.mediaPath;
            Objects.requireNonNull(str);
            // Extensions that get the video badge, including audio types such as mp3, m4a and wav.
            // The match is case sensitive, so "MP4" gets no badge.
            String[] strArr = {"mp4", "m4a", "webm", "mp3", "m4v", "wav", "flv", "fmp4", "mov", "wmv", "avi", "mkv", "mp2", "mpeg"};
            // Takes the text after the last dot: "clip.tar.mp4" gives "mp4". With no dot,
            // lastIndexOf returns -1 and the whole path is compared.
            String substring = str.substring(str.lastIndexOf(".") + 1);
            if (ArraysKt.contains(strArr, substring)) {
                // 0 is View.VISIBLE and 8 is View.GONE.
                collectionViewHolder.videoIcon.setVisibility(0);
            } else {
                collectionViewHolder.videoIcon.setVisibility(8);
            }
            if ("gif".equals(substring)) {
                collectionViewHolder.gifIcon.setVisibility(0);
            } else {
                collectionViewHolder.gifIcon.setVisibility(8);
            }
            new EncryptedImageLoader(this.context, mediaObject, collectionViewHolder.image);
            // The badge mirrors MediaObject.selected, which CollectionItemListener toggles before
            // it calls notifyItemChanged.
            if (mediaObject.selected) {
                collectionViewHolder.selectedIcon.setVisibility(0);
            } else {
                collectionViewHolder.selectedIcon.setVisibility(8);
            }
        } catch (Exception e) {
            // A failure part-way, such as a null path, skips the remaining visibility steps, so a
            // recycled holder keeps the badges of its previous item.
            Log.i("here", "error in adapter");
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the cell itself.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.adapter_collections, viewGroup, false);
        return new CollectionViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public CollectionAdapter(Context context, ArrayList<MediaObject> arrayList) {
        this.context = context;
        this.items = arrayList;
    }
}
