/*
 * Shows SettingItem rows in a RecyclerView. It inflates fragment_settingitem for each row and
 * binds it through SettingItemViewHolder's SettingItem overload, so taps reach the listener as
 * NavDirections.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvania.doubleapp.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class SettingItemAdapter extends RecyclerView.Adapter {

   /**
    * Stored by reference and not copied; changes to the list need notify calls on the adapter.
    */
   public final ArrayList<SettingItem> items;
   public final SettingItemListener listener;
   @NotNull
   public SettingItemViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.fragment_settingitem, parent, false);
      return new SettingItemViewHolder(view);
   }

   public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int position) {
      // The cast always holds, since this raw adapter creates only SettingItemViewHolder.
      SettingItemViewHolder holder = (SettingItemViewHolder) viewHolder;
      SettingItem settingItem = this.items.get(position);
      holder.bind(settingItem, this.listener);
   }

   public int getItemCount() {
      return this.items.size();
   }

   public SettingItemAdapter(@NotNull ArrayList<SettingItem> items, @NotNull SettingItemListener listener) {
      super();
      this.items = items;
      this.listener = listener;
   }
}
