package app.collection.ui;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.DeferredActionRunnable;
import androidx.cardview.widget.CardView;

import com.draretec.neoVault.R;
import com.draretec.neoVault.home.collection.CollectionActivity;

import app.backup.SelectionListener;
import app.common.FocusRunnable;
import app.media.CloseRunnable;

/**
 * Holds the collection screen's selection-mode flag and swaps the screen's controls when it
 * changes. setSelectionMode stores the flag, then, if a listener is attached, reads the flag back
 * through the activity's long-click manager. It then either sets up the multi-select controls
 * (floating button slides away, long-click bar fades in, title fades, back clears the selection)
 * or undoes them. With a null listener only the flag changes.
 */
public class SelectionModeController {
    public boolean selectionMode = false;
    /**
     * Must be a SelectionListener whose target is a CollectionActivity; any other implementation
     * fails the casts in setSelectionMode.
     */
    public SelectionModeListener listener;

    public interface SelectionModeListener {
    }

    // Switches the collection screen between normal browsing and multi-select mode
    public void setSelectionMode(boolean mode) {
        // The branch below reads the flag through activity.getLongClickManager(), not this field,
        // so the views only follow mode if that manager is this same controller.
        this.selectionMode = mode;
        SelectionModeListener current = listener;
        if (current != null) {
            CollectionActivity activity = (CollectionActivity) ((SelectionListener) current).target;
            // When entering, the floating button moves down by twice its height (a 150 px card
            // slides 300 px). The long-click bar is made transparent before it is shown and then
            // fades in over 300 ms, so it never appears at full opacity.
            if (activity.getLongClickManager().selectionMode) {
                ((CardView) activity.findCachedViewById(R.id.floatingActionButton)).animate()
                        .translationY((float) 2 * ((CardView) activity.findCachedViewById(R.id.floatingActionButton)).getHeight());
                ((RelativeLayout) activity.findCachedViewById(R.id.longClickLayout)).setAlpha(0.0F);
                ((RelativeLayout) activity.findCachedViewById(R.id.longClickLayout)).setVisibility(0);
                ((RelativeLayout) activity.findCachedViewById(R.id.longClickLayout)).animate().alpha(1.0F).setDuration(300L);
                // new Handler() binds to the calling thread's looper, so this method must run on a
                // thread that has one, normally the main thread.
                new Handler().postDelayed(new FocusRunnable(activity, 1), 50L);
                // The title stops taking focus and fades out; the back arrow is then rebound to
                // ActionClickListener kind 0, which clears the selection.
                activity.getAlbumTitleView().setFocusable(false);
                activity.getAlbumTitleView().animate().alpha(0.0F).setDuration(200L);
                ((ImageView) activity.findCachedViewById(R.id.back)).setOnClickListener(new ActionClickListener(activity, 0));
            } else {
                ((CardView) activity.findCachedViewById(R.id.floatingActionButton)).animate().translationY(0.0F);
                ((RelativeLayout) activity.findCachedViewById(R.id.longClickLayout)).animate().alpha(0.0F).setDuration(400L);
                // CloseRunnable kind 1 is posted at 400 ms, when the bar's 400 ms fade ends. The
                // back arrow is then rebound to ThemeClickListener kind 0, which runs
                // onBackPressed.
                new Handler().postDelayed(new CloseRunnable(activity, 1), 400L);
                new Handler().postDelayed(new DeferredActionRunnable(activity, 3), 50L);
                ((ImageView) activity.findCachedViewById(R.id.back)).setOnClickListener(new ThemeClickListener(activity, 0));
                // Touch-mode focus is restored here as well, although entering only cleared
                // setFocusable.
                activity.getAlbumTitleView().setFocusableInTouchMode(true);
                activity.getAlbumTitleView().setFocusable(true);
                activity.getAlbumTitleView().animate().alpha(1.0F).setDuration(200L);
            }
        }
    }

}
