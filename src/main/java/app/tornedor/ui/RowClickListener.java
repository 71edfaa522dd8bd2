/*
 * Forwards a tap on a whole row to the adapter's toggle listener with the row's checkbox, switch
 * and app. HideAppClickListener makes the same call for the switch.
 */
package app.tornedor.ui;

import android.view.View;

import app.model.AppInfo;

public class RowClickListener implements View.OnClickListener
{
    public final TorneDorAdapter adapter;
    public final TorneDorAdapter.AppViewHolder holder;
    public final AppInfo app;

    public RowClickListener(TorneDorAdapter adapter, TorneDorAdapter.AppViewHolder holder, AppInfo app)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.app = app;
    }

    @Override
    public void onClick(View v)
    {
        adapter.listener.onAppToggled(holder.checkBox, app, holder.hideSwitch);
    }
}
