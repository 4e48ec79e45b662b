package app.media;

/**
 * Purchase readiness and per-product flags; ActionRunnable kind 0 resets them.
 */
public final class PurchaseManager {
    public boolean ready;
    public final PurchaseState state = new PurchaseState();

    public static final class PurchaseState {
        public boolean[] flags = new boolean[0];
        public boolean dirty;
    }
}
