package app.media;

import android.view.View;
import android.widget.Toast;

import com.draretec.neoVault.R;
import com.draretec.neoVault.home.collection.CollectionActivity;

import app.media2.AlbumOperations;

/**
 * Kind 1: the selected items were deleted, so the grid is redrawn and selection mode left. Kind 2:
 * a picked file could not be added (target is the AlbumOperations). Kind 3: files are being added,
 * so the progress bar shows.
 */
public final class RefreshRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public RefreshRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                AlbumOperations operations = (AlbumOperations) target;
                Toast.makeText(operations.getContext(), "File could not be added", Toast.LENGTH_SHORT).show();
                return;
            case 3:
                ((CollectionActivity) target).findCachedViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                return;
            default:
                CollectionActivity activity = (CollectionActivity) target;
                activity.getCollectionAdapter().notifyDataSetChanged();
                activity.clearSelection();
        }
    }
}
