package app.player;

import android.content.Intent;
import android.view.MotionEvent;

import com.draretec.neoVault.home.media.VerticalMediaActivity;
import com.github.chrisbanes.photoview.OnSingleFlingListener;

/**
 * Holds the owning adapter and the item position. A mostly vertical fling on the photo opens the
 * same list as a vertical list at this item; other flings are left to the pager.
 */
public final class ItemCallbackAdapter implements OnSingleFlingListener {
    public final MediaPagerAdapter owner;
    public final int position;

    public ItemCallbackAdapter(MediaPagerAdapter parent, int idx) {
        this.owner = parent;
        this.position = idx;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (Math.abs(velocityY) <= Math.abs(velocityX)) {
            return false;
        }
        Intent intent = new Intent(owner.getContext(), VerticalMediaActivity.class);
        intent.putExtra("position", position);
        owner.getContext().startActivity(intent);
        return true;
    }
}
