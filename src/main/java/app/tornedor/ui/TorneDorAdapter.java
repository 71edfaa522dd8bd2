/*
 * Binds a list of AppInfo entries to rows with an icon, a name, a checkbox and a hide switch. Rows
 * are marked when their component name is in a selection loaded from the stored fake-icon list.
 * Row and switch taps are forwarded to the AppToggleListener, which decides what a toggle means;
 * the adapter only reads selectedPackages when binding. Toggling is wired up only while the stored
 * subscription status is true; otherwise the switch is disabled.
 */
package app.tornedor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsManager;
import app.manager.AppPreferences;
import app.model.AppInfo;

import com.zenvania.doubleapp.AppObject;
import com.zenvania.doubleapp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TorneDorAdapter extends RecyclerView.Adapter<TorneDorAdapter.AppViewHolder> {
    public final ArrayList<AppInfo> apps;
    /**
     * The initializer's list is replaced in the constructor by a new list holding the stored
     * fake-icon apps.
     */
    public ArrayList<String> selectedPackages = new ArrayList<>();
    public AppToggleListener listener;

    public TorneDorAdapter(ArrayList<AppInfo> apps, AppToggleListener listener) {
        this.apps = apps;
        this.listener = listener;
        final ArrayList<String> dpackages = AppPreferences.create().getFakeIconApps();
        selectedPackages = new ArrayList<>();
        selectedPackages.addAll(dpackages);
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fake_apps, parent, false);
        return new AppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        final AppInfo app = apps.get(position);

        // Read from preferences on each bind, so a status change shows up as rows are rebound.
        boolean subscriptionLockHide   = AppPreferences.create().getSubscriptionStatus();

        if (subscriptionLockHide){
            // Listeners are created on each bind, so each one captures this position's app and
            // holder; a recycled holder gets new ones.
            holder.hideSwitch.setOnClickListener(new HideAppClickListener(this , holder ,  app));
            holder.rowView.setOnClickListener(new RowClickListener(this , holder ,  app));
            String componentName = app.getComponentName();
            if (componentName != null) {
                // The checkbox and switch both mirror membership: a component name found in
                // selectedPackages binds both as checked.
                holder.checkBox.setChecked(selectedPackages.contains(componentName));
                if (selectedPackages.contains(componentName)) {
                    holder.hideSwitch.setChecked(true);
                } else holder.hideSwitch.setChecked(false);
            } else {
                // Without a component name the app cannot be selected. Its label, package and
                // class are reported instead, each missing value sent as the string "null".
                holder.hideSwitch.setChecked(false);
                HashMap<String, Object> eventData = new HashMap<>();
                if (app.label != null) {
                    eventData.put("app_Label", app.label);
                } else
                    eventData.put("app_Label", "null");
                if (app.packageName != null) {
                    eventData.put("app_packageName", app.packageName);
                } else
                    eventData.put("app_packageName", "null");
                if (app.className!= null) {
                    eventData.put("app_className", app.className);
                }else
                    eventData.put("app_className", "null");
                AnalyticsManager.instance.sendAlwaysEvent(eventData, "fakeAppsAdapter." + "getView" , "getComponentName is null");
            }
        } else holder.hideSwitch.setEnabled(false);

        // This app's own entry and the settings app are not shown in the list
        if ((app.packageName.equals(getAppContext().getResources().getString(R.string.hide_apps_application_packageName)) || app.packageName.equals(getAppContext().getResources().getString(R.string.setting_app_packageName)))) {
            // Both branches set all three views because holders are recycled; a view hidden here
            // would otherwise stay hidden for the next app bound to that holder. app.packageName
            // must be non-null at this point. The row and checkbox are not hidden.
            holder.nameText.setVisibility(View.GONE);
            holder.appIcon.setVisibility(View.GONE);
            holder.hideSwitch.setVisibility(View.GONE);
        } else {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.appIcon.setVisibility(View.VISIBLE);
            holder.hideSwitch.setVisibility(View.VISIBLE);
            holder.nameText.setText(app.getLabel());
            holder.appIcon.setImageDrawable(app.icon);
        }

    }

    @Override
    public int getItemCount() {
        return apps.size();
    }


    /**
     * Inner class holding the views found once per inflated item_fake_apps row, so binding does no
     * lookups.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView appIcon;
        public LinearLayout rowView;
        public TextView nameText;
        public CheckBox checkBox;
        public Switch hideSwitch;

        public AppViewHolder(View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.appIcon);
            rowView = itemView.findViewById(R.id.row_view);
            nameText = itemView.findViewById(R.id.appName);
            checkBox = itemView.findViewById(R.id.checkbox);
            hideSwitch = itemView.findViewById(R.id.switch_is_app_hide);
        }
    }

    /**
     * Resources for the exclusion check come from the application instance rather than the row's
     * context.
     */
    public final Context getAppContext() {
        return AppObject.instance;
    }

}
