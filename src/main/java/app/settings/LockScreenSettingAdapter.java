/*
 * Shows lock-screen options in a RecyclerView. Each row inflates the same fragment_settingitem
 * layout as the settings list and is bound through SettingItemViewHolder's LockScreenItem
 * overload, which wires its taps to the shared listener.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.settings.LockScreenSettingFragment;

import java.util.ArrayList;

public final class  LockScreenSettingAdapter extends RecyclerView.Adapter {

    /**
     * Stored by reference and not copied; a caller that changes the list must notify the adapter
     * itself.
     */
    public final ArrayList<LockScreenSettingFragment.LockScreenItem> items;
    public final SettingItemListener listener;

    @Override
    public SettingItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.fragment_settingitem, parent, false);
        return new SettingItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast is needed because the class extends the raw RecyclerView.Adapter. It always
        // holds, since onCreateViewHolder only creates SettingItemViewHolder.
        SettingItemViewHolder viewHolder = (SettingItemViewHolder) holder;
        final LockScreenSettingFragment.LockScreenItem item = items.get(position);
        viewHolder.bind(item, this.listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public LockScreenSettingAdapter(ArrayList<LockScreenSettingFragment.LockScreenItem> items, SettingItemListener listener) {
        super();

        this.items = items;
        this.listener = listener;
    }
}
