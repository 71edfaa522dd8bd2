/*
 * Immutable row model for the settings list, made of a name, an optional icon and the
 * NavDirections that a tap navigates with. equals and hashCode cover all three fields, so two
 * items are equal only when their directions are equal as well.
 */
package app.settings;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

public final class SettingItem {

   @NotNull
   public final String name;
   public final  Drawable image;
   @NonNull
   public final NavDirections navDirections;

   public SettingItem(@NotNull String name, Drawable img, @NonNull NavDirections navDirections) {
      super();
      this.name = name;
      this.image = img;
      this.navDirections = navDirections;
   }

   @NotNull
   public String toString() {
      return "SettingItem(name=" + this.name + ", img=" + this.image + ", navDirections=" + this.navDirections + ")";
   }

   public int hashCode() {
      int result = this.name.hashCode() * 31;
      Drawable img = this.image;
      // A null image contributes 0, so the hash is (name hash * 31 + image hash) * 31 + directions
      // hash.
      result = (result + (img != null ? img.hashCode() : 0 )) * 31;
      return result + this.navDirections.hashCode();
   }

   public boolean equals(@Nullable Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof SettingItem)) {
         return false;
      } else {
         SettingItem other = (SettingItem)object;
         if (!Objects.equals(this.name, other.name)) {
            return false;
         } else if (!Objects.equals(this.image, other.image)) {
            return false;
         } else {
            return Objects.equals(this.navDirections, other.navDirections);
         }
      }
   }
}
