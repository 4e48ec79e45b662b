/*
 * Turns grid touches into collection-screen actions. Outside selection mode, a tap opens
 * MediaActivity at that position with a shared-element transition. Inside it, a tap toggles the
 * item's selected flag, redraws the cell and leaves selection mode once no item is still selected.
 * A long press turns selection mode on and toggles the pressed item. Both handlers index the
 * shared media list with the adapter position and swallow every exception, so a -1 position just
 * ends the handler early.
 */
package app.collection.ui;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.draretec.neoVault.home.collection.CollectionActivity;
import com.draretec.neoVault.home.media.MediaActivity;

import java.util.Iterator;

import app.media2.MediaObject;

public final class CollectionItemListener implements CollectionAdapter.ItemClickListener {
    public final CollectionActivity activity;

    public CollectionItemListener(CollectionActivity collectionActivity) {
        this.activity = collectionActivity;
    }

    @Override
    public void onItemClick(View view, int i) {
        boolean z;
        try {
            if (this.activity.getLongClickManager().selectionMode) {
                ((MediaObject) CollectionActivity.getMediaList().get(i)).selected = !((MediaObject) CollectionActivity.getMediaList().get(i)).selected;
                this.activity.getCollectionAdapter().notifyItemChanged(i);
                // Leave selection mode once nothing is selected any more
                Iterator it = CollectionActivity.getMediaList().iterator();
                while (true) {
                    // z starts true and turns false at the first selected item, so z stays true
                    // only when nothing is selected.
                    z = true;
                    if (!it.hasNext()) {
                        break;
                    }
                    if (((MediaObject) it.next()).selected) {
                        z = false;
                        break;
                    }
                }
                if (z) {
                    this.activity.getLongClickManager().setSelectionMode(false);
                    return;
                }
                return;
            }
            Intent intent = new Intent(this.activity.getApplicationContext(), MediaActivity.class);
            // The viewer gets the index into the shared list and the album name.
            intent.putExtra("position", i);
            intent.putExtra("albumName", this.activity.getAlbumName());
            // "profile" is the shared-element transition name paired with the tapped cell view.
            ActivityOptions makeSceneTransitionAnimation = ActivityOptions.makeSceneTransitionAnimation(this.activity, view, "profile");
            this.activity.startActivity(intent, makeSceneTransitionAnimation.toBundle());
        } catch (Exception ignored) {
        }
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public void onItemLongClick(View view, int i) {
        try {
            // Selection mode is switched on before the toggle. A long press on an already selected
            // item therefore deselects it while selection mode stays on, because only onItemClick
            // checks for an empty selection.
            this.activity.getLongClickManager().setSelectionMode(true);
            ((MediaObject) CollectionActivity.getMediaList().get(i)).selected = !((MediaObject) CollectionActivity.getMediaList().get(i)).selected;
            this.activity.getCollectionAdapter().notifyItemChanged(i);
        } catch (Exception ignored) {
        }
    }
}
