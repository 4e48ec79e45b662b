/*
 * Shared static flags; canPurchase is true only while neither purchased nor checking is set.
 */
package app.premium;

public class PurchaseState {
    public static Boolean purchased;
    // Both flags start out false.
    public static Boolean checking = PurchaseState.purchased = Boolean.FALSE;

    public static Boolean canPurchase() {
        return !purchased && !checking;
    }
}
