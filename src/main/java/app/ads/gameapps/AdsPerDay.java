/*
 * Gson data holder for three integers read from the JSON keys "after_x_time", "day" and
 * "number_of_time". Two instances are equal only when all three values match, and toString prints
 * them under those same JSON key names.
 */
package app.ads.gameapps;

import com.google.gson.annotations.SerializedName;

public final class AdsPerDay {

    @SerializedName("after_x_time")
    public int afterXTime;

    @SerializedName("day")
    public int day;

    @SerializedName("number_of_time")
    public int numberOfTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdsPerDay)) {
            return false;
        }
        AdsPerDay other = (AdsPerDay) o;
        if (afterXTime != other.afterXTime) {
            return false;
        }
        if (day != other.day) {
            return false;
        }
        return numberOfTime == other.numberOfTime;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so the fields are combined with factor 31:
        // afterXTime 1, day 2, numberOfTime 3 give (1*31+2)*31+3 = 1026.
        return (Integer.hashCode(afterXTime) * 31 + Integer.hashCode(day)) * 31 + Integer.hashCode(numberOfTime);
    }

    @Override
    public String toString() {
        return new StringBuilder("AdsPerDay(after_x_time=").append(afterXTime).append(", day=").append(day)
                .append(", number_of_time=").append(numberOfTime).append(')').toString();
    }
}
