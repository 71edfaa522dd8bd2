/*
 * Reads and writes settings kept in a preference store that BasePreferences opens under the name
 * "app". It offers typed accessors for launcher layout, theme colours, per-ad-unit counters,
 * subscription and interstitial settings, lock credentials and app lists. It also counts distinct
 * days of use: updateDailyUsage compares today's date string with the stored one and, on the first
 * run, seeds the counter through initUsageCounter, which asks getDaysSinceDate how long ago the
 * date kept under "user_name" was. Writes go through commit(), so each finishes before the call
 * returns and a following read sees it. Only the user-type pair uses the default shared
 * preferences instead of this store.
 */
package app.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.zenvania.doubleapp.AppObject;
import com.zenvania.doubleapp.R;

import app.analytics.AnalyticsManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AppPreferences extends BasePreferences {

    /**
     * Seeds the day counter only when it is absent (-1) or above 360; a value from 0 to 360 is
     * left alone. The seed is the number of days since the date stored under "user_name". It is 0
     * when there is no such date, when the date cannot be read, or when it lies in the future.
     * Within this branch the result is always written and reported.
     */
    public void initUsageCounter() {
        HashMap<String, Object> data = new HashMap<>();
        int tmp = getInt(AppObject.instance.getResources().getString(R.string.pref_number_uses_days), -1);
        if (tmp == -1 || tmp > 360) {
            // Starting from 0 means that every failure path below leaves a zero count.
            tmp = 0;
            // getDaysSinceDate would return 999 for an empty value, so the empty case is skipped
            // here to keep the seed at 0.
            if (!getString("user_name", "").equals(""))
                try {
                    tmp = (int) getDaysSinceDate();
                } catch (Exception e) {
                    // The failing stored value goes into data, which is sent again later with the
                    // final count under the seeding event.
                    data.put("date", getString("user_name", ""));
                    AnalyticsManager.instance.sendExceptionEvent(data, "intiTheCounter", e.toString());
                }

            // A negative gap means the stored date lies after today, for example -2 for a date two
            // days ahead; it is reported with the raw value and then clamped to 0.
            if (tmp < 0) {
                HashMap<String, Object> counterData = new HashMap<>();
                counterData.put("tmpVal", tmp);
                counterData.put("user_name", getString("user_name", ""));
                AnalyticsManager.instance.sendEvent(counterData, "error_with_the_counter");
                tmp = 0;
            }
            preferences.edit().putInt(AppObject.instance.getResources().getString(R.string.pref_number_uses_days), tmp).commit();
            data.put("Number_of_days", tmp);
            AnalyticsManager.instance.sendEvent(data, "inti_The_Days_Counter");
        }
    }

    /**
     * Binds to the application-wide AppObject context, so an instance can be built without an
     * activity.
     */
    public static AppPreferences create() {
        return new AppPreferences(AppObject.instance);
    }

    public AppPreferences(Context context) {
        super(context, "app");
    }

    /**
     * Stores the type in the app's default shared preferences, under the key from the
     * pref_key__user_type string resource, not in the "app" store.
     */
    public static void setUserType(int userType, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(context.getResources().getString(R.string.pref_key__user_type), userType).commit();
    }

    /**
     * Reads the default shared preferences under the literal key "pref_key__user_type" and returns
     * 1 when nothing is stored there.
     */
    public static int getUserType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_key__user_type", 1);
    }
    /**
     * Counters are kept per ad unit by appending the unit id to a fixed key prefix, so two units
     * never share a count; an unknown unit reads as 0.
     */
    public int getAdsShownCount(String adUnit) {
        return preferences.getInt("admob_shared_pref_count_ads_whas_show_" + adUnit, 0);
    }

    public void setAdsShownCount(int count, String adUnit) {
        preferences.edit().putInt("admob_shared_pref_count_ads_whas_show_" + adUnit, count).commit();
    }

    /**
     * Uses the same per-unit scheme as the shown count, with its own prefix and a default of 0.
     */
    public int getAdsAfterCount(String adUnit) {
        return preferences.getInt("admob_shared_pref_ads_after_count_" + adUnit, 0);
    }

    public void setAdsAfterCount(int count, String adUnit) {
        preferences.edit().putInt("admob_shared_pref_ads_after_count_" + adUnit, count).commit();
    }

    /**
     * Registers a use of the app. It returns the stored day counter after any update, or 999 if
     * the counter has never been written. Further calls on the same day leave the counter
     * unchanged.
     */
    public int updateDailyUsage() {
        try {
            // The "dd_M_yyyy" string is used only to test equality with the stored day, so any
            // change of date, forward or backward, counts as a new day.
            SimpleDateFormat sdf = new SimpleDateFormat("dd_M_yyyy");
            String currentDate = sdf.format(Calendar.getInstance().getTime());
            // The literal "date" is the default when no day has been stored yet, which marks the
            // very first call.
            String date = this.preferences.getString(AppObject.instance.getResources().getString(R.string.pref_current_day), "date");

            // On the first call the day is recorded and the counter is seeded, with no increment
            // and no usage events.
            if (date.equals("date")) {
                this.preferences.edit().putString(AppObject.instance.getResources().getString(R.string.pref_current_day), currentDate).commit();
                initUsageCounter();
            } else if (!date.equals(currentDate)) {
                this.preferences.edit().putString(AppObject.instance.getResources().getString(R.string.pref_current_day), currentDate).commit();
                // An absent counter reads as -1 and is written back as 0.
                int a = this.preferences.getInt(AppObject.instance.getResources().getString(R.string.pref_number_uses_days), -1);
                this.preferences.edit().putInt(AppObject.instance.getResources().getString(R.string.pref_number_uses_days), a + 1).commit();
                AnalyticsManager.instance.sendUserProperties();
                HashMap<String, Object> data = new HashMap<>();
                data.put("days of usage", a + 1);
                AnalyticsManager.instance.sendEvent(data, "Days_of_usage");
                // Also sends an event whose name carries the count, such as "Days_of_usage_5" when
                // the counter reaches 5.
                AnalyticsManager.instance.sendEvent(null, "Days_of_usage_" + (a + 1));
                // The threshold comes from this store with a default of 2; a value of 0 or less
                // turns the milestone event off.
                int usageDays = getInt(AppObject.instance.getResources().getString(R.string.days_of_usage_are_more_then_pref), 2);
                // With the default of 2, a counter that reaches 2 or more sends
                // "Days_of_usage_are_more_then_3_days_v3", because the name uses the threshold
                // plus one.
                if (usageDays > 0 && a + 1 >= usageDays)
                    AnalyticsManager.instance.sendFirstTimeEvent(data, "Days_of_usage_are_more_then_" + (usageDays + 1) + "_days_v3");
            }
        } catch (Exception e) {
            // Any failure is reported and swallowed, and the stored counter is still returned
            // below.
            AnalyticsManager.instance.sendExceptionEvent(null, "getCounterOfUsesDays", e.toString());

        }
        return preferences.getInt(AppObject.instance.getResources().getString(R.string.pref_number_uses_days), 999);
    }

    /**
     * Turns the "user_name" value into a whole number of days from that date to today. It returns
     * 999 when the value is empty and 0 when the value cannot be interpreted. Otherwise it returns
     * the rounded day gap, which is negative for a future date. ParseException is declared, but
     * every exception in the body is caught and reported, so callers get 0 instead.
     */
    public long getDaysSinceDate() throws ParseException {
        String calenderDate = "";
        String userEnterDate = getString("user_name", "");
        String todayDate = "";
        try {
            // Digits are not pattern letters, so " 00:00:00" is literal text. Today is formatted
            // and re-parsed as local midnight, and the stored date is parsed the same way, so the
            // gap is a whole number of days.
            SimpleDateFormat format = new SimpleDateFormat("dd/M/yyyy 00:00:00");
            Calendar c = Calendar.getInstance();
            todayDate = format.format(c.getTime());
            if (userEnterDate.equals(""))
                return 999;

            // Stored as "day-month[-year]", the month either numeric or an abbreviated name
            String[] dateString = userEnterDate.split("-");
            // A value with fewer than two dash-separated parts, such as one with no dash, falls
            // through to return 0.
            if (dateString.length >= 2) {
                boolean parsable = true;
                try {
                    String date = dateString[0];
                    // The day part must be digits, optionally with a decimal fraction; anything
                    // else makes the value unusable.
                    if (!date.matches("\\d+(?:\\.\\d+)?"))
                        parsable = false;
                } catch (Exception e) {
                    parsable = false;
                }

                if (parsable) {
                    calenderDate = dateString[0] + "/";
                    String monthString = "";

                    parsable = true;
                    try {
                        String monthPart = dateString[1];
                        if (!monthPart.matches("\\d+(?:\\.\\d+)?"))
                            parsable = false;
                    } catch (Exception e) {
                        parsable = false;
                    }

                    // A numeric month is used as written. Otherwise the part is matched
                    // case-insensitively against the twelve short month names of the default
                    // locale, so "mar" gives "3" in an English locale, and an unmatched name
                    // leaves the month empty.
                    if (parsable)
                        monthString = dateString[1];
                    else
                        for (int i = 1; i < 13; i++) {
                            SimpleDateFormat month_date = new SimpleDateFormat("MMM");
                            Calendar cal = Calendar.getInstance();
                            // The day is set to 1 before the month so that, on a day such as the
                            // 31st, choosing a shorter month does not roll over into the next one
                            // and return the wrong name.
                            cal.set(Calendar.DAY_OF_MONTH, 1);
                            cal.set(Calendar.MONTH, i - 1);
                            String month_name = month_date.format(cal.getTime());
                            if (String.valueOf(month_name).equalsIgnoreCase(dateString[1])) {
                                monthString = "" + i;
                                break;
                            }
                        }
                    // With no month found, the method skips to returning 0.
                    if (!monthString.equals("")) {
                        calenderDate += monthString + "/";
                        // Without a usable year the year defaults to 2020, except that a month
                        // written exactly as "01" gets 2021; for example "5-3" becomes "5/3/2020
                        // 00:00:00".
                        calenderDate += "2020 00:00:00";
                        // A third part is used as the year only when it is exactly four characters
                        // long, so "5-Mar-21" still falls back to a default year.
                        if (dateString.length >= 3 && dateString[2].length() == 4)
                            calenderDate = dateString[0] + "/" + monthString + "/" + dateString[2] + " 00:00:00";
                        else if (monthString.equals("01"))
                            calenderDate = dateString[0] + "/" + monthString + "/" + "2021 00:00:00";
                        // The default lenient parser accepts out-of-range numbers by rolling them
                        // over, so day 32 of month 1 reads as the first day of month 2.
                        Date parsedDate = format.parse(calenderDate);
                        Date parsedTodayDate = format.parse(todayDate);
                        long days = 0;
                        try {
                            // Divides the millisecond gap by 86,400,000 and rounds, so a
                            // daylight-saving hour does not lose a day. Dates three midnights apart
                            // give 3, and a stored date after today gives a negative count.
                            days = Math.round((parsedTodayDate.getTime() - parsedDate.getTime()) / (24 * 60 * 60 * 1000.0));
                        } catch (Exception e) {
                            AnalyticsManager.instance.sendExceptionEvent(null, "printDifference", e.toString());
                        }
                        return days;
                    }


                }

            }

            // Reached for any value whose day or month could not be read, including a value with
            // no dash.
            return 0;

        } catch (Exception e) {
            // Reports the raw stored value with the error, then falls through to return 0.
            HashMap<String, Object> dateData = new HashMap<>();
            dateData.put("date", userEnterDate);
            AnalyticsManager.instance.sendExceptionEvent(dateData, "findTheDifference", e.toString());
        }
        return 0;
    }

    /**
     * This setter and the subscription and interstitial setters below write only when context is
     * non-null; otherwise they drop the value without notice.
     */
    public void setSubscriptionPlanList(String subscriptionPlanList) {
        if (this.context != null)
            this.preferences.edit().putString(this.context.getResources().getString(R.string.pref_key_subscription_plan_list), subscriptionPlanList).commit();
    }

    /**
     * The long is narrowed to int before storing, as in the interstitial setters below, so values
     * outside the int range wrap around.
     */
    public void setFreeHiddenAppCount(long numberOfHiddenAppForFree) {
        if (this.context != null)
            this.preferences.edit().putInt(this.context.getResources().getString(R.string.pref_key_number_of_hidden_app_for_free), (int) numberOfHiddenAppForFree).commit();
    }

    public void setUnlockProfileEventCount(int count) {
        if (this.context != null)
            this.preferences.edit().putInt(this.context.getResources().getString(R.string.pref_key_countTheUnlockProfileEvent), count).commit();
    }

    public void setInterstitialEveryXTime(long interstitialType) {
        if (this.context != null)
            this.preferences.edit().putInt(this.context.getResources().getString(R.string.pref_key_show_subscription_interstitial_every_x_time), (int) interstitialType).commit();
    }

    public void setInterstitialOnFirstTimeADay(boolean interstitialType) {
        if (this.context != null)
            this.preferences.edit().putBoolean(this.context.getResources().getString(R.string.pref_key_show_subscription_interstitial_on_the_first_time_a_day), interstitialType).commit();
    }


    public void setInterstitialXTimeADay(long interstitialType) {
        if (this.context != null)
            this.preferences.edit().putInt(this.context.getResources().getString(R.string.pref_key_show_subscription_interstitial_x_time_a_day), (int) interstitialType).commit();
    }

    public void setSubscriptionInterstitialEventCount(int count) {
        if (this.context != null)
            this.preferences.edit().putInt(this.context.getResources().getString(R.string.pref_key_count_the_subscription_interstitial_event), count).commit();
    }

    /**
     * Unlike the setters above there is no context check. commit() keeps the write synchronous,
     * and the annotation silences the lint advice to use apply().
     */
    @SuppressLint("ApplySharedPref")
    public void setFirstStart(boolean firstStart) {
        this.preferences.edit().putBoolean(this.context.getString(R.string.pref_key__first_start), firstStart).commit();
    }

    @SuppressLint("ApplySharedPref")
    public void setQueueRestart(boolean queueRestart) {
        this.preferences.edit().putBoolean(this.context.getString(R.string.pref_key__queue_restart), queueRestart).commit();
    }

    /**
     * Falls back to the red colour resource when no colour has been chosen.
     */
    public int getStatusBarColor() {
        return getInt(R.string.pref_key__statusbar_color, context.getResources().getColor(R.color.red), new SharedPreferences[0]);
    }


    public String getTheme() {
        return getString(R.string.pref_key__theme, "0", new SharedPreferences[0]);
    }

    /**
     * Returns 10000 when nothing is stored, 3 when the stored value is 0, and 100 when there is no
     * context; a stored 5 comes back as 5.
     */
    public int getInterstitialEveryXTime() {

        if (this.context != null) {
            int result = this.preferences.getInt(this.context.getResources().getString(R.string.pref_key_show_subscription_interstitial_every_x_time), 10000);
            return result == 0 ? 3 : result;
        }
        return 100;
    }



    /**
     * Returns false both when nothing is stored and when context is null.
     */
    public boolean getSubscriptionFlag() {
        return this.context != null ? this.preferences.getBoolean(this.context.getResources().getString(R.string.pref_key_subscription_flage), false) : false;
    }

    public void setSubscriptionFlag(boolean subscriptionFlag) {
        if (this.context != null)
            this.preferences.edit().putBoolean(this.context.getResources().getString(R.string.pref_key_subscription_flage), subscriptionFlag).commit();
    }

    /**
     * Turning the subscription off also empties the fake-icon app list before the status is
     * written; turning it on leaves that list unchanged.
     */
    public void setSubscriptionStatus(boolean subscriptionStatus) {
        if (!subscriptionStatus) {
            this.setFakeIconApps(new ArrayList<String>());
        }
        getPreferences(new SharedPreferences[0]).edit().putBoolean(this.context.getString(R.string.pref_key_subscription_status), subscriptionStatus).commit();
    }

    public boolean getSubscriptionStatus() {
        return getBoolean(R.string.pref_key_subscription_status, false, new SharedPreferences[0]);
    }

    public int getDesktopColumns() {
        return getInt(R.string.pref_key__desktop_columns, 5, new SharedPreferences[0]);
    }

    public int getFolderColor() {
        return getInt(R.string.pref_key__desktop_folder_color, -1, new SharedPreferences[0]);
    }

    public boolean isDesktopLocked() {
        return getBoolean(R.string.pref_key__desktop_lock, false, new SharedPreferences[0]);
    }

    public int getCurrentPosition() {
        return getInt(R.string.pref_key__desktop_current_position, 0, new SharedPreferences[0]);
    }

    public int getDesktopRows() {
        return getInt(R.string.pref_key__desktop_rows, 6, new SharedPreferences[0]);
    }

    public boolean isShowGrid() {
        return getBoolean(R.string.pref_key__desktop_show_grid, true, new SharedPreferences[0]);
    }

    public boolean isDesktopSearchUseGrid() {
        return getBoolean(R.string.pref_key__desktop_search_use_grid, false, new SharedPreferences[0]);
    }

    public boolean isDockShowLabel() {
        return getBoolean(R.string.pref_key__dock_show_label, false, new SharedPreferences[0]);
    }

    public int getDrawerColumns() {
        return getInt(R.string.pref_key__drawer_columns, 4, new SharedPreferences[0]);
    }

    public int getDrawerRows() {
        return getInt(R.string.pref_key__drawer_rows, 6, new SharedPreferences[0]);
    }

    public boolean isDrawerShowPositionIndicator() {
        return getBoolean(R.string.pref_key__drawer_show_position_indicator, true, new SharedPreferences[0]);
    }

    public ArrayList<String> getFakeIconApps() {
        return getStringList(R.string.pref_key_fakeicon_apps, new SharedPreferences[0]);
    }

    /**
     * Replaces the whole stored list in one commit, and an empty list stores an empty string.
     */
    public void setFakeIconApps(ArrayList<String> apps) {
        SharedPreferences[] noPrefs = new SharedPreferences[0];
        String key = context.getString(R.string.pref_key_fakeicon_apps);
        List appList = Arrays.asList(apps.toArray(new String[apps.size()]));
        SharedPreferences pref = getPreferences(noPrefs);
        StringBuilder builder = new StringBuilder();
        // Entries are joined with "%%%"; occurrences inside an entry are escaped first
        Iterator iterator = appList.iterator();
        while (iterator.hasNext()) {
            String fakeApp = (String) iterator.next();
            builder.append("%%%").append(fakeApp.replace("%%%", "§§§"));
        }
        // Every entry, the first included, was prefixed with the separator, so dropping the first
        // one gives the joined form: ["a", "b"] builds "%%%a%%%b" and is stored as "a%%%b".
        // replaceFirst takes a regular expression, but "%%%" contains no special characters.
        String joined = builder.toString().replaceFirst("%%%", "");
        getPreferences(new SharedPreferences[]{pref}).edit().putString(key, joined).commit();
    }

    public int getIconSize() {
        return getInt(R.string.pref_key__icon_size, 52, new SharedPreferences[0]);
    }

    public boolean isGestureFeedback() {
        return getBoolean(R.string.pref_key__gesture_feedback, false, new SharedPreferences[0]);
    }


    /**
     * These credentials are read under fixed literal keys and come back empty when unset.
     */
    public String getAdminPin() {
        return getString("admin_pin", "");
    }
    public String getAdminPattern() {
        return getString("admin_patten", "");
    }
    public String getGuestPin() {
        return getString("guest_pin", "");
    }
    public String getGuestPattern() {
        return getString("guest_patten", "");
    }

    public ArrayList<String> getHiddenApps() {
        return getStringList(R.string.pref_key__hidden_apps, new SharedPreferences[0]);
    }

    public void setHiddenApps(ArrayList<String> hiddenApps) {
        setStringList(R.string.pref_key__hidden_apps, hiddenApps, new SharedPreferences[0]);
    }

    public String getIconPack() {
        return getString(R.string.pref_key__icon_pack, "", new SharedPreferences[0]);
    }

    /**
     * Turns the stored speed into a delay by subtracting it from 100: the default speed of 80
     * gives 20, and a speed of 100 gives 0.
     */
    public int getAnimationDelay() {
        return 100 - getInt(R.string.pref_key__animation_speed, 80, new SharedPreferences[0]);
    }

    public int getPrimaryColor() {
        return getInt(R.string.pref_key__primary_color, context.getResources().getColor(R.color.colorPrimary), new SharedPreferences[0]);
    }

    public boolean isSearchBarEnabled() {
        return getBoolean(R.string.pref_key__search_bar_enable, true, new SharedPreferences[0]);
    }

    public boolean shouldShowOfflineInterstitial() {
        return getBoolean(R.string.pref_key_showOfflineInterstitial, false, new SharedPreferences[0]);
    }

    /**
     * Returns "public_group" when no group has been assigned.
     */
    public String getTestGroup() {
        return preferences.getString("test_group", "public_group");
    }




}
