/*
 * Forwards a tap to the adapter's toggle listener. It passes the bound row's checkbox and switch
 * along with the app captured when this listener was created.
 */
package app.tornedor.ui;

import android.view.View;

import app.model.AppInfo;

public class HideAppClickListener implements View.OnClickListener
{
    public final TorneDorAdapter adapter;
    public final TorneDorAdapter.AppViewHolder holder;
    public final AppInfo app;

    public HideAppClickListener(TorneDorAdapter adapter, TorneDorAdapter.AppViewHolder holder, AppInfo app)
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
