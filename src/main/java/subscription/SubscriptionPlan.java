/*
 * Gson model of one subscription plan, holding its benefits, description, store subscription id,
 * display position and title. Two plans are equal only when all five fields match, with object
 * fields compared null-safely.
 */
package subscription;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final  class SubscriptionPlan {
    @SerializedName("benefits")
    public List<Benefit> benefits;
    @SerializedName("description")
    public String description;
    @SerializedName("subscription_id")
    public String subscriptionId;
    @SerializedName("position")
    public int position;
    @SerializedName("title")
    public String title;

    public final int getPosition() {
        return this.position;
    }

    @Override
    public String toString() {
        // Labels the id as subscription_id and the position as order.
        return "SubscriptionX(benefits=" + this.benefits + ", description=" + this.description + ", subscription_id=" + this.subscriptionId + ", order=" + this.position + ", title=" + this.title + ')';
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with the multiplier 31; position adds its own
        // value, since Integer.hashCode returns the int unchanged. Every reference field is
        // dereferenced, so each must be non-null here.
        int result = this.benefits.hashCode();
        result = result * 31 + this.description.hashCode();
        result = result * 31 + this.subscriptionId.hashCode();
        result = result * 31 + Integer.hashCode(this.position);
        result = result * 31 + this.title.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SubscriptionPlan)) {
            return false;
        } else {
            SubscriptionPlan that = (SubscriptionPlan) other;
            if (!Objects.equals(this.benefits, that.benefits)) {
                return false;
            } else if (!Objects.equals(this.description, that.description)) {
                return false;
            } else if (!Objects.equals(this.subscriptionId, that.subscriptionId)) {
                return false;
            } else if (this.position != that.position) {
                return false;
            } else {
                return Objects.equals(this.title, that.title);
            }
        }
    }
}
