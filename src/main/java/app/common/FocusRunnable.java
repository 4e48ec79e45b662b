package app.common;

import com.draretec.neoVault.home.collection.CollectionActivity;

/**
 * Runs once the selection bar is shown (kind 1): the album title gives up its focus.
 */
public final class FocusRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public FocusRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CollectionActivity activity = (CollectionActivity) target;
        activity.getAlbumTitleView().clearFocus();
    }
}
