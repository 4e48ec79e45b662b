// Stand-in for Google Play Billing 4.x (not rebuilt here): the class and method names its callers use.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
