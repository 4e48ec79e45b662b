// Stand-in for the PIN lock-screen library (not served here): its view model, which the lock screen
// creates before running the fingerprint-key check itself.
package l3;

public class a_2 {
}
