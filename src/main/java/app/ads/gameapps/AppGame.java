/*
 * Gson wrapper for the JSON array under "AggregatedDataForTimePeriod". Equality and hashing are
 * delegated to the list, which compares element by element in order using
 * AggregatedDataForTimePeriod.equals.
 */
package app.ads.gameapps;

import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public final class AppGame {

    @SerializedName("AggregatedDataForTimePeriod")
    public List<AggregatedDataForTimePeriod> aggregatedDataForTimePeriod;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppGame)) {
            return false;
        }
        AppGame other = (AppGame) o;
        // List equality needs the same size and pairwise equal elements at each index, so a
        // reordered list is not equal.
        if (!Objects.equals(aggregatedDataForTimePeriod, other.aggregatedDataForTimePeriod)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return aggregatedDataForTimePeriod.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("AppGame(aggregateddatafortimeperiod=").append(aggregatedDataForTimePeriod)
                .append(')').toString();
    }
}
