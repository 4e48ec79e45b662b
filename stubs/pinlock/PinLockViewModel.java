// Stand-in for the PIN lock-screen library (not served here): its view model, which the lock screen
// creates before running the fingerprint-key check itself.
package pinlock;

public class PinLockViewModel {
}
