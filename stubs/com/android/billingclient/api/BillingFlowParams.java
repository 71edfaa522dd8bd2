// Stand-in for Google Play Billing (com.android.billingclient.api): the billing service is not here.
package com.android.billingclient.api;

import java.util.ArrayList;

public final class BillingFlowParams {
    private ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();

    public ArrayList<SkuDetails> getSkuDetailsList() {
        return skuDetailsList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetailsList(ArrayList<SkuDetails> skuDetailsList) {
            params.skuDetailsList = new ArrayList<>(skuDetailsList);
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
