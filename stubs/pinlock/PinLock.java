// Stand-in for the PIN lock-screen library (not served here): the library's single holder of its
// key-store helper (INSTANCE.keyStoreHelper).
package pinlock;

public final class PinLock {
    public static final PinLock INSTANCE = new PinLock();
    public final KeyStoreHelper keyStoreHelper = new KeyStoreHelper();
}
