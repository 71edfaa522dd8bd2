/*
 * Runs a four-function calculator that doubles as a PIN entry. Digits build a number in
 * displayView; operator buttons call calculate to fold it into valueOne left to right, and = shows
 * the result and resets the pending state. When = is pressed with the display equal to the stored
 * admin PIN, it instead saves user type 1, broadcasts SCREEN_UNLOCKED within the app, and then
 * shows the onboarding dialog on a first run or calls goNext. goNext uses per-day counters in
 * AppPreferences to choose between a subscription screen, an interstitial activity and simply
 * finishing.
 */
package com.zenvania.doubleapp.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.activity.CostumeInterstitialActivity;
import com.zenvania.doubleapp.subscription.SubscriptionActivity;

import ads.interstitial.AppState;
import app.analytics.AnalyticsManager;
import app.manager.AppPreferences;
import app.settings.CalculatorExampleDialog;
import app.settings.OnboardingCompleteDialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class Calculator2 extends AppCompatActivity {

    /**
     * NaN means no left operand is held; calculate parses the display into it the first time and
     * afterwards folds each new number in with operator.
     */
    public double valueOne = Double.NaN;
    /**
     * Right operand, parsed from the display only in calculate's fold step.
     */
    public double valueTwo;
    /**
     * Copy of the consumed example flag; besides the example dialog, it makes a correct PIN open
     * the onboarding dialog instead of goNext.
     */
    public boolean firstTimeFlag = false;
    public TextView displayView;

    public TextView infoText;
    /**
     * Set by showOperator so the next digit replaces the display; operator buttons read it to tell
     * a repeated operator press from a new second number.
     */
    public boolean clearOnNextDigit = false;
    /**
     * Set in onCreate to show up to ten fraction digits without trailing zeros, e.g. 1.5 stays 1.5
     * and 1 / 3 shows 0.3333333333.
     */
    public DecimalFormat decimalFormat;
    /**
     * Pending operation; = sets it to '0' after showing a result, and the = button calculates only
     * while it differs from '0'.
     */
    public char operator;

    /**
     * Decides what follows a correct PIN. Only a non-subscriber with the subscription flag set and
     * a billing response code other than 3 goes through the per-day counting; that path ends in
     * SubscriptionActivity, CostumeInterstitialActivity or finish(), and every other case,
     * including an exception, finishes.
     */
    public final void goNext() {
        AppPreferences appPreferences = AppPreferences.create();
        try {
            if (!appPreferences.getSubscriptionStatus() &&
                    appPreferences.getSubscriptionFlag() &&
                    AppState.billingResponseCode != 3) {
                Date currentTime = Calendar.getInstance().getTime();
                // Day and month with no year form the key compared with the stored
                // Subscription_ads_date, so the counters restart whenever the key changes.
                String dateString = new SimpleDateFormat("dd-MM").format(currentTime);
                String newBuyCurrentDate = appPreferences.getString("Subscription_ads_date", "");
                if (dateString.equals(newBuyCurrentDate)) {

                    Context context = appPreferences.context;
                    // Without a context the stored count reads as 0, so this unlock counts as the
                    // first of the day.
                    int countUnlockEvent = context != null
                            ? appPreferences.preferences.getInt(context.getResources()
                            .getString(R.string.pref_key_countTheUnlockProfileEvent), 0) : 0;
                    countUnlockEvent++;
                    appPreferences.setUnlockProfileEventCount(countUnlockEvent);
                    // The subscription screen is due on every Xth unlock of the day, or on the
                    // second one when the first-time-a-day preference is on; e.g. with X of 3,
                    // unlocks 3 and 6 qualify. An X of 0 makes the modulo throw, and the catch
                    // finishes.
                    if ((countUnlockEvent % appPreferences.getInterstitialEveryXTime() == 0) ||
                            ((countUnlockEvent == 2) && appPreferences.context != null
                                    && appPreferences.preferences.getBoolean(appPreferences.context.getResources()
                                    .getString(R.string.pref_key_show_subscription_interstitial_on_the_first_time_a_day), false))) {
                        int count = appPreferences.context != null
                                ? appPreferences.preferences.getInt(appPreferences.context.getResources()
                                .getString(R.string.pref_key_count_the_subscription_interstitial_event), 0) : 0;
                        // The daily cap defaults to 0 when unset or without a context, and then
                        // the due unlock just finishes.
                        if (count + 1 <= (appPreferences.context != null
                                ? appPreferences.preferences.getInt(appPreferences.context.getResources()
                                .getString(R.string.pref_key_show_subscription_interstitial_x_time_a_day), 0) : 0)) {
                            count++;
                            appPreferences.setSubscriptionInterstitialEventCount(count);
                            Intent intent = new Intent(this, SubscriptionActivity.class);
                            intent.putExtra("show_as_dialog", true);
                            startActivity(intent);
                            // This activity is not finished here, so it stays under the
                            // subscription screen.
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            return;
                        }
                        finish();
                        return;
                    } else if ((countUnlockEvent >= appPreferences.getInterstitialEveryXTime()
                            && countUnlockEvent != 3 && countUnlockEvent != 5)
                            || !appPreferences.shouldShowOfflineInterstitial()) {
                        // Reached for unlocks that are not due: with X of 4, unlock 6 finishes
                        // here, while unlocks 2, 3 and 5 fall through to the interstitial if
                        // shouldShowOfflineInterstitial allows; when it does not, every such
                        // unlock finishes.
                        finish();
                        return;
                    }
                } else {
                    // New day: store the key, count this unlock as 1 and reset the
                    // subscription-screen count.
                    String newBuyCurrentDateStr = new SimpleDateFormat("dd-MM").format(currentTime);
                    SharedPreferences.Editor editor = appPreferences.preferences.edit();
                    editor.putString("Subscription_ads_date", newBuyCurrentDateStr);
                    editor.apply();
                    appPreferences.setUnlockProfileEventCount(1);
                    appPreferences.setSubscriptionInterstitialEventCount(0);
                    if (appPreferences.shouldShowOfflineInterstitial()) {
                        //do nothing
                    } else {
                        finish();
                        return;
                    }
                }
                // Both fall-through paths open the interstitial with open_app false and leave this
                // activity unfinished.
                Intent intent = new Intent(this, CostumeInterstitialActivity.class);
                intent.putExtra("open_app", false);
                startActivity(intent);
                return;
            }
            // Subscribers, users without the flag and billing response code 3 skip the counters
            // and close.
            finish();
        } catch (Exception e) {

            // Errors are reported and the calculator still closes.
            AnalyticsManager.instance.sendExceptionEvent(null, "goNext_Calculator2", e.toString());
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator4);
        this.decimalFormat = new DecimalFormat("#.##########");
        this.displayView = findViewById(R.id.editText);
        // With the display empty, a first operator press fails to parse, leaves valueOne NaN and
        // stores no operator.
        this.displayView.setText("");
        this.infoText = findViewById(R.id.infoTextView);
        // The example flag is read once and reset, so later launches do not see it.
        this.firstTimeFlag = AppState.showCalculatorExample;
        AppState.showCalculatorExample = false;
        // The example dialog shows for the first-time extra or a consumed example flag, but only
        // the extra logs the event.
        if (getIntent().getBooleanExtra("isthisThefistTime", false) || this.firstTimeFlag) {
            if (getIntent().getBooleanExtra("isthisThefistTime", false))
                AnalyticsManager.instance.sendEvent(null, "calculator_opened_to_the_first_time");
            Dialog dialog = new CalculatorExampleDialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        // Like the digits, the dot starts a new number after an operator or =.
        findViewById(R.id.buttonDot).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Calculator2.appendDigit(Calculator2.this, ".");
            }
        });
        findViewById(R.id.button_0).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Calculator2.appendDigit(Calculator2.this, "0");
            }
        });
        findViewById(R.id.button_1).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Calculator2.appendDigit(Calculator2.this, "1");
            }
        });
        findViewById(R.id.button_2).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Calculator2.appendDigit(Calculator2.this, "2");
            }
        });
        findViewById(R.id.button_3).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Calculator2.appendDigit(Calculator2.this, "3");
            }
        });
        findViewById(R.id.button_4).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Calculator2.appendDigit(Calculator2.this, "4");
            }
        });
        findViewById(R.id.button_5).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calculator2.appendDigit(Calculator2.this, "5");
            }
        });
        findViewById(R.id.button_6).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calculator2.appendDigit(Calculator2.this, "6");
            }
        });
        findViewById(R.id.button_7).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calculator2.appendDigit(Calculator2.this, "7");
            }
        });
        findViewById(R.id.button_8).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calculator2.appendDigit(Calculator2.this, "8");
            }
        });
        findViewById(R.id.button_9).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calculator2.appendDigit(Calculator2.this, "9");
            }
        });
        // Each operator first folds the pending operation into valueOne, then stores the new
        // operator only if a number was parsed. For example, in 2 + 3 -, valueOne becomes 5 before
        // '-' is stored. An operator pressed right after another, before a second number is
        // typed, only replaces it.
        findViewById(R.id.buttonadd_).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // After = the display holds the result and valueOne is NaN, so pressing + parses
                // that result as the new left operand, e.g. 7 becomes valueOne before '+' is
                // stored.
                if (!Calculator2.this.clearOnNextDigit || Double.isNaN(Calculator2.this.valueOne))
                    Calculator2.calculate(Calculator2.this);
                if (!Double.isNaN(Calculator2.this.valueOne)) {
                    Calculator2.this.operator = '+';
                    Calculator2.this.showOperator("+");
                }
            }
        });
        findViewById(R.id.buttonsub_).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as addition, with '-' stored.
                if (!Calculator2.this.clearOnNextDigit || Double.isNaN(Calculator2.this.valueOne))
                    Calculator2.calculate(Calculator2.this);
                if (!Double.isNaN(Calculator2.this.valueOne)) {
                    Calculator2.this.operator = '-';
                    Calculator2.this.showOperator("-");
                }
            }
        });
        findViewById(R.id.buttonMultiply).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Calculator2.this.clearOnNextDigit || Double.isNaN(Calculator2.this.valueOne))
                    Calculator2.calculate(Calculator2.this);
                if (!Double.isNaN(Calculator2.this.valueOne)) {
                    Calculator2.this.operator = '*';
                    Calculator2.this.showOperator("*");
                }
            }
        });
        findViewById(R.id.buttonDivide).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Calculator2.this.clearOnNextDigit || Double.isNaN(Calculator2.this.valueOne))
                    Calculator2.calculate(Calculator2.this);
                if (!Double.isNaN(Calculator2.this.valueOne)) {
                    Calculator2.this.operator = '/';
                    Calculator2.this.showOperator("/");
                }
            }
        });
        findViewById(R.id.buttonEqual).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AppPreferences appPreferences = AppPreferences.create();
                String password = appPreferences.getAdminPin();

                // The PIN check runs before any arithmetic, so a display equal to the admin PIN
                // unlocks instead of showing a result.
                if (Calculator2.this.displayView.getText().toString().equals(password)) {
                    AppPreferences.setUserType(1, Calculator2.this.getApplicationContext());

                    Intent mIntent = new Intent();
                    mIntent.setAction("SCREEN_UNLOCKED");
                    // Setting the package limits the SCREEN_UNLOCKED broadcast to receivers in
                    // this app's package.
                    mIntent.setPackage("com.zenvania.doubleapp");
                    HashMap<String, Object> firebaseAnalyticsHashMap = new HashMap<String, Object>();
                    // The map is empty, so only the user_password name is passed.
                    AnalyticsManager.instance.logUserProperties(firebaseAnalyticsHashMap, "user_password");
                    mIntent.putExtra("isUserTypeChange", true);
                    Calculator2.this.sendBroadcast(mIntent);

                    // On a first run the onboarding dialog opens and goNext is not called here.
                    if (getIntent().getBooleanExtra("isthisThefistTime", false) || firstTimeFlag)
                        showOnboardingDialog();
                    else
                        goNext();
                    return;
                }

                // calculate folds the display in with the pending operator, e.g. 6 / 4 shows 1.5;
                // valueOne and operator are then reset so the next operator press takes the shown
                // result as its left operand.
                if (Calculator2.this.operator != '0') {
                    Calculator2.this.showOperator("=");

                    Calculator2.calculate(Calculator2.this);

                    // View.INVISIBLE hides the indicator but keeps its layout space.
                    Calculator2.this.infoText.setVisibility(View.INVISIBLE);
                    Calculator2.this.displayView.setText(Calculator2.this.decimalFormat.format(Calculator2.this.valueOne));
                    Calculator2.this.valueOne = Double.NaN;
                    Calculator2.this.operator = '0';
                }
            }
        });
        findViewById(R.id.buttonClear).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A non-empty display loses its last character; only a press on an empty display
                // resets the operands and indicator, so clearing 12 takes three presses. The
                // pending operator is kept.
                if (Calculator2.this.displayView.getText().length() > 0) {
                    CharSequence currentText = Calculator2.this.displayView.getText();
                    Calculator2.this.displayView.setText(currentText.subSequence(0, currentText.length() - 1));
                } else {
                    Calculator2.this.valueOne = Double.NaN;
                    Calculator2.this.valueTwo = Double.NaN;
                    Calculator2.this.displayView.setText("");
                    Calculator2.this.infoText.setText("");
                }
            }
        });
    }

    /**
     * Shows the operator symbol, or hides it for =, and sets clearOnNextDigit so the next digit
     * starts a new number.
     */
    public final void showOperator(String opNew) {
        if (!opNew.equals("=")) {
            this.infoText.setVisibility(View.VISIBLE);
            this.infoText.setText(opNew);
        } else
            this.infoText.setVisibility(View.INVISIBLE);
        this.clearOnNextDigit = true;
    }

    /**
     * Shows the onboarding-complete dialog and saves the skip-tutorial flag with commit, which
     * writes synchronously before returning.
     */
    public final void showOnboardingDialog() {

        Dialog onboardingCompleteDialog = new OnboardingCompleteDialog(this, this);
        onboardingCompleteDialog.setCanceledOnTouchOutside(false);
        onboardingCompleteDialog.show();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor.putBoolean(getResources().getString(R.string.pref_key__skip_onBord_totorial), true);
        editor.commit();
    }

    /**
     * Called by every digit and the dot: it hides the operator indicator and, after an operator or
     * =, clears the display first, so 12 + 3 shows 3 rather than 123. A second dot is not blocked.
     */
    public static void appendDigit(Calculator2 calculator, String digit) {
        calculator.infoText.setVisibility(View.INVISIBLE);
        if (calculator.clearOnNextDigit) {
            calculator.displayView.setText(null);
            calculator.clearOnNextDigit = false;
        }
        calculator.displayView.setText(calculator.displayView.getText() + digit);
    }

    /**
     * Without a left operand it parses the display into valueOne; otherwise it parses valueTwo and
     * applies operator to valueOne in place. A parse failure, such as an empty display or 1.2.3,
     * is swallowed and leaves both values as they were; an operator outside the four cases leaves
     * valueOne unchanged.
     */
    public static void calculate(Calculator2 calculator) {
        if (Double.isNaN(calculator.valueOne)) {
            try {
                calculator.valueOne = Double.parseDouble(calculator.displayView.getText().toString());
            } catch (Exception e) {
            }
        } else {
            try {
                calculator.valueTwo = Double.parseDouble(calculator.displayView.getText().toString());
                switch (calculator.operator) {
                    case '*':
                        calculator.valueOne *= calculator.valueTwo;
                        break;
                    case '+':
                        calculator.valueOne += calculator.valueTwo;
                        break;
                    case '-':
                        calculator.valueOne -= calculator.valueTwo;
                        break;
                    case '/':
                        // Double division does not throw: 5 / 0 gives Infinity and 0 / 0 gives
                        // NaN, and a NaN result makes the next calculate treat valueOne as unset.
                        calculator.valueOne /= calculator.valueTwo;
                        break;
                }
            } catch (Exception e2) {
            }
        }
    }
}
