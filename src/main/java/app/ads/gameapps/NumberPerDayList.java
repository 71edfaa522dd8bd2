/*
 * Gson wrapper for the JSON array "ads_per_day" of AdsPerDay entries. Two wrappers are equal when
 * their lists are, element by element in order, which relies on AdsPerDay.equals; toString prints
 * the list under its JSON key name.
 */
package app.ads.gameapps;

import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;


public final class NumberPerDayList {

    @SerializedName("ads_per_day")
    public List<AdsPerDay> adsPerDay;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NumberPerDayList)) {
            return false;
        }
        NumberPerDayList other = (NumberPerDayList) o;
        if (!Objects.equals(adsPerDay, other.adsPerDay)) {
            return false;
        }
        return true;
    }

    /**
     * The result is the list's own hash, so equal lists hash alike; a missing list hashes as 0.
     */
    @Override
    public int hashCode() {
        return adsPerDay == null ? 0 : adsPerDay.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("NumberPerDayList(ads_per_day=").append(adsPerDay).append(')').toString();
    }
}
