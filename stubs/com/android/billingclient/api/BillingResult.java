// Stand-in for Google Play Billing 4.x (not rebuilt here): the class and method names its callers use.
package com.android.billingclient.api;

public final class BillingResult {
    /** The response code (callers read it as the field a, or through getResponseCode()). */
    public int a;

    public int getResponseCode() {
        return a;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int responseCode;

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            BillingResult result = new BillingResult();
            result.a = responseCode;
            return result;
        }
    }
}
