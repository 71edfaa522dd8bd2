/*
 * Gson model of one plan benefit, mapped from a JSON "title" field. equals accepts a null title on
 * either side, but hashCode needs title to be non-null.
 */
package subscription;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public final  class Benefit {
    @SerializedName("title")
    public String title;

    @Override
    public String toString() {
        return "Benefit(title=" + this.title + ')';
    }

    @Override
    public int hashCode() {
        return this.title.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Benefit)) {
            return false;
        }
        Benefit that = (Benefit) other;
        if (!Objects.equals(this.title, that.title)) {
            return false;
        }
        return true;
    }
}
