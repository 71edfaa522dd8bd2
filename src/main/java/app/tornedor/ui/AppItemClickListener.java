/*
 * Handles a tap on an app row by toggling its checkbox and adding or removing the app's component
 * name in the fragment's selection to match. It then reloads the list.
 */
package app.tornedor.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.zenvania.doubleapp.hide_apps.TorneDorFragment;
import com.zenvania.doubleapp.R;

import app.model.AppInfo;

public class AppItemClickListener implements AdapterView.OnItemClickListener {
    public final TorneDorFragment fragment;

    public AppItemClickListener(TorneDorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final AppInfo ai = (AppInfo) parent.getItemAtPosition(position);
        final CheckBox checkBox = view.findViewById(R.id.checkbox);
        checkBox.toggle();
        String componentName = ai.getComponentName();
        // Entries without a component name are only logged; the checkbox still toggles, but the
        // selection and the list stay unchanged.
        if (componentName != null) {
            if(checkBox.isChecked())
                fragment.selectedPackages.add(componentName);
            else
                fragment.selectedPackages.remove(componentName);
            TorneDorFragment.reloadAppList(fragment);
        }else
            TorneDorFragment.logAppInfoFor(fragment ,ai ,"populateView");
    }
}
