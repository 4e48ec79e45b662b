package androidx.appcompat.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.draretec.neoVault.home.collection.CollectionActivity;

/**
 * Runs after selection mode is left (kind 3): the title is focusable again, so the keyboard it
 * may raise is hidden.
 */
public final class DeferredActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CollectionActivity activity = (CollectionActivity) target;
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(activity.getAlbumTitleView().getWindowToken(), 0);
    }
}
