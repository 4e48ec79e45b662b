package app.player;

import callbacks.ItemCallback;

/**
 * Holds the owning adapter and the item position. It defines no methods of its own.
 */
public final class ItemCallbackAdapter implements ItemCallback {
    public final MediaPagerAdapter owner;
    public final int position;

    public ItemCallbackAdapter(MediaPagerAdapter parent, int idx) {
        this.owner = parent;
        this.position = idx;
    }
}
