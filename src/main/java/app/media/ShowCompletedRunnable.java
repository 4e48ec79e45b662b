package app.media;

import android.view.View;
import android.widget.Toast;

import com.draretec.neoVault.R;
import com.draretec.neoVault.home.collection.CollectionActivity;

import app.premium.GoldFragment;

/**
 * Kind 1: adding files to a CollectionActivity's album has finished, so the progress bar goes and
 * the grid reloads. Kind 2: a GoldFragment's purchase failed.
 */
public final class ShowCompletedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ShowCompletedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                GoldFragment fragment = (GoldFragment) target;
                Toast.makeText(fragment.requireActivity(), "Billing error", Toast.LENGTH_SHORT).show();
                return;
            default:
                CollectionActivity activity = (CollectionActivity) target;
                activity.findCachedViewById(R.id.progressBar).setVisibility(View.GONE);
                Toast.makeText(activity, "Completed", Toast.LENGTH_SHORT).show();
                activity.loadImages();
        }
    }
}
