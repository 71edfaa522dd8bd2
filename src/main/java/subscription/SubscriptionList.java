/*
 * Gson model for a JSON object whose "subscription_list" array becomes a list of SubscriptionPlan;
 * BillingSetupListener parses the cached plan JSON into it. Equality delegates to the list and
 * tolerates null, while hashCode requires a non-null list.
 */
package subscription;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class SubscriptionList {
    @SerializedName("subscription_list")
    public List<SubscriptionPlan> subscriptionList;

    @Override
    public String toString() {
        return "Subscription(subscription_list=" + this.subscriptionList + ')';
    }

    @Override
    public int hashCode() {
        return this.subscriptionList.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SubscriptionList)) {
            return false;
        }
        SubscriptionList that = (SubscriptionList) other;
        if (!Objects.equals(this.subscriptionList, that.subscriptionList)) {
            return false;
        }
        return true;
    }
}
