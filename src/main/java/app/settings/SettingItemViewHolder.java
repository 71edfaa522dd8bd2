/*
 * Renders one row of either settings list and forwards its taps to a SettingItemListener. The
 * holder registers itself as click listener once, in its constructor; each bind call only swaps
 * the data it reports. A SettingItem row reports its NavDirections through onDirectionsSelected. A
 * lock-screen row reports its int type through onActionSelected, after bind has styled the title
 * and shown or hidden the check mark from the saved admin pattern and PIN.
 */
package app.settings;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavDirections;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvania.doubleapp.settings.LockScreenSettingFragment;

import org.jetbrains.annotations.NotNull;

import app.analytics.ViewIds;
import app.manager.AppPreferences;

public final class SettingItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

   public View root;
   public SettingItem item;
   public SettingItemListener listener;
   public LockScreenSettingFragment.LockScreenItem setting;

   /**
    * Both branches are checked in turn. The lock-screen bind nulls item, so a row bound that way
    * reports only its type.
    */
   public void onClick(@NotNull View v) {
      if (this.item != null) {
         NavDirections destination = this.item.navDirections;
         if (destination != null) {
            SettingItemListener settingItemListener =  this.listener;
            if (settingItemListener != null) {
               settingItemListener.onDirectionsSelected(destination);
            }
         }
      }

      LockScreenSettingFragment.LockScreenItem lockScreenItem = this.setting;
         if(lockScreenItem!=null){
             int type = lockScreenItem.type;
             LockScreenSettingFragment.LockScreenItem settingItem = this.setting;
             if (settingItem != null) {
                 SettingItemListener settingItemListener =  this.listener;
                 if (settingItemListener != null) {
                     settingItemListener.onActionSelected(type);
                 }
             }
         }

   }

   public final void bind(@NotNull SettingItem item, @NotNull SettingItemListener listener) {
      this.item = item;
      this.listener = listener;
      ((TextView)this.root.findViewById(ViewIds.title)).setText(item.name);
      ((ImageView)this.root.findViewById(ViewIds.image)).setBackground(item.image);

   }

   public final void bind(LockScreenSettingFragment.LockScreenItem item, SettingItemListener listener) {
      // Clears any SettingItem left over from an earlier bind of this recycled holder, so that
      // onClick does not also navigate.
      this.item = null;
      this.setting = item;
      this.listener = listener;
      ((TextView)this.root.findViewById(ViewIds.title)).setText(item.label);
      ((TextView)this.root.findViewById(ViewIds.title)).setTypeface(null, Typeface.NORMAL);
      ((ImageView)this.root.findViewById(ViewIds.image)).setVisibility(View.INVISIBLE);
      // Types 0, 1 and -1 are bold, the rest normal. 0 is checked when neither pattern nor PIN is
      // saved, 1 when a PIN is saved, and -1 when a pattern is saved. Preferences are read on every
      // bind.
      switch (item.type){
         case 0:
            this.setTitleBold( );
            // An empty string means nothing is saved; a pattern of "" together with a PIN of ""
            // checks this row.
            this.setChecked( AppPreferences.create().getAdminPattern().equals("")  &&  AppPreferences.create().getAdminPin().equals("") );
            break;
         case 1:
            this.setTitleBold( );
            this.setChecked( !AppPreferences.create().getAdminPin().equals("") );
            break;
         case -1:
             this.setTitleBold( );
             this.setChecked( !AppPreferences.create().getAdminPattern().equals("") );
             break;
         // Types 2 to 6 are shown indented and never checked
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
            this.setChecked( false );
            ((TextView)this.root.findViewById(ViewIds.title)).setText( "  " + item.label );
            break;

         default:
            this.setChecked( false );
            break;

      }

   }


   /**
    * Hiding uses INVISIBLE, so the check mark keeps its space whether it is shown or not.
    */
   public final void setChecked(boolean checked) {
      if (checked) {
         ((ImageView)this.root.findViewById(ViewIds.check_vi)).setVisibility(View.VISIBLE);
      } else {
         ((ImageView)this.root.findViewById(ViewIds.check_vi)).setVisibility(View.INVISIBLE);
      }

   }

   public final void setTitleBold() {
      ((TextView)this.root.findViewById(ViewIds.title)).setTypeface(null, Typeface.BOLD);
   }

   /**
    * Click handling is wired once here; later binds change only the data that onClick reports.
    */
   public SettingItemViewHolder(@NotNull View v) {
      super(v);
      this.root = v;
      this.root.setOnClickListener(this);
   }
}
