package app.media;

import android.view.View;

import com.draretec.neoVault.R;
import com.draretec.neoVault.home.collection.CollectionActivity;

/**
 * Runs after the selection bar has faded out (kind 1) and removes it from the layout.
 */
public final class CloseRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public CloseRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CollectionActivity activity = (CollectionActivity) target;
        activity.findCachedViewById(R.id.longClickLayout).setVisibility(View.GONE);
    }
}
