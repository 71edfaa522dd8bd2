/*
 * Gson data holder for three string fields read from the JSON keys "app_id", "every_x_times" and
 * "x_time_day". Equality compares the fields one by one, and hashCode folds their hashes with
 * factor 31. toString prints them under the JSON key names.
 */
package app.ads.gameapps;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class AggregatedDataForTimePeriod {


    @SerializedName("app_id")
    public String appId;

    @SerializedName("every_x_times")
    public String everyXTimes;

    @SerializedName("x_time_day")
    public String xTimeDay;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AggregatedDataForTimePeriod)) {
            return false;
        }
        AggregatedDataForTimePeriod other = (AggregatedDataForTimePeriod) o;
        // Objects.equals treats two nulls as equal, so objects with the same missing fields still
        // compare equal.
        if (!Objects.equals(appId, other.appId)) {
            return false;
        }
        if (!Objects.equals(everyXTimes, other.everyXTimes)) {
            return false;
        }
        if (!Objects.equals(xTimeDay, other.xTimeDay)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (appId.hashCode() * 31 + everyXTimes.hashCode()) * 31 + xTimeDay.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("AggregatedDataForTimePeriod(app_id=").append(appId).append(", every_x_times=")
                .append(everyXTimes).append(", x_time_day=").append(xTimeDay).append(')').toString();
    }
}
