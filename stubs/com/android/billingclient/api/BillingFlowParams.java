// Stand-in for Google Play Billing (com.android.billingclient.api): the billing service is not here.
package com.android.billingclient.api;

import java.util.ArrayList;

public final class BillingFlowParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        /** Every purchase flow of the stand-in ends as cancelled, so the SKUs are not kept. */
        public Builder setSkuDetailsList(ArrayList<SkuDetails> skuDetailsList) {
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
